/*
 * Models a tab stop read from a tab element. parseXml turns pos into a Unit and algn into a
 * TextTabAlignmentType, then consumes events up to the closing tab tag. toString writes a
 * self-closing a:tab tag that carries only the attributes that are set, and clone deep-copies the
 * Unit.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class TabStop
{
	private Unit position;
	/**
	 * NONE stands for an absent algn attribute and keeps it out of the output.
	 */
	private TextTabAlignmentType alignment = TextTabAlignmentType.NONE;

	public TabStop()
	{
	}

	/**
	 * This constructor is package-private. The reader must be on the tab start element, because
	 * the attributes are read before the first next().
	 */
	TabStop(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseXml(reader);
	}

	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String positionValue = reader.get().getAttributeValue(null, "pos");
		String alignmentValue = reader.get().getAttributeValue(null, "algn");

		if (positionValue != null && positionValue.length() > 0)
		{
			// Unit's constructor parses the string, and toString writes it back through
			// toEnglishMetricUnit. The output always takes that form rather than the original
			// attribute text.
			this.position = new Unit(positionValue);
		}

		if (alignmentValue != null && alignmentValue.length() > 0)
		{
			this.alignment = DrawingEnumUtil.parseTextTabAlignmentType(alignmentValue);
		}

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tab") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public TabStop clone()
	{
		// The position is cloned, not shared, so changing the copy's Unit leaves this instance's
		// untouched.
		TabStop copy = new TabStop();

		if (position != null)
		{
			copy.position = position.clone();
		}

		copy.alignment = alignment;

		return copy;
	}

	@Override
	public String toString()
	{
		String value = "";

		if (position != null)
		{
			value += " pos=\"" + position.toEnglishMetricUnit() + "\"";
		}

		if (alignment != TextTabAlignmentType.NONE)
		{
			value += " algn=\"" + DrawingEnumUtil.formatTextTabAlignmentType(alignment) + "\"";
		}

		value += "/>";

		return "<a:tab" + value;
	}

	public Unit getPosition()
	{
		return position;
	}

	public void setPosition(Unit position)
	{
		this.position = position;
	}

	public TextTabAlignmentType getAlignment()
	{
		return alignment;
	}

	public void setAlignment(TextTabAlignmentType alignment)
	{
		this.alignment = alignment;
	}
}
