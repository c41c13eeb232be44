/*
 * Holds the thresh value of an a:alphaBiLevel element. The reader constructor reads it from the
 * start tag and toString writes it back; clone copies the single int.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class AlphaBiLevelEffect
{
    public AlphaBiLevelEffect()
    {

    }
   
    AlphaBiLevelEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {       
        readThreshold(reader);
    }
   
    /**
     * Must be called with the reader on the alphaBiLevel start element, since the attribute is
     * taken before any step; it then skips to the matching end tag. An empty or missing thresh
     * keeps the default, and a non-numeric one throws NumberFormatException.
     */
    private void readThreshold(InternalXMLStreamReader reader) throws XMLStreamException
    {               
        String thresh = reader.get().getAttributeValue(null, "thresh");

        if (thresh != null && thresh.length() > 0)
        {
            threshold = Integer.parseInt(thresh);
        }

        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaBiLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {               
                break;
            }

            reader.get().next();
        }
    }

    /**
     * -1 means unset. toString writes thresh only for values of 0 or more, so 0 prints thresh="0",
     * while any negative value passed to setThreshold is dropped.
     */
    private int threshold = -1;
   
    public int getThreshold()
    {
        return threshold;
    }
   
    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }

    public AlphaBiLevelEffect clone()
    {
        AlphaBiLevelEffect alphaBiLevelEffect = new AlphaBiLevelEffect();
        alphaBiLevelEffect.threshold = this.threshold;
        return alphaBiLevelEffect;
    }

    public String toString()
    {
        String tmp = "<a:alphaBiLevel";

        if (threshold >= 0)
		{
			tmp = tmp + " thresh=\"" + threshold + "\"";
		}

		tmp = tmp + "/>";

		return tmp;
    }
}
