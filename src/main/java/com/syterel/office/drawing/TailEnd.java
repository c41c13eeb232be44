/*
 * Holds the three line-end settings of a tailEnd element as enums. parseXml maps len, type and w
 * through DrawingEnumUtil and steps to the closing tailEnd tag. toString writes them back as a
 * self-closing a:tailEnd tag. Each field defaults to its NONE value, which means the attribute was
 * absent and keeps it out of the output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class TailEnd
{
	private LineEndLength length = LineEndLength.NONE;
	private LineEndType type = LineEndType.NONE;
	private LineEndWidth width = LineEndWidth.NONE;

	public TailEnd()
	{
	}

	/**
	 * This constructor is package-private. The reader must sit on the tailEnd start element,
	 * because all three attributes come from the current event before the loop advances.
	 */
	TailEnd(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseXml(reader);
	}

	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String lengthAttribute = reader.get().getAttributeValue(null, "len");
		String typeAttribute = reader.get().getAttributeValue(null, "type");
		String widthAttribute = reader.get().getAttributeValue(null, "w");
		
		// A missing or empty attribute leaves the NONE default, so only non-empty strings reach
		// the enum parsers.
		if (lengthAttribute != null && lengthAttribute.length() > 0)
		{
			length = DrawingEnumUtil.parseLineEndLength(lengthAttribute);
		}
		
		if (typeAttribute != null && typeAttribute.length() > 0)
		{
			type = DrawingEnumUtil.parseLineEndType(typeAttribute);
		}
		
		if (widthAttribute != null && widthAttribute.length() > 0)
		{
			width = DrawingEnumUtil.parseLineEndWidth(widthAttribute);
		}
		
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public TailEnd clone()
	{
		// The three enum references are copied as they are, and the class holds no other state to
		// copy.
		TailEnd copy = new TailEnd();

		copy.length = length;
		copy.type = type;
		copy.width = width;

		return copy;
	}

	@Override
	public String toString()
	{
		// Attributes are written in the order type, w, len, not the order they were read. With all
		// three at NONE the result is "<a:tailEnd/>".
		String value = "";

		if (type != LineEndType.NONE)
		{
			value += " type=\"" + DrawingEnumUtil.formatLineEndType(type) + "\"";
		}

		if (width != LineEndWidth.NONE)
		{
			value += " w=\"" + DrawingEnumUtil.formatLineEndWidth(width) + "\"";
		}

		if (length != LineEndLength.NONE)
		{
			value += " len=\"" + DrawingEnumUtil.formatLineEndLength(length) + "\"";
		}

		value += "/>";

		return "<a:tailEnd" + value;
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

	public void setWidth(LineEndWidth width)
	{
		this.width = width;
	}
}
