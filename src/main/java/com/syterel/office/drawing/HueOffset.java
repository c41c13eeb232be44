/*
 * Models a DrawingML hueOff transform that holds one integer val. The reader constructor takes val
 * from the start element and skips to the closing hueOff tag, clone copies the value, and toString
 * writes a self-closing a:hueOff element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class HueOffset extends ColorTransform
{
	/**
	 * Integer.MIN_VALUE means unset. For example, a value of -10 is kept and written as val="-10",
	 * while the marker itself gives a bare <a:hueOff/>.
	 */
	private int value = Integer.MIN_VALUE;
	
	public HueOffset()
	{
		
	}
	
	HueOffset(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String valueString = reader.get().getAttributeValue(null, "val");
		
		if(valueString != null && valueString.length() > 0)
		{
			value = Integer.parseInt(valueString);
		}

		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public HueOffset clone()
    {
		HueOffset copy = new HueOffset();
		copy.value = value;
		
		return copy;
    }
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<a:hueOff");
		
		// The test is strictly greater than the marker, so every int except Integer.MIN_VALUE is
		// emitted.
		if(value > Integer.MIN_VALUE)
		{
			builder.append(" val=\"");
			builder.append(value);
			builder.append("\"");
		}

		builder.append("/>");
		
		return builder.toString();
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
