/*
 * Models a PAGEREF field code: a target value plus the \h and \p switches. The constructor parses
 * these from code text, toString writes them in a fixed order, and clone copies all three fields.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class PageReference extends Field
{
	private boolean useHyperlink;
	private boolean useRelativePosition;
	private String value;

	public PageReference()
	{
	}

	/**
	 * Example: PAGEREF Bookmark1 \h gives the value Bookmark1 with useHyperlink true. The switches
	 * are found anywhere in the trimmed text with indexOf, not only after the value.
	 */
	PageReference(String codes)
	{
		if (codes != null && codes.length() > 0)
		{ 
			codes = codes.trim();

			int spaceIndex = codes.indexOf(" ");

			if (spaceIndex >= 0)
			{
				// The name runs from the first space to the second space, or to the end of the
				// code when no switches follow it.
				int secondSpaceIndex = codes.indexOf(" ", spaceIndex + 1);

				if (secondSpaceIndex < 0)
				{
					secondSpaceIndex = codes.length();
				}

				if (secondSpaceIndex > spaceIndex)
				{
					value = codes.substring(spaceIndex, secondSpaceIndex);
					value = value.trim();
					value = Util.trim(value, "\"");
					value = value.replace("\\\\", "\\");
					value = value.replace("\\\"", "\"");
				}
			}

			int hyperlinkIndex = codes.indexOf("\\h");
			int relativePositionIndex = codes.indexOf("\\p");

			if (hyperlinkIndex >= 0)
			{
				useHyperlink = true;
			}

			if (relativePositionIndex >= 0)
			{
				useRelativePosition = true;
			}
		}
	}

	public PageReference clone()
	{
		PageReference newPageReference = new PageReference();

		newPageReference.value = value;
		newPageReference.useHyperlink = useHyperlink;
		newPageReference.useRelativePosition = useRelativePosition;

		return newPageReference;
	}

	/**
	 * Unlike the other fields here, the value is written as it is, with no escaping or quotes. It
	 * is followed by \h, then \p.
	 */
	public String toString()
	{
		String xml = "PAGEREF";
		
		if (value != null)
		{
			xml = "PAGEREF " + value;
		}

		if (useHyperlink)
		{
			xml += " \\h";
		}

		if (useRelativePosition)
		{
			xml += " \\p";
		}

		return xml;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public boolean useHyperlink()
	{
		return useHyperlink;
	}

	public void setUseHyperlink(boolean useHyperlink)
	{
		this.useHyperlink = useHyperlink;
	}

	public boolean useRelativePosition()
	{
		return useRelativePosition;
	}

	public void setUseRelativePosition(boolean useRelativePosition)
	{
		this.useRelativePosition = useRelativePosition;
	}
}
