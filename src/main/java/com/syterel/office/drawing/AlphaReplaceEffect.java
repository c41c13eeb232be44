/*
 * Holds the integer a attribute of an alphaRepl element. It is parsed from the start tag, events
 * are skipped to the alphaRepl end tag, and toString writes a self-closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class AlphaReplaceEffect
{
    /**
     * -1 means unset. Unlike the Integer.MIN_VALUE sentinel of the alpha transforms, toString
     * treats any negative value here as unset.
     */
    private int alpha = -1;

    public AlphaReplaceEffect()
    {

    }

    AlphaReplaceEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseElement(reader);
    }

    private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // A missing or empty value keeps -1; non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        String a = reader.get().getAttributeValue(null, "a");

        if(a != null && a.length() > 0)
        {
            alpha = Integer.parseInt(a);
        }

        while(true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public AlphaReplaceEffect clone()
    {
        AlphaReplaceEffect copy = new AlphaReplaceEffect();
        copy.alpha = alpha;
        return copy;
    }

    public String toString()
    {
        String value = "<a:alphaRepl";

        // Zero is written as a="0", while after setAlpha(-5) the tag is written with no attribute.
        if (alpha >= 0)
        {
            value = value + " a=\"" + alpha + "\"";
        }

        value = value + "/>";

        return value;
    }

    public int getAlpha()
    {
        return alpha;
    }

    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
    }
}
