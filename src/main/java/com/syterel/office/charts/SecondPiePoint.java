package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/** 
 * Represents the index of a point to be explosion based off the main pie.
 */
public class SecondPiePoint 
{
	/**
	 * -1 means unset; toString() then writes an empty c:secondPiePt element.
	 */
	private int value = -1;
	
	/** 
	 * Initializes a new instance of the SecondPiePoint class.
	 */
	public SecondPiePoint()
	{
		
	}
	
	/** 
	 * Initializes a new instance of the SecondPiePoint class for the specified value.
	 * 
	 * @param value index of a point to be explosion based off the main pie
	 */
	public SecondPiePoint(int value)
	{
		this.value = value;
	} 
	
	SecondPiePoint(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElements(reader);
	}

	/**
	 * Reads the index from the text of c:v, not from a val attribute.
	 */
	private void parseElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
	 	while (true)
		{
	 		if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("v") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			String valueStr = reader.get().getElementText();

				if(valueStr != null && valueStr.length() > 0)
				{
					// Integer.parseInt throws on non-numeric text, which aborts the constructor.
					value = Integer.parseInt(valueStr);
				}
			}
	 		
	 		// Only the closing c:secondPiePt tag ends the loop; c:v is handled on its start event.
	 		if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("secondPiePt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		 	{
		 		break;
		 	}

		 	reader.get().next();
	 	}
	}
	
	/** 
	 * Returns a copy of the Second Pie Point object. 
	 */
	@Override
	public SecondPiePoint clone()
	{
		SecondPiePoint tempSecondPiePoint = new SecondPiePoint();
		tempSecondPiePoint.value = value;
		
		return tempSecondPiePoint;
	}
	
	/** 
	 * Serializes current Second Pie Point to the string value.  
	 */
	@Override
	public String toString()
	{
		String str = "<c:secondPiePt>";
		
		if(value >= 0)
		{
			// Written as element text, for example value 3 gives <c:v>3</c:v>, matching what
			// parseElements reads. Negative values write no c:v at all.
			str = "<c:secondPiePt><c:v>" + value + "</c:v>";
		}

		str += "</c:secondPiePt>"; 
		
		return str;
	}
		
	/** 
	 * Gets the index of a point to be explosion based off the main pie.
	 */
	public int getValue()
	{
		return value;
	}

	/** 
	 * Sets the index of a point to be explosion based off the main pie.
	 * 
	 * @param value index of a point to be explosion based off the main pie
	 */
	public void setValue(int value)
	{
		this.value = value;
	}	
}
