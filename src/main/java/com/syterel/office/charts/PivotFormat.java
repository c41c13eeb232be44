/*
 * Holds one pivot format entry that is read from, or written as, a c:pivotFmt element. The
 * package-private constructor runs parsePivotFormat over the shared reader to fill the index, data
 * label, marker, and shape and text properties. toString writes them back in a fixed order and
 * skips values left at their defaults. clone deep-copies each part through its own clone.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class PivotFormat {

    private DataLabel dataLabel;
    /**
     * -1 stands for no idx, and toString omits c:idx whenever the value is negative.
     */
    private int index = -1;
    private Marker marker;
    /**
     * This field and textProperties both start as empty instances and have no setters, and parsing
     * only replaces them with new objects. This is why clone and toString use them without null
     * checks.
     */
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
    private TextProperties textProperties = new TextProperties();

    public PivotFormat() {

    }

    /**
     * Reads from the current event up to the pivotFmt end tag and leaves the reader on that tag.
     */
    PivotFormat(InternalXMLStreamReader reader) throws XMLStreamException {
        parsePivotFormat(reader);
    }

    /**
     * Only start tags in the chart namespace with a known local name are dispatched. A repeated
     * child overwrites the earlier one, and anything else is passed over by next() at the bottom
     * of the loop.
     */
    private void parsePivotFormat(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                dataLabel = new DataLabel(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String value = reader.get().getAttributeValue(null, "val");

                // A missing or empty val keeps index at -1. A non-numeric val makes
                // Integer.parseInt throw NumberFormatException.
                if (value != null && value.length() > 0) {
                    index = Integer.parseInt(value);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("marker") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                marker = new Marker(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                chartShapeProperties = new ChartShapeProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                textProperties = new TextProperties(reader);
            }

            // Checked after every dispatch so the loop halts on this element's own closing tag
            // rather than on a nested one.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * A null dataLabel or marker stays null in the copy. The shape and text properties are cloned
     * unconditionally because they start non-null.
     */
    @Override
    public PivotFormat clone() {
        PivotFormat copy = new PivotFormat();

        if (dataLabel != null) {
            copy.dataLabel = dataLabel.clone();
        }

        copy.index = index;

        if (marker != null) {
            copy.marker = marker.clone();
        }

        copy.chartShapeProperties = chartShapeProperties.clone();
        copy.textProperties = textProperties.clone();

        return copy;
    }

    /**
     * The output order is fixed: idx, spPr, txPr, marker, dLbl. With index 3 and everything else
     * at its default, the result is <c:pivotFmt><c:idx val="3" /></c:pivotFmt>, provided the
     * untouched shape and text properties are judged empty and default.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("<c:pivotFmt>");

        if (index >= 0) {
            builder.append("<c:idx val=\"");
            builder.append(index);
            builder.append("\" />");
        }

        String chartShapePropertiesStr = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(chartShapePropertiesStr)) {
            builder.append(chartShapePropertiesStr);
        }

        String textPropertiesStr = textProperties.toString();

        // Text properties are judged by their rendered string, so a parsed TextProperties that
        // renders as default is dropped from the output.
        if (!TextProperties.isDefault(textPropertiesStr)) {
            builder.append(textPropertiesStr);
        }

        if (marker != null) {
            builder.append(marker.toString());
        }

        if (dataLabel != null) {
            builder.append(dataLabel.toString());
        }

        builder.append("</c:pivotFmt>");
        return builder.toString();
    }

    /**
     * Gets a DataLabel object.
     *
     * @return the DataLabel object
     */
    public DataLabel getDataLabel() {
        return dataLabel;
    }

    /**
     * Sets a DataLabel object.
     *
     * @param dataLabel the DataLabel object
     */
    public void setDataLabel(DataLabel dataLabel) {
        this.dataLabel = dataLabel;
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
     * Gets a Marker object.
     *
     * @return the Marker object
     */
    public Marker getMarker() {
        return marker;
    }

    /**
     * Sets a Marker object.
     *
     * @param marker the Marker object
     */
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Gets a ChartShapeProperties object.
     *
     * @return the ChartShapeProperties object
     */
    public ChartShapeProperties getChartShapeProperties() {
        return chartShapeProperties;
    }

    /**
     * Gets a TextProperties object.
     *
     * @return the TextProperties object
     */
    public TextProperties getTextProperties() {
        // Returns the live object that toString renders. With no setter, edits are made through
        // it.
        return textProperties;
    }
}
