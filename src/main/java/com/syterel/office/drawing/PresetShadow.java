/*
 * Models a preset shadow: a preset kind, a direction, a distance and one color child, parsed from
 * a prstShdw element and written back as one. The reader constructor reads the three attributes.
 * It then walks the stream to the closing prstShdw tag, building colorChoice from whichever of six
 * color elements it meets. clone and toString work from the same fields, where -1, null and NONE
 * each mean absent, so the matching attribute is dropped on output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class PresetShadow extends Color 
{
	/**
	 * -1 means no direction, and toString treats any negative value as absent.
	 */
	private int direction = -1;
	private Unit distance;	
	private PresetShadowValue value = PresetShadowValue.NONE;
		
	public PresetShadow()
	{
		
	}
	
	/**
	 * Attributes are read from the current event, so the reader is expected on the opening
	 * prstShdw tag. Integer.parseInt throws NumberFormatException if dir is not an integer.
	 */
	PresetShadow(InternalXMLStreamReader reader) throws XMLStreamException
	{
        String dir = reader.get().getAttributeValue(null, "dir");
        String dist = reader.get().getAttributeValue(null, "dist");
        String prst = reader.get().getAttributeValue(null, "prst");
        
        if (dir != null && dir.length() > 0)
        {
        	direction = Integer.parseInt(dir);	
        }
        
        if (dist != null && dist.length() > 0)
        {
        	distance = new Unit(dist);
        }
        
        if (prst != null && prst.length() > 0)
        {
        	value = DrawingEnumUtil.parsePresetShadowValue(prst);
        }
        
		while (true)
		{
			// Each recognised color element replaces colorChoice, so if several appear the last
			// one wins. Other child elements are skipped.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				colorChoice = new HslColor(reader);			
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}
			
			// The loop stops with the reader on the closing prstShdw tag, not past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}															
	}
	
	@Override
	public PresetShadow clone()
    {
		PresetShadow result = new PresetShadow();
		
		// colorChoice and distance are replaced by their clones only when they are set. direction
		// and value are copied as they are.
		if (this.colorChoice != null)
		{
			result.colorChoice = this.colorChoice.clone();
		}
		
		result.direction = direction;
		
		if (this.distance != null)
		{
			result.distance = this.distance.clone();
		}
		
		result.value = value;
		
		return result;
    }
	
	@Override
	public String toString()
	{
		// Attributes are gathered first and wrapped once the tag name is added, in the order prst,
		// dist, dir.
		String str = "";		
		
		if (value != PresetShadowValue.NONE)
		{
			str += " prst=\"" + DrawingEnumUtil.presetShadowValueToString(value) + "\"";
		}
		
		if (distance != null)
		{
			str += " dist=\"" + distance.toEnglishMetricUnit() + "\"";
		}
		
		// For example, with value NONE, distance null and direction -1, there are no attributes.
		// With no color as well, the result is an empty prstShdw start tag followed directly by
		// its end tag.
		str = "<a:prstShdw" + (direction >= 0 ? str + " dir=\"" + direction + "\"" : str) + ">";
						
        // The color is written as child content between the tags, not as an attribute.
        if (colorChoice != null)
        {
        	str += colorChoice.toString();
        }
        
		str += "</a:prstShdw>";
		
		return str;
	}
	
	public int getDirection() 
	{
		return direction;
	}
	
	public void setDirection(int direction) 
	{
		this.direction = direction;
	}
	
	public Unit getDistance()
	{
		return distance;
	}
	
	public void setDistance(Unit distance)
	{
		this.distance = distance;
	}
	
	public PresetShadowValue getValue() 
	{
		return value;
	}
	
	public void setValue(PresetShadowValue value) 
	{
		this.value = value;
	}
}
