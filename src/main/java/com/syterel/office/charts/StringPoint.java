/*
 * Holds one indexed string value of a chart string literal or cache. The value comes from the idx
 * attribute and the text of the v child, read from a streaming XML reader and written back as a pt
 * element.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class StringPoint 
{
    /**
     * -1 means no index. toString writes idx only when the index is 0 or more, so index 3 gives
     * <c:pt idx="3"> and -1 gives <c:pt>.
     */
    private int index = -1;
    private String value;

    public StringPoint()
    {
    }

    public StringPoint(int index, String value) 
    {
        this.index = index;
        this.value = value;
    }

    StringPoint(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        readElements(xmlReader);
    }

    private void readElements(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        // idx is read before the loop, so the reader must already be on the pt start element when
        // this runs.
        String text = xmlReader.get().getAttributeValue(null, "idx");

        if (text != null && text.length() > 0)
        {
            index = Integer.parseInt(text);
        }

        while (true)
        {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("v")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // getElementText leaves the reader on the v end element, so the loop's next()
                // continues from there.
                value = xmlReader.get().getElementText();
            }

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("pt")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            xmlReader.get().next();
        }
    }

    public StringPoint clone()
    {
        StringPoint newStringPoint = new StringPoint();
        newStringPoint.index = index;
        newStringPoint.value = value;

        return newStringPoint;
    }
    
    public String toString()
    {
        String text = "<c:pt" + ((index >= 0) ? " idx=\"" + index + "\"" : "") + ">";

        // A null value writes an empty pt with no v child. A non-null value goes through
        // Util.encodeEscapeCharacters first.
        if (value != null)
        {
            text += "<c:v>" + Util.encodeEscapeCharacters(value) + "</c:v>";
        }

        text += "</c:pt>";

        return text;
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public String getValue()
    {
        return value;
    }
    
    public void setValue(String value)
    {
        this.value = value;
    }
}
