/*
 * Holds the ang and scaled attributes of the DrawingML lin element. parse reads the attributes
 * from the start tag and then skips ahead to the closing tag without reading any children.
 * toString writes the attributes back as a self-closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class LinearGradientFill
{
	/**
	 * -1 means no ang. toString writes ang only for values of 0 or more, so a negative parsed
	 * angle is lost on output.
	 */
	private int angle = -1;
	private boolean scaled;

	public LinearGradientFill()
	{

	}

	LinearGradientFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String angVal = reader.get().getAttributeValue(null, "ang");
		String scaledVal = reader.get().getAttributeValue(null, "scaled");

		if (angVal != null && angVal.length() > 0)
		{
			// A non-numeric ang throws NumberFormatException out of the constructor.
			angle = Integer.parseInt(angVal);
		}

		if (scaledVal != null && scaledVal.length() > 0)
		{
			scaled = DrawingEnumUtil.parseBoolean(scaledVal);
		}

		while (true)
		{
			// Any content inside lin is stepped over; only the end tag matters.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public LinearGradientFill clone()
	{
		LinearGradientFill copy = new LinearGradientFill();

		copy.angle = this.angle;
		copy.scaled = this.scaled;

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		String scaledVal = "";
		String angVal = "";

		if (angle >= 0)
		{
			angVal = " ang=\"" + angle + "\"";
		}

		// scaled is written only when true, and always as "1". A false value, whether parsed or
		// left as the default, omits the attribute, so scaled="0" in the input is not written
		// back.
		if (scaled)
		{
			scaledVal = " scaled=\"1\"";
		}

		builder.append("<a:lin" + angVal + scaledVal + "/>");

		return builder.toString();
	}

	public int getAngle()
	{
		return this.angle;
	}

	public void setAngle(int angle)
	{
		this.angle = angle;
	}

	public boolean isScaled()
	{
		return this.scaled;
	}

	public void setScaled(boolean scaled)
	{
		this.scaled = scaled;
	}
}
