/*
 * Holds one pie chart series that is read from, or written as, a c:ser element in the DrawingML
 * chart namespace. The package-private constructor runs parseSerie over a shared
 * InternalXMLStreamReader and fills fields from the child elements it recognises. toString writes
 * those fields back as markup in a fixed child order, and clone builds an independent copy through
 * each child's own clone. Callers can also build a series with the public constructor and the
 * setters, then serialise it with toString.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class PieChartSerie {

    private CategoryAxis categoryAxis;
    private DataLabels dataLabels;
    /**
     * Starts empty and gains one entry per dPt child, in document order. getDataPoints hands out
     * this same list, so edits made through it change what toString writes.
     */
    private List<DataPoint> dataPoints = new ArrayList<DataPoint>();

    /**
     * Defaults to false. toString writes c:explosion only when this is true, so a parsed false
     * value produces no element on output.
     */
    private boolean explosion;
    /**
     * -1 means no idx was read or set. toString omits c:idx for any negative value, so
     * setIndex(-1) removes it from the output.
     */
    private int index = -1;
    /**
     * Same convention as index: -1 means absent, and any negative value suppresses c:order on
     * output.
     */
    private int order = -1;
    /**
     * Starts as an empty instance and has no setter, and parsing only replaces it with a newly
     * constructed one. This is why clone and toString use it without a null check.
     */
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();

    private SeriesText seriesText;
    private Values values;

    public PieChartSerie() {
    }

    /**
     * Reads from the reader's current event until the closing ser tag, and leaves the reader on
     * that end tag rather than past it.
     */
    PieChartSerie(InternalXMLStreamReader reader) throws XMLStreamException {
        parseSerie(reader);
    }

    /**
     * Walks the event stream one event at a time. A start tag whose local name and namespace both
     * match a known child is handed to that child's parser or read for its val attribute, and
     * every other event falls through. The end check runs after each dispatch. Only tags in the
     * chart namespace match, so a same-named element in another namespace is skipped.
     */
    private void parseSerie(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) {
            // Each child constructor gets the reader at its start tag, and the loop resumes from
            // wherever it leaves the reader. A second cat element replaces the first.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                categoryAxis = new CategoryAxis(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                dataLabels = new DataLabels(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Unlike the single-valued children, every dPt is appended, so three dPt elements
                // yield a list of three in source order.
                DataPoint dataPoint = new DataPoint(reader);
                dataPoints.add(dataPoint);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("explosion") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String value = reader.get().getAttributeValue(null, "val");

                // A missing or empty val attribute keeps the current value, which is false by
                // default.
                if (value != null && value.length() > 0) {
                    explosion = ChartsEnumUtil.parseBoolean(value);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0) {
                    // For example, val="2" sets index to 2. A non-numeric val makes
                    // Integer.parseInt throw NumberFormatException, which escapes the parser.
                    index = Integer.parseInt(value);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0) {
                    order = Integer.parseInt(value);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                chartShapeProperties = new ChartShapeProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                seriesText = new SeriesText(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                values = new Values(reader);
            }

            // Tested after the dispatch so that only the series' own closing tag ends the loop.
            // Nested end tags fall through to next().
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            // Advancing one event here is what moves the loop past unrecognised elements and text.
            reader.get().next();
        }
    }

    /**
     * Builds a fresh instance so the copy starts with its own empty list and default shape
     * properties, then replaces each present child with that child's clone. Null children stay
     * null and primitives are copied directly.
     */
    @Override
    public PieChartSerie clone() {
        PieChartSerie copy = new PieChartSerie();

        if (categoryAxis != null) {
            copy.categoryAxis = categoryAxis.clone();
        }

        if (dataLabels != null) {
            copy.dataLabels = dataLabels.clone();
        }

        for (DataPoint dataPoint : dataPoints) {
            copy.dataPoints.add(dataPoint.clone());
        }

        copy.explosion = explosion;
        copy.index = index;
        copy.order = order;
        // Cloned without a null check because the field starts non-null and has no setter.
        copy.chartShapeProperties = chartShapeProperties.clone();

        if (seriesText != null) {
            copy.seriesText = seriesText.clone();
        }

        if (values != null) {
            copy.values = values.clone();
        }

        return copy;
    }

    /**
     * Writes children in a fixed order regardless of parse order: idx, order, tx, spPr, explosion,
     * each dPt, dLbls, cat, val. For example, index 0 and order 0 with explosion true and nothing
     * else set gives <c:ser><c:idx val="0" /><c:order val="0" /><c:explosion val="1" /></c:ser>,
     * provided the shape properties count as empty.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("<c:ser>");

        if (index >= 0) {
            builder.append("<c:idx val=\"");
            builder.append(index);
            builder.append("\" />");
        }

        if (order >= 0) {
            builder.append("<c:order val=\"");
            builder.append(order);
            builder.append("\" />");
        }

        if (seriesText != null) {
            builder.append(seriesText.toString());
        }

        String chartShapePropertiesStr = chartShapeProperties.toString();

        // The shape properties object is always present, so emptiness is judged from its rendered
        // text and an empty block is left out.
        if (!ChartShapeProperties.isEmptyShapeProperties(chartShapePropertiesStr)) {
            builder.append(chartShapePropertiesStr);
        }

        if (explosion) {
            builder.append("<c:explosion val=\"");
            builder.append("1");
            builder.append("\" />");
        }

        for (int i = 0; i < dataPoints.size(); i++) {
            builder.append(dataPoints.get(i).toString());
        }

        if (dataLabels != null) {
            builder.append(dataLabels.toString());
        }

        if (categoryAxis != null) {
            builder.append(categoryAxis.toString());
        }

        if (values != null) {
            builder.append(values.toString());
        }

        builder.append("</c:ser>");
        return builder.toString();
    }

    /**
     * Gets the CategoryAxis object.
     *
     * @return the CategoryAxis object
     */
    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    /**
     * Sets the CategoryAxis object.
     *
     * @param categoryAxis the CategoryAxis object
     */
    public void setCategoryAxis(CategoryAxis categoryAxis) {
        this.categoryAxis = categoryAxis;
    }

    /**
     * Gets the DataLabels object.
     *
     * @return the DataLabels object
     */
    public DataLabels getDataLabels() {
        return dataLabels;
    }

    /**
     * Sets the DataLabels object.
     *
     * @param dataLabels the DataLabels object
     */
    public void setDataLabels(DataLabels dataLabels) {
        this.dataLabels = dataLabels;
    }

    /**
     * Gets DataPoints.
     *
     * @return a collection of data points
     */
    public List<DataPoint> getDataPoints() {
        // Returns the live list, not a copy. There is no setter, so data points are added or
        // removed through this list.
        return dataPoints;
    }

    /**
     * Gets a value of part of pie area.
     *
     * @return true if compose pie area, false otherwise
     */
    public boolean isExplosion() {
        return explosion;
    }

    /**
     * Sets a value of part of pie area.
     *
     * @param explosion true if compose pie area, false otherwise
     */
    public void setExplosion(boolean explosion) {
        this.explosion = explosion;
    }

    /**
     * Gets an index.
     *
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets an index.
     *
     * @param index the index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Gets an order.
     *
     * @return the order
     */
    public int getOrder() {
        return order;
    }

    /**
     * Sets an order.
     *
     * @param order the order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Gets the ChartShapeProperties object.
     *
     * @return the ChartShapeProperties object
     */
    public ChartShapeProperties getChartShapeProperties() {
        // There is no setter, so changes are made on the returned object, which toString then
        // renders.
        return chartShapeProperties;
    }

    /**
     * Gets the SeriesText object.
     *
     * @return the SeriesText object
     */
    public SeriesText getSeriesText() {
        return seriesText;
    }

    /**
     * Sets the SeriesText object.
     *
     * @param seriesText the SeriesText object
     */
    public void setSeriesText(SeriesText seriesText) {
        this.seriesText = seriesText;
    }

    /**
     * Gets the Values object.
     *
     * @return the Values object
     */
    public Values getValues() {
        return values;
    }

    /**
     * Sets the Values object.
     *
     * @param values the Values object
     */
    public void setValues(Values values) {
        this.values = values;
    }
}
