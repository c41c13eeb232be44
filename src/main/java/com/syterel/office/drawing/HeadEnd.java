/*
 * Stores the head-end decoration of a DrawingML line as three settings, length, type and width,
 * each defaulting to NONE. The reader constructor takes them from the attributes of a headEnd
 * element and then moves to its end tag. toString writes back a self-closing a:headEnd that
 * carries only the settings that are not NONE, and clone copies all three values.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class HeadEnd
{
	private LineEndLength length = LineEndLength.NONE;
	private LineEndType type = LineEndType.NONE;
	private LineEndWidth width = LineEndWidth.NONE;

	public HeadEnd()
	{
		
	}

	HeadEnd(InternalXMLStreamReader reader) throws XMLStreamException
	{
		read(reader);
	}

	private void read(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// Attributes are read from the current event before the reader advances, so the reader
		// must be on the headEnd start tag.
		String lengthValue = reader.get().getAttributeValue(null, "len");
		String typeValue = reader.get().getAttributeValue(null, "type");
		String widthValue = reader.get().getAttributeValue(null, "w");

		// For each of the three attributes, a missing or empty value keeps NONE and never reaches
		// the parser.
		if(lengthValue != null && lengthValue.length() > 0)
		{
			length = DrawingEnumUtil.parseLineEndLength(lengthValue);
		}

		if(typeValue != null && typeValue.length() > 0)
		{
			type = DrawingEnumUtil.parseLineEndType(typeValue);
		}

		if(widthValue != null && widthValue.length() > 0)
		{
			width = DrawingEnumUtil.parseLineEndWidth(widthValue);
		}

		// Advances to the headEnd end tag without reading any child content and leaves the reader
		// there for the caller.
		while(!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			reader.get().next();
		}
	}

	@Override
	public HeadEnd clone()
	{
		HeadEnd copy = new HeadEnd();

		copy.length = length;
		copy.type = type;
		copy.width = width;

		return copy;
	}

	@Override
	public String toString()
	{
		// Attributes are written in the order type, w, len, each only when it is not NONE. With
		// all three NONE the result is <a:headEnd/>, and with only the length set the result is
		// <a:headEnd len="..."/>.
		String attributes = "";

		if(type != LineEndType.NONE)
		{
			attributes = " type=\"" + DrawingEnumUtil.formatLineEndType(type) + "\"";
		}

		if(width != LineEndWidth.NONE)
		{
			attributes += " w=\"" + DrawingEnumUtil.formatLineEndWidth(width) + "\"";
		}

		String xml = "<a:headEnd";

		if(length != LineEndLength.NONE)
		{
			xml += attributes + " len=\"" + DrawingEnumUtil.formatLineEndLength(length) + "\"";
		}
		else
		{
			xml += attributes;
		}
		
		xml += "/>";

		return xml;
	}

	public LineEndLength getLength() 
	{
		return length;
	}

	public void setLength(LineEndLength length) 
	{
		this.length = length;
	}

	public LineEndType getType() 
	{
		return type;
	}

	public void setType(LineEndType type) 
	{
		this.type = type;
	}

	public LineEndWidth getWidth() 
	{
		return width;
	}

	public void setWidth(LineEndWidth lineEndWidth) 
	{
		this.width = lineEndWidth;
	}
}
