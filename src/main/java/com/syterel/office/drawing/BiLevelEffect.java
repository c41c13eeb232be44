/*
 * Holds the integer thresh attribute of a biLevel element. It is parsed from the start tag,
 * content is skipped to the biLevel end tag, and toString writes it back as a self-closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class BiLevelEffect
{
    /**
     * -1 means unset; toString writes thresh only when it is 0 or more.
     */
    private int threshold = -1;

    public BiLevelEffect()
    {

    }

    BiLevelEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseElement(reader);
    }

    private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException 
    {
        // A missing or empty attribute keeps -1; non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        String thresh = reader.get().getAttributeValue(null, "thresh");

        if(thresh != null && thresh.length() > 0)
        {
            threshold = Integer.parseInt(thresh);
        }

        while(true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("biLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public BiLevelEffect clone()
    {
        BiLevelEffect copy = new BiLevelEffect();
        copy.threshold = threshold;
        return copy;
    }

    public String toString()
    {
        String value = "<a:biLevel";

        // For example, thresh="50000" reads as 50000 and is written back unchanged, while
        // setThreshold(-1) drops the attribute.
        if (threshold >= 0)
        {
            value = value + " thresh=\"" + threshold + "\"";
        }

        value = value + "/>";

        return value;
    }

    public int getThreshold()
    {
        return threshold;
    }

    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }
}
