/*
 * Holds the id and val integers of a w:fitText element, parsed from an XML stream reader and
 * written back as a self-closing w:fitText tag. Integer.MIN_VALUE marks either number as unset, so
 * toString writes only values above it. The single-argument constructor therefore leaves id unset.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class ManualRunWidth
{
    /**
     * Integer.MIN_VALUE is the unset marker; storing it through setID or setValue drops that
     * attribute from the output.
     */
    private int id = Integer.MIN_VALUE;
    private int value = Integer.MIN_VALUE;

    public ManualRunWidth()
    {
    }

    public ManualRunWidth(int value)
    {
        this.value = value;
    }

    public ManualRunWidth(int value, int id)
    {
        this.id = id;
        this.value = value;
    }

    ManualRunWidth(InternalXMLStreamReader reader) throws XMLStreamException
    {
         parse(reader);
    }

    /**
     * A missing or empty attribute keeps the marker, and non-numeric text throws
     * NumberFormatException. The loop then moves the reader to the w:fitText end element and stops
     * there.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
         String id = reader.get().getAttributeValue(Util.W, "id");
         String valueAttribute = reader.get().getAttributeValue(Util.W, "val");
         
         if(id != null && id.length() > 0)
         {
             this.id = Integer.parseInt(id);
         }

         if(valueAttribute != null && valueAttribute.length() > 0)
         {
             this.value = Integer.parseInt(valueAttribute);
         }

         while (true)
 		 {
 			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fitText") && reader.get().getNamespaceURI().equals(Util.W))
 			{
 				break;
 			}

 			reader.get().next();
 		 }
    }
     
    public ManualRunWidth clone()
    {
        ManualRunWidth fitText = new ManualRunWidth();

        fitText.id = this.id;
        fitText.value = this.value;

        return fitText;
    }

    public String toString()
    {
        String xml = "";
        
        // Output order is id then val, so new ManualRunWidth(240, 3) gives <w:fitText w:id="3"
        // w:val="240"/>.
        if (id > Integer.MIN_VALUE)
        {
            xml = " w:id=\"" + id + "\"";
        }

        if (value > Integer.MIN_VALUE)
        {
            xml += " w:val=\"" + value + "\"";
        }

        xml = "<w:fitText" + xml + "/>";

        return xml;
    }

    public int getID()
    {
        return this.id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public int getValue()
    {
        return this.value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }    
}
