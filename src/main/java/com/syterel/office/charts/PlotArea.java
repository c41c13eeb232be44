/*
 * Holds a chart's plot area, which is read from or written as a c:plotArea element. It contains
 * the chart groups drawn in the area, their axes, an optional data table and layout, and shape
 * properties. The package-private constructor runs parsePlotArea over the shared reader and sorts
 * each recognised child into the charts list, the axes list or a single field. toString writes
 * them back grouped by kind, and clone deep-copies every part through its own clone. Charts and
 * axes are held as Chart and IAxis, so different concrete types share one list.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class PlotArea {

    /**
     * Every chart-group element found is appended here in document order, whatever its concrete
     * type. getCharts returns this same list.
     */
    private List<Chart> charts = new ArrayList<Chart>();
    /**
     * Collects catAx, dateAx, serAx and valAx elements in document order. Each is built as its
     * concrete axis class but stored as IAxis.
     */
    private List<IAxis> axes = new ArrayList<IAxis>();
    /**
     * Null when the plot area has no dTable child, and toString then omits it.
     */
    private DataTable dataTable;
    /**
     * Null when no layout child was read, and toString then writes no layout.
     */
    private Layout layout;
    /**
     * Starts as an empty instance and has no setter, and parsing only replaces it with a new
     * object. This is why clone and toString call it without a null check.
     */
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();

    public PlotArea() {

    }

    /**
     * Reads from the reader's current event up to the plotArea end tag and leaves the reader on
     * that tag.
     */
    PlotArea(InternalXMLStreamReader reader) throws XMLStreamException {
        parsePlotArea(reader);
    }

    /**
     * A single else-if chain dispatches each start tag in the chart namespace by local name.
     * Sixteen chart-group names each build their own class and go into charts, and four axis names
     * go into axes. dTable, layout and spPr fill single fields, where a repeat replaces the
     * earlier value. Tags that match none of these, including same-named tags in another
     * namespace, fall through and are passed over by next().
     */
    private void parsePlotArea(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) {
            // Each constructor is given the reader at its start tag, and the loop carries on from
            // wherever that constructor leaves the reader.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("area3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                Area3DChart chart = new Area3DChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("areaChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                AreaChart chart = new AreaChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bar3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                Bar3DChart chart = new Bar3DChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("barChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                BarChart chart = new BarChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubbleChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                BubbleChart chart = new BubbleChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("doughnutChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                DoughnutChart chart = new DoughnutChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                Line3DChart chart = new Line3DChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lineChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                LineChart chart = new LineChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ofPieChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                OfPieChart chart = new OfPieChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pie3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                Pie3DChart chart = new Pie3DChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pieChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                PieChart chart = new PieChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("radarChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                RadarChart chart = new RadarChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scatterChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                ScatterChart chart = new ScatterChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stockChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                StockChart chart = new StockChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("surface3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                Surface3DChart chart = new Surface3DChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("surfaceChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                SurfaceChart chart = new SurfaceChart(reader);
                charts.add(chart);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // catAx maps to ChartCategoryAxis, not to CategoryAxis, which is the class a
                // series uses for its cat child.
                ChartCategoryAxis axis = new ChartCategoryAxis(reader);
                axes.add(axis);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dateAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                DateAxis axis = new DateAxis(reader);
                axes.add(axis);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dTable") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                dataTable = new DataTable(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layout") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                layout = new Layout(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("serAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                SeriesAxis axis = new SeriesAxis(reader);
                axes.add(axis);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                chartShapeProperties = new ChartShapeProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("valAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                ValueAxis axis = new ValueAxis(reader);
                axes.add(axis);
            }

            // Checked after every dispatch so only the plot area's own closing tag stops the loop.
            // End tags belonging to nested charts or axes do not.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("plotArea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            // Advances one event. This is how unrecognised elements and text are skipped.
            reader.get().next();
        }
    }

    /**
     * Starts from a fresh PlotArea with empty lists, then appends a clone of each chart and axis
     * in their current order. The copy's lists and elements are therefore separate from this
     * one's. A null data table or layout stays null.
     */
    @Override
    public PlotArea clone() {
        PlotArea copy = new PlotArea();

        for (Chart chart : charts) {
            copy.charts.add(chart.clone());
        }

        for (IAxis axis : axes) {
            copy.axes.add(axis.clone());
        }

        if (dataTable != null) {
            copy.dataTable = dataTable.clone();
        }

        if (layout != null) {
            copy.layout = layout.clone();
        }

        copy.chartShapeProperties = chartShapeProperties.clone();

        return copy;
    }

    /**
     * Writes the layout first, then every chart, then every axis, then the data table, and finally
     * non-empty shape properties. Because charts and axes are grouped, interleaved input is
     * reordered: barChart, catAx, lineChart, valAx is written back as barChart, lineChart, catAx,
     * valAx.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("<c:plotArea>");

        if (layout != null) {
            builder.append(layout.toString());
        }

        // Each chart renders itself through its own toString, so output follows list order and the
        // first parsed group is written first.
        for (int i = 0; i < charts.size(); i++) {
            builder.append(charts.get(i).toString());
        }

        for (int i = 0; i < axes.size(); i++) {
            builder.append(axes.get(i).toString());
        }

        if (dataTable != null) {
            builder.append(dataTable.toString());
        }

        // Emptiness is judged on the rendered text, so a plot area with untouched shape properties
        // writes no spPr.
        String chartShapePropertiesStr = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(chartShapePropertiesStr)) {
            builder.append(chartShapePropertiesStr);
        }

        builder.append("</c:plotArea>");
        return builder.toString();
    }

    /**
     * Gets the collection of charts.
     *
     * @return the collection of charts
     */
    public List<Chart> getCharts() {
        // Returns the live list that toString and clone iterate. There is no setter, so charts are
        // added or removed through this list.
        return this.charts;
    }

    /**
     * Gets the collection of axes.
     *
     * @return the collection of axes
     */
    public List<IAxis> getAxes() {
        // Also a live list. Any IAxis added here is written by its own toString after all charts.
        return this.axes;
    }

    /**
     * Gets the DataTable object.
     *
     * @return the DataTable object
     */
    public DataTable getDataTable() {
        return dataTable;
    }

    /**
     * Sets the DataTable object.
     *
     * @param dataTable the DataTable object
     */
    public void setDataTable(DataTable dataTable) {
        this.dataTable = dataTable;
    }

    /**
     * Gets the Layout object.
     *
     * @return the Layout object
     */
    public Layout getLayout() {
        return layout;
    }

    /**
     * Sets the Layout object.
     *
     * @param layout the Layout object
     */
    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    /**
     * Gets a  ChartShapeProperties object.
     *
     * @return the ChartShapeProperties object
     */
    public ChartShapeProperties getChartShapeProperties() {
        // Returns the object that toString renders. With no setter, shape changes are made on it
        // directly.
        return chartShapeProperties;
    }
}
