/*
 * Models the PAGE field as an optional format switch and writes it back as field codes.
 */
package com.syterel.office.word.fields;

/**
 * The PAGE field: the number of the current page, with an optional format switch such as
 * "\* roman".
 */
public class Page extends Field
{
	private String format;

	public Page()
	{
	}

	/**
	 * Reads "PAGE" and the switch after it, if any.
	 */
	Page(String codes)
	{
		// Everything after the first space is the format: "PAGE \* roman" gives "\* roman", and
		// "PAGE" alone leaves it null.
		int space = codes.trim().indexOf(' ');

		if (space >= 0)
		{
			format = codes.trim().substring(space + 1).trim();
		}
	}

	@Override
	public Page clone()
	{
		Page copy = new Page();
		copy.format = format;

		return copy;
	}

	@Override
	public String toString()
	{
		// Null and empty formats both write plain PAGE.
		return format != null && format.length() > 0 ? "PAGE " + format : "PAGE";
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}
}
