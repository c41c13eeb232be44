/*
 * Holds the integer amt attribute of an alphaModFix element, parsed from a stream or set directly,
 * and writes it back as a self-closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class AlphaModulateFixedEffect
{
    /**
     * Integer.MIN_VALUE marks the attribute as absent; clone keeps it, and toString then leaves
     * amt out.
     */
    private int amount = Integer.MIN_VALUE;

    public AlphaModulateFixedEffect()
    {

    }

    AlphaModulateFixedEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseElement(reader);
    }
    
    private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Read before the loop moves the reader off the start tag. A missing or empty value keeps
        // the sentinel, while non-numeric text makes Integer.parseInt throw NumberFormatException.
        String amt = reader.get().getAttributeValue(null, "amt");

        if(amt != null && amt.length() > 0)
        {
            amount = Integer.parseInt(amt);
        }

        // Skips any content up to the alphaModFix end tag, leaving the reader there for the caller
        // to advance.
        while(true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaModFix") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public AlphaModulateFixedEffect clone()
    {
        AlphaModulateFixedEffect copy = new AlphaModulateFixedEffect();
        copy.amount = amount;
        return copy;
    }

    public String toString()
    {
        String value = "<a:alphaModFix";

        // For example, amt="50000" parses to 50000 and is written back as amt="50000"; after
        // setAmount(Integer.MIN_VALUE) the tag has no attribute.
        if (amount > Integer.MIN_VALUE)
        {
            value = value + " amt=\"" + amount + "\"";
        }

        value = value + "/>";

        return value;
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }
}
