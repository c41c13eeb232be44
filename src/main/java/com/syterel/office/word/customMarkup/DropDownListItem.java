/*
 * Models one entry of a drop-down list, keeping only the displayText and value attributes of a
 * w:listItem element and writing them back as a self-closing tag.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class DropDownListItem {

    private String displayText;
    private String value;
    
    public DropDownListItem() {
        
    }

    /**
     * Expects the reader on the w:listItem start tag. parseXml reads both attributes there and
     * moves the reader to the w:listItem end tag, skipping any child content.
     */
    DropDownListItem(InternalXMLStreamReader reader) throws XMLStreamException {
        parseXml(reader);
    }

    private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

        displayText = reader.get().getAttributeValue(Util.W, "displayText");
        value = reader.get().getAttributeValue(Util.W, "value");

        while (true) {
            if (reader.get().isEndElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("listItem") && reader.get().getNamespaceURI().equals(Util.W)) {
                break;
            }
            
            reader.get().next();
        }
    }

    @Override
    public DropDownListItem clone() {
        DropDownListItem item = new DropDownListItem();
        item.displayText = this.displayText;
        item.value = this.value;
        return item;
    }

    public String toString() {
        // Attributes are gathered first and wrapped afterwards, so a null field is left out. With
        // value null only w:displayText is written, and with both fields null the result is
        // <w:listItem/>.
        String data = "";

        if (displayText != null) {
            data += " w:displayText=\"" + Util.encodeEscapeCharacters(displayText) + "\"";
        }

        if (value != null) {
            data += " w:value=\"" + Util.encodeEscapeCharacters(value) + "\"";
        }

        data = "<w:listItem" + data + "/>";
        return data;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
