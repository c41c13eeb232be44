/*
 * Models a red color transform holding one integer, read from and written as a red element, with
 * Integer.MIN_VALUE meaning no value.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Red extends ColorTransform 
{
	private int value = Integer.MIN_VALUE;
	
	public Red()
	{
		
	}
	
	/**
	 * A missing or empty val leaves the sentinel, and a non-integer val throws
	 * NumberFormatException. The loop then moves to the closing red tag and leaves the reader
	 * there.
	 */
	Red(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String val = reader.get().getAttributeValue(null, "val");    			
		 
	    if (val != null && val.length() > 0)
	    {
	        value = Integer.parseInt(val);
	    }
	    
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("red") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();				
		}	
	}
	
	@Override
	public Red clone()
    {
		Red result = new Red();
		result.value = value;
		
		return result;
    }
	
	@Override
	public String toString()
	{
		String str = "";
	    
		str += "<a:red";
		
		// Any value above the sentinel is written, so 50 gives a val of 50. The default
		// constructor yields a bare self-closing red element.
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
	 * Setting Integer.MIN_VALUE drops val from the output.
	 */
	public void setValue(int value) 
	{
		this.value = value;
	}
}
