/*
 * Keeps the w:val text of a tblLook element unchanged and writes it back escaped.
 */
package com.syterel.office.word.tables;

import com.syterel.office.Util;

/**
 * Which conditional formats of the table style a table uses (w:tblLook), as the hex flags of its
 * w:val, e.g. "04A0".
 */
public class TableStyleConditionalFormatting
{
	private String value;

	public TableStyleConditionalFormatting()
	{
	}

	public TableStyleConditionalFormatting(String value)
	{
		this.value = value;
	}

	@Override
	public TableStyleConditionalFormatting clone()
	{
		return new TableStyleConditionalFormatting(value);
	}

	@Override
	public String toString()
	{
		// A null value writes nothing, so a default instance adds no tblLook.
		return value != null ? "<w:tblLook w:val=\"" + Util.encodeEscapeCharacters(value) + "\"/>" : "";
	}
}
