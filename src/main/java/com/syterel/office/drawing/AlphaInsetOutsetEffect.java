/*
 * Holds an optional radius for an a:alphaOutset element. The reader constructor parses rad from
 * the start tag into a Unit, clone copies it through Unit.clone, and toString writes it back via
 * toEnglishMetricUnit.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class AlphaInsetOutsetEffect 
{
    public AlphaInsetOutsetEffect()
    {

    }
     
    AlphaInsetOutsetEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {       
        readRadius(reader);
    }
     
    /**
     * Reads rad while the reader is still on the start element, then steps to the alphaOutset end
     * tag in the drawingml namespace, passing over every other event. An empty or missing rad
     * leaves radius null.
     */
    private void readRadius(InternalXMLStreamReader reader) throws XMLStreamException
    {                
        String rad = reader.get().getAttributeValue(null, "rad");

        if (rad != null && rad.length() > 0)
        {
            radius = new Unit(rad);
        }

        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOutset") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {                                  
                break;
            }

            reader.get().next();
        }
    }
     
    /**
     * Null means no radius; toString then emits <a:alphaOutset/> with no rad attribute.
     */
    private Unit radius;

    public Unit getRadius()
    {
        return radius;
    }
   
    public void setRadius(Unit radius)
    {
        this.radius = radius;
    }

    public AlphaInsetOutsetEffect clone()
    {
        AlphaInsetOutsetEffect alphaInsetOutsetEffect = new AlphaInsetOutsetEffect();
                
        if (radius != null)
		{
			alphaInsetOutsetEffect.radius = radius.clone();
		}
                
        return alphaInsetOutsetEffect;
    }

    public String toString()
    {
        String tmp = "<a:alphaOutset";

		if (radius != null)
		{
			// Whatever text rad was parsed from, it is written back through toEnglishMetricUnit.
			tmp = tmp + " rad=\"" + radius.toEnglishMetricUnit() + "\"";
		}

		tmp = tmp + "/>";

		return tmp;
    }
}
