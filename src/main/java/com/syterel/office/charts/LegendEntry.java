/*
 * Describes one legend entry override: which entry it targets, whether that entry is hidden, and
 * its text properties. It is read from the shared reader up to the closing legendEntry tag.
 * toString writes it back with unset parts omitted, and clone copies it, cloning the
 * TextProperties too.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Legend entry properties.
 * 
 */
public class LegendEntry {

    private boolean delete;
    /**
     * -1 means no idx was read or set. toString writes idx only for values of 0 or more, so a
     * negative index, even one parsed from the file, is dropped on output.
     */
    private int index = -1;
    /**
     * Starts as a default instance and is only ever replaced by a parsed one, so toString and
     * clone use it without a null check.
     */
    private TextProperties textProperties = new TextProperties();

    /**
     * Constructs a new empty legend entry.
     */
    public LegendEntry() {

    }

    LegendEntry(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        readLegendEntry(xmlReader);
    }

    private void readLegendEntry(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        String deleteValue;
        String indexValue;

        while (true) {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("delete") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                deleteValue = xmlReader.get().getAttributeValue(null, "val");

                if (deleteValue != null && deleteValue.length() > 0) {
                    delete = ChartsEnumUtil.parseBoolean(deleteValue);
                }

            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("idx") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                indexValue = xmlReader.get().getAttributeValue(null, "val");

                if (indexValue != null && indexValue.length() > 0) {
                    // Integer.parseInt throws NumberFormatException for text that is not a decimal
                    // integer, which ends the read.
                    index = Integer.parseInt(indexValue);
                }

            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("txPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                textProperties = new TextProperties(xmlReader);
            }

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("legendEntry") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            xmlReader.get().next();
        }
    }

    public LegendEntry clone() {
        LegendEntry copy = new LegendEntry();

        copy.delete = delete;
        copy.index = index;
        copy.textProperties = textProperties.clone();

        return copy;
    }

    @Override
    public String toString() {
        String xml = "<c:legendEntry>";

        // Example: idx 2 with delete true and default text properties gives <c:legendEntry><c:idx
        // val="2" /><c:delete val="1" /></c:legendEntry>; delete false writes nothing.
        if (index >= 0) {
            xml = "<c:legendEntry><c:idx val=\"" + index + "\" />";
        }

        if (delete) {
            xml += "<c:delete val=\"1\" />";
        }

        // The text properties are serialized and the string is checked by
        // TextProperties.isDefault, so only non-default ones are written.
        String textPropertiesXml = textProperties.toString();

        if (!TextProperties.isDefault(textPropertiesXml)) {
            xml += textPropertiesXml;
        }

        xml += "</c:legendEntry>";

        return xml;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TextProperties getTextProperties() {
        return textProperties;
    }
}
