/*
 * Stores one integer val for an a:alpha element. The reader constructor takes it from the start
 * tag, and toString writes it back, leaving it out while it still holds Integer.MIN_VALUE.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Alpha extends ColorTransform
{
    public Alpha()
    {

    }
    
    /**
     * The attribute is read before the loop, so the reader must sit on the alpha start element. A
     * non-numeric val throws NumberFormatException, and the loop then skips to the alpha end tag.
     */
    Alpha(InternalXMLStreamReader reader) throws XMLStreamException
    {       
        String val = reader.get().getAttributeValue(null, "val");

        if (val != null && val.length() > 0)
        {
            value = Integer.parseInt(val);
        }
       
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {               
                break;
            }
           
            reader.get().next();
        }
    }

    /**
     * Integer.MIN_VALUE marks unset; a value of 50000 prints as <a:alpha val="50000"/>.
     */
    private int value = Integer.MIN_VALUE;
   
    public int getValue()
    {
        return value;
    }
   
    public void setValue(int value)
    {
        this.value = value;
    }

    public Alpha clone()
    {
        Alpha alpha = new Alpha();     
        alpha.value = this.value;
        return alpha;
    }    
   
    public String toString()
    {
        String tmp = "<a:alpha";

        if (value > Integer.MIN_VALUE)
		{
			tmp = tmp + " val=\"" +value + "\"";
		}

		tmp = tmp + "/>";

		return tmp;
    }


}
