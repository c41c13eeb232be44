/*
 * Holds a drop-down list's entries and its lastValue attribute, read from a w:dropDownList element
 * and written back out as XML. Parsing collects each w:listItem child as a DropDownListItem, and
 * toString rebuilds the element from lastValue and the items in list order.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class DropDownList {

    private List<DropDownListItem> items;
    private String lastValue;

    public DropDownList() {
        items = new ArrayList<DropDownListItem>();
    }

    /**
     * Expects the reader on the w:dropDownList start tag and leaves it on that element's end tag.
     * The items list must exist before parseXml appends to it.
     */
    DropDownList(InternalXMLStreamReader reader) throws XMLStreamException {
        items = new ArrayList<DropDownListItem>();

        parseXml(reader);
    }

    private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

        lastValue = reader.get().getAttributeValue(Util.W, "lastValue");

        // Events other than w:listItem start tags are passed over one at a time. An empty element
        // still ends the loop, since its end tag is the next event.
        while (true) {
            if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("listItem") && reader.get().getNamespaceURI().equals(Util.W)) {
                DropDownListItem listItem = new DropDownListItem(reader);
                items.add(listItem);
            }

            if (reader.get().isEndElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropDownList") && reader.get().getNamespaceURI().equals(Util.W)) {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public DropDownList clone() {
        // The copy gets its own list holding clones of each item, so changing either list or its
        // items leaves the other untouched.
        DropDownList item = new DropDownList();

        for (DropDownListItem listItem : items) {
            item.items.add(listItem.clone());
        }

        item.lastValue = this.lastValue;

        return item;
    }

    public String toString() {
        String data = "<w:dropDownList";

        if (lastValue != null) {
            data += " w:lastValue=\"" + Util.encodeEscapeCharacters(lastValue) + "\"";
        }

        data += ">";

        for (int i = 0; i < items.size(); i++) {
            data += items.get(i).toString();
        }

        data += "</w:dropDownList>";
        return data;
    }

    public List<DropDownListItem> getItems() {
        return items;
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }
}
