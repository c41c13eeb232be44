/*
 * Models a red offset transform holding one integer, read from and written as a redOff element,
 * with Integer.MIN_VALUE meaning no value.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class RedOffset extends ColorTransform 
{
	private int value = Integer.MIN_VALUE;
	
	public RedOffset()
	{
		
	}
	
	/**
	 * A missing or empty val keeps the sentinel, and a non-integer val throws
	 * NumberFormatException. The loop then moves to the closing redOff tag and stops there.
	 */
	RedOffset(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String val = reader.get().getAttributeValue(null, "val");    			
		 
	    if (val != null && val.length() > 0)
	    {
	        value = Integer.parseInt(val);
	    }
	    
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();				
		}	
	}
	
	@Override
	public RedOffset clone()
    {
		RedOffset result = new RedOffset();
		result.value = value;
		
		return result;
    }
	
	@Override
	public String toString()
	{
		String str = "";
	    
		str += "<a:redOff";
		
		// Every value except the sentinel is written, so -20 gives a val of -20. A new RedOffset
		// gives a bare self-closing redOff.
		if (value > Integer.MIN_VALUE)
		{
			str += " val=\"" + value + "\"";
		}
		
		str += "/>";
		
		return str;
	}
	
	public int getValue() 
	{
		return value;
	}
	
	/**
	 * Passing Integer.MIN_VALUE removes val from the output.
	 */
	public void setValue(int value) 
	{
		this.value = value;
	}
}
