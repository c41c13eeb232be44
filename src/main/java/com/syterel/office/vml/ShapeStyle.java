/*
 * Holds a shape's style attribute text, which clone copies and toString escapes on output.
 */
package com.syterel.office.vml;

import com.syterel.office.Util;

/**
 * The CSS-like style of a VML shape (its style attribute), such as
 * "position:absolute;width:100pt", kept as text.
 */
public class ShapeStyle
{
	/**
	 * Starts as an empty string; the one-argument constructor replaces it as given, with no
	 * parsing.
	 */
	private String value = "";

	public ShapeStyle()
	{
	}

	public ShapeStyle(String value)
	{
		this.value = value;
	}

	@Override
	public ShapeStyle clone()
	{
		// Passes the same immutable string to a new object.
		return new ShapeStyle(value);
	}

	/**
	 * The style text, escaped for an attribute value.
	 */
	@Override
	public String toString()
	{
		return Util.encodeEscapeCharacters(value);
	}
}
