/*
 * Represents a DrawingML hsl element that carries hue, saturation and luminance integers and reads
 * no child content. The reader constructor takes the three attributes and skips to the closing hsl
 * tag. clone copies the values, and toString writes a self-closing a:hsl element that leaves out
 * unset values.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class HslEffect 
{
	/**
	 * Uses -1 as the unset marker, and only hue values of zero or more are written, so a hue of -3
	 * set by a caller disappears from the output.
	 */
	private int hue = -1;
	/**
	 * Integer.MIN_VALUE as the unset marker lets a negative luminance such as -20 be stored and
	 * written back; only the marker itself is dropped.
	 */
	private int luminance = Integer.MIN_VALUE;
	private int saturation = Integer.MIN_VALUE;
	
	
	public HslEffect()
	{
		
	}

	HslEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readAttributes(reader);
	}
		
	/**
	 * Must be called with the reader on the hsl start element, since the attributes come from the
	 * current event. Any nested content is stepped over without being read.
	 */
	private void readAttributes(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String hueString = reader.get().getAttributeValue(null, "hue");
		String luminanceString = reader.get().getAttributeValue(null, "lum");
		String saturationString = reader.get().getAttributeValue(null, "sat");

		if(hueString != null && hueString.length() > 0)
		{
			hue = Integer.parseInt(hueString);
		}

		if(luminanceString != null && luminanceString.length() > 0)
		{
			luminance = Integer.parseInt(luminanceString);
		}

		if(saturationString != null && saturationString.length() > 0)
		{
			saturation = Integer.parseInt(saturationString);
		}

		while(true)
		{
			// Stops on the hsl end tag and leaves the reader there for the caller.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hsl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}	
	
	/**	
	 *Creates a copy of HslEffect object
	 */
	@Override
	public HslEffect clone()
	{
		HslEffect copy = new HslEffect();		
		copy.hue = hue;
		copy.luminance = luminance;
		copy.saturation = saturation;
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<a:hsl");
		
		if(hue >= 0)
		{
			builder.append(" hue=\"");
			builder.append(hue);
			builder.append("\"");
		}
		
		if(saturation > Integer.MIN_VALUE)
		{
			builder.append(" sat=\"");
			builder.append(saturation);
			builder.append("\"");
		}
		
		if(luminance > Integer.MIN_VALUE)
		{
			builder.append(" lum=\"");
			builder.append(luminance);
			builder.append("\"");
		}
		
		builder.append("/>");
		return builder.toString();
	}
	
	public int getHue() 
	{		
		return hue;
	}

	public void setHue(int value) 
	{
		this.hue = value;
	}

	public int getLuminance() 
	{		
		return luminance;
	}

	public void setLuminance(int value) 
	{
		this.luminance = value;
	}

	public int getSaturation() 
	{		
		return saturation;
	}

	public void setSaturation(int value) 
	{
		this.saturation = value;
	}
}
