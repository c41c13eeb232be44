/*
 * A ColorTransform for the alphaOff element with one integer val attribute. It is parsed from the
 * start tag, events are skipped to the matching end tag, and toString writes it back as a
 * self-closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class AlphaOffset extends ColorTransform
{
    /**
     * Integer.MIN_VALUE stands for an absent val; clone copies it as it is, and toString then
     * leaves the attribute out.
     */
    private int value = Integer.MIN_VALUE;

    public AlphaOffset()
    {

    }

    AlphaOffset(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String val = reader.get().getAttributeValue(null, "val");

        if(val != null && val.length() > 0)
        {
            value = Integer.parseInt(val);
        }

        // Consumes events until the alphaOff end tag and leaves the reader on that tag.
        while(true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public AlphaOffset clone()
    {
        AlphaOffset copy = new AlphaOffset();
        copy.value = value;        
        return copy;
    }

    public String toString()
    {
        String value = "<a:alphaOff";

        // For example, val="-10000" parses to -10000 and is written back unchanged, since only the
        // sentinel is filtered out.
        if (this.value > Integer.MIN_VALUE)
        {
            value = value + " val=\"" + this.value + "\"";
        }

        value = value + "/>";

        return value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
