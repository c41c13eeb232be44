/*
 * Reads a w:shd element's three attributes into a pattern string and two Color objects, keeping
 * the defaults for any attribute that is missing or empty, then moves the reader to the closing
 * tag. toString always writes all three attributes, so a default shading is written in full rather
 * than omitted.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Shading (w:shd): a pattern (w:val, "clear" for a plain fill) in a pattern colour over a fill
 * colour, each "auto" by default.
 */
public class Shading
{
	private String pattern = "clear";
	private Color color = new Color("auto");
	private Color fill = new Color("auto");

	public Shading()
	{
	}

	public Shading(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String val = reader.get().getAttributeValue(Util.W, "val");
		String colorValue = reader.get().getAttributeValue(Util.W, "color");
		String fillValue = reader.get().getAttributeValue(Util.W, "fill");

		if (val != null && val.length() > 0)
		{
			pattern = val;
		}

		if (colorValue != null && colorValue.length() > 0)
		{
			color = new Color(colorValue);
		}

		if (fillValue != null && fillValue.length() > 0)
		{
			fill = new Color(fillValue);
		}

		// Stops on the w:shd end tag without consuming it, leaving the caller to advance past it.
		while (!(reader.get().isEndElement() && "shd".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			reader.get().next();
		}
	}

	@Override
	public Shading clone()
	{
		Shading copy = new Shading();
		copy.pattern = pattern;
		copy.color = color.clone();
		copy.fill = fill.clone();

		return copy;
	}

	@Override
	public String toString()
	{
		// Only the pattern is escaped; color and fill are written through Color.toString as they
		// come.
		return "<w:shd w:val=\"" + Util.encodeEscapeCharacters(pattern) + "\" w:color=\"" + color + "\" w:fill=\"" + fill + "\"/>";
	}

	public String getPattern()
	{
		return pattern;
	}

	public void setPattern(String pattern)
	{
		this.pattern = pattern;
	}

	/**
	 * Returns the live Color, so changing it changes what toString writes.
	 */
	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	public Color getFill()
	{
		return fill;
	}

	public void setFill(Color fill)
	{
		this.fill = fill;
	}
}
