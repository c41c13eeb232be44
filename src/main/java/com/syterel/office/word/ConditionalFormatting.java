/*
 * Stores the flag string as given and writes it unchanged; a default instance, whose value is
 * null, writes twelve zeros instead, with all flags off.
 */
package com.syterel.office.word;

/**
 * The table conditional formatting a paragraph, row or cell takes (the w:val of w:cnfStyle): a
 * string of twelve 0/1 flags, first row to last-row-last-column cell.
 */
public class ConditionalFormatting
{
	private String value;

	public ConditionalFormatting()
	{
	}

	public ConditionalFormatting(String value)
	{
		this.value = value;
	}

	@Override
	public ConditionalFormatting clone()
	{
		return new ConditionalFormatting(value);
	}

	@Override
	public String toString()
	{
		return value != null ? value : "000000000000";
	}
}
