/*
 * Holds a chart's pivot source, made up of a name and a format id, read from or written as a
 * c:pivotSource element. The package-private constructor parses it from the shared reader,
 * toString writes it back, and clone copies both fields.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class PivotSource {

    /**
     * -1 means no fmtId, and toString omits the element for any negative value.
     */
    private int format = -1;
    /**
     * Null means there is no name element. toString writes c:name only when this is non-null, so
     * an empty string still yields an empty c:name.
     */
    private String name;

    public PivotSource() {

    }

    PivotSource(InternalXMLStreamReader reader) throws XMLStreamException {
        parsePivotSource(reader);
    }

    /**
     * Loops from the current event until the pivotSource end tag in the chart namespace and leaves
     * the reader on that tag. A missing or empty val keeps format at -1, and a non-numeric val
     * throws NumberFormatException.
     */
    private void parsePivotSource(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fmtId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0) {
                    format = Integer.parseInt(value);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("name") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Takes the element's text content as the name. A later name element replaces an
                // earlier one.
                name = reader.get().getElementText();
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotSource") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public PivotSource clone() {
        PivotSource copy = new PivotSource();
        copy.format = format;
        copy.name = name;
        return copy;
    }

    /**
     * Writes name before fmtId whatever order they were parsed in. For example, a null name and
     * format 0 give <c:pivotSource><c:fmtId val="0" /></c:pivotSource>.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("<c:pivotSource>");

        if (name != null) {
            builder.append("<c:name>");
            // The name is passed through Util.encodeEscapeCharacters before it is placed between
            // the tags, because it is free text.
            builder.append(Util.encodeEscapeCharacters(name));
            builder.append("</c:name>");
        }

        if (format >= 0) {
            builder.append("<c:fmtId val=\"");
            builder.append(format);
            builder.append("\" />");
        }

        builder.append("</c:pivotSource>");
        return builder.toString();
    }

    /**
     * Gets the format identifier.
     *
     * @return the format identifier
     */
    public int getFormat() {
        return format;
    }

    /**
     * Sets the format identifier.
     *
     * @param formatID the format identifier
     */
    public void setFormat(int formatID) {
        this.format = formatID;
    }

    /**
     * Gets a name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets a name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }
}
