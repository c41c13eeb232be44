/*
 * Models a red modulation transform holding one integer, read from and written as a redMod
 * element, with Integer.MIN_VALUE meaning no value.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class RedModulation extends ColorTransform 
{
	private int value = Integer.MIN_VALUE;
	
	public RedModulation()
	{
		
	}
	
	/**
	 * A missing or empty val keeps the sentinel, and a non-integer val throws
	 * NumberFormatException. The loop then advances to the closing redMod tag and stops on it.
	 */
	RedModulation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String val = reader.get().getAttributeValue(null, "val");    			
		 
	    if (val != null && val.length() > 0)
	    {
	        value = Integer.parseInt(val);
	    }
	    
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();				
		}	
	}
	
	@Override
	public RedModulation clone()
    {
		RedModulation result = new RedModulation();
		result.value = value;
		
		return result;
    }
	
	@Override
	public String toString()
	{
		String str = "";
	    
		str += "<a:redMod";
		
		// Any value above the sentinel is written, so 0 or a negative number still gives a val
		// attribute. Only the default sentinel yields a bare self-closing redMod.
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
	 * Passing Integer.MIN_VALUE removes val from toString output.
	 */
	public void setValue(int value) 
	{
		this.value = value;
	}
}
