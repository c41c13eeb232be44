/*
 * Models a DrawingML hue color transform that holds one integer val. The reader constructor reads
 * val and skips to the closing hue tag, and toString writes a self-closing a:hue element that
 * includes val only when it is set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Hue extends ColorTransform
{
	/**
	 * Integer.MIN_VALUE marks val as absent, so any other int, including negatives, is written. A
	 * parsed val of -2147483648 cannot be told apart from an absent one.
	 */
	private int value = Integer.MIN_VALUE;
	
	public Hue()
	{
		
	}
	
	Hue(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String valueString = reader.get().getAttributeValue(null, "val");
		
		if(valueString != null && valueString.length() > 0)
		{
			value = Integer.parseInt(valueString);
		}

		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public Hue clone()
    {
		Hue copy = new Hue();
		copy.value = value;
		
		return copy;
    }
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<a:hue");
		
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
