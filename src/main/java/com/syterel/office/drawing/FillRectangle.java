/*
 * Holds four insets for a:fillRect: the package-private reader constructor takes them from the l,
 * t, r and b attributes, toString writes only the nonzero ones, and clone copies all four.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The rectangle a stretched image fills (a:fillRect), as insets from each edge in thousandths of
 * a percent; 0 (the whole shape) is not written.
 */
public class FillRectangle
{
	private int left;
	private int top;
	private int right;
	private int bottom;

	public FillRectangle()
	{
	}

	FillRectangle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Attributes are read before the loop moves the reader, so the constructor expects the
		// reader on the fillRect start tag.
		left = parse(reader.get().getAttributeValue(null, "l"));
		top = parse(reader.get().getAttributeValue(null, "t"));
		right = parse(reader.get().getAttributeValue(null, "r"));
		bottom = parse(reader.get().getAttributeValue(null, "b"));

		// Stops with the reader on the end tag itself, not past it.
		while (!(reader.get().isEndElement() && "fillRect".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	private static int parse(String value)
	{
		// A missing or empty attribute becomes 0, the value toString leaves out; non-integer text
		// makes Integer.parseInt throw NumberFormatException.
		return value != null && value.length() > 0 ? Integer.parseInt(value) : 0;
	}

	@Override
	public FillRectangle clone()
	{
		FillRectangle copy = new FillRectangle();
		copy.left = left;
		copy.top = top;
		copy.right = right;
		copy.bottom = bottom;

		return copy;
	}

	@Override
	public String toString()
	{
		// For example left 5000 and right -2000 with top and bottom 0 give <a:fillRect l="5000"
		// r="-2000"/>, and all four 0 give <a:fillRect/>.
		String xml = "<a:fillRect";

		if (left != 0)
		{
			xml += " l=\"" + left + "\"";
		}

		if (top != 0)
		{
			xml += " t=\"" + top + "\"";
		}

		if (right != 0)
		{
			xml += " r=\"" + right + "\"";
		}

		if (bottom != 0)
		{
			xml += " b=\"" + bottom + "\"";
		}

		return xml + "/>";
	}

	public int getLeft()
	{
		return left;
	}

	public void setLeft(int left)
	{
		this.left = left;
	}

	public int getTop()
	{
		return top;
	}

	public void setTop(int top)
	{
		this.top = top;
	}

	public int getRight()
	{
		return right;
	}

	public void setRight(int right)
	{
		this.right = right;
	}

	public int getBottom()
	{
		return bottom;
	}

	public void setBottom(int bottom)
	{
		this.bottom = bottom;
	}
}
