/*
 * Holds the tx and ty integer attributes of a DrawingML relOff element. It reads them from a
 * stream reader positioned on the element's start tag and writes them back as a self-closing
 * a:relOff tag. Each offset has its own flag, set by reading or by its setter, and toString
 * decides what to write from those flags.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class RelativeOffsetEffect
{
	/**
	 * Negative one is held while an offset is unset; toString writes the tx and ty attributes only
	 * for values that were read or set, so negative offsets are kept on output.
	 */
	private int xOffset = -1;
	private int yOffset = -1;
	/**
	 * Each flag becomes true only in read or the matching setter, and nothing sets it back to
	 * false.
	 */
	private boolean xOffsetSet = false;
	private boolean yOffsetSet = false;
	
	public RelativeOffsetEffect()
	{
		
	}
	
	/**
	 * The reader must sit on the relOff start tag, because read takes tx and ty from the current
	 * event's attributes.
	 */
	RelativeOffsetEffect(InternalXMLStreamReader reader)  throws XMLStreamException
	{
		read(reader);
	}
	
	private void read(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String txValue = reader.get().getAttributeValue(null, "tx");
		String tyValue = reader.get().getAttributeValue(null, "ty");

		if (txValue != null && txValue.length() > 0)
		{
			// An empty or missing attribute leaves the offset unset, while a non-integer value
			// such as "1.5" makes Integer.parseInt throw NumberFormatException.
			xOffset = Integer.parseInt(txValue);
			xOffsetSet = true;
		}

		if (tyValue != null && tyValue.length() > 0)
		{
			yOffset = Integer.parseInt(tyValue);
			yOffsetSet = true;
		}
		
		// Advances the shared reader until it rests on the relOff end tag in the DrawingML main
		// namespace, so the caller resumes after this element. Any child elements or text in
		// between are skipped unread.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("relOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			reader.get().next();
		}
	}
	
	public RelativeOffsetEffect clone()
	{
		// The flags are copied with the values, so the copy writes exactly the same attributes as
		// the original.
		RelativeOffsetEffect copy = new RelativeOffsetEffect();
		copy.xOffset = this.xOffset;
		copy.yOffset = this.yOffset;
		copy.xOffsetSet = this.xOffsetSet;
		copy.yOffsetSet = this.yOffsetSet;
		return copy;
	}  
	
	public String toString()
	{
		String result = "";
		
		if (xOffsetSet)
		{
			result += " tx=\"" + Integer.toString(xOffset) + "\"";
		}

		if (yOffsetSet)
		{
			result += " ty=\"" + Integer.toString(yOffset) + "\"";
		}

		result =  "<a:relOff" + result  + "/>";
		
		return result;
	}
	
	public int getXOffset() 
	{
		return xOffset;
	}
	
	public void setXOffset(int value)
	{
		xOffset = value;
		xOffsetSet = true;
	}
	
	public int getYOffset() 
	{
		return yOffset;
	}
	
	public void setYOffset(int value)
	{
		yOffset = value;
		yOffsetSet = true;
	}
	
}
