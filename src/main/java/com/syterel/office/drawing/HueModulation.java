/*
 * Models a DrawingML hueMod transform with one integer val. It is parsed from the current start
 * element, skipped to its closing hueMod tag, and written back as a self-closing a:hueMod element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class HueModulation extends ColorTransform
{
	private int value = Integer.MIN_VALUE;
	
	public HueModulation()
	{
		
	}
	
	HueModulation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Read before the loop moves, so the reader must be on the hueMod start element. A
		// non-integer val makes Integer.parseInt throw NumberFormatException.
		String valueString = reader.get().getAttributeValue(null, "val");
		
		if(valueString != null && valueString.length() > 0)
		{
			value = Integer.parseInt(valueString);
		}

		while(true)
		{
			// Leaves the reader on the hueMod end tag, and the parent's loop continues from there.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public HueModulation clone()
    {
		HueModulation copy = new HueModulation();
		copy.value = value;
		
		return copy;
    }
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<a:hueMod");
		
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
