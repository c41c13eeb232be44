/*
 * Holds the colour text as given and writes it back verbatim; nothing checks its form, and a
 * default instance writes "auto".
 */
package com.syterel.office.word;

/**
 * A colour as WordprocessingML writes it: six hex digits (RRGGBB) or "auto".
 */
public class Color
{
	private String value = "auto";

	public Color()
	{
	}

	public Color(String value)
	{
		this.value = value;
	}

	@Override
	public Color clone()
	{
		Color copy = new Color();
		copy.value = value;

		return copy;
	}

	@Override
	public String toString()
	{
		return value;
	}
}
