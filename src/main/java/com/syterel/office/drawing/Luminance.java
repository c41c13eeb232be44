/*
 * Holds the single val attribute of the DrawingML lum color transform. The reader constructor
 * takes the attribute and skips to the lum end tag, and toString writes a self-closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Luminance extends ColorTransform
{
	/**
	 * Integer.MIN_VALUE marks a missing val. Because of that, a parsed val of exactly -2147483648
	 * is omitted on output.
	 */
	private int value = Integer.MIN_VALUE;

	public Luminance()
	{

	}

	Luminance(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String valVal = reader.get().getAttributeValue(null, "val");

		if (valVal != null && valVal.length() > 0)
		{
			// A non-numeric val throws NumberFormatException out of the constructor.
			value = Integer.parseInt(valVal);
		}

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Luminance clone()
	{
		Luminance copy = new Luminance();

		copy.value = this.value;

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		String valVal = "";

		// Example: a val of 50000 is written as <a:lum val="50000"/>. With no value set, the
		// result is <a:lum/>.
		if (value > Integer.MIN_VALUE)
		{
			valVal = " val=\"" + value + "\"";
		}

		builder.append("<a:lum" + valVal + "/>");

		return builder.toString();
	}

	public int getValue()
	{
		return this.value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}
}
