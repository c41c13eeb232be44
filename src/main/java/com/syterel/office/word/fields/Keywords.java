/*
 * Models a KEYWORDS field code. The constructor parses the code text into a value and four
 * case-switch flags, toString builds code text from them, and clone copies all five fields. The
 * value is unescaped when read and escaped when written, using the same two escapes for backslash
 * and quote.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class Keywords extends Field
{
	private String value;
	private boolean caps;
	private boolean firstCap;
	private boolean lower;
	private boolean upper;
	
	public Keywords()
	{
	}

	/**
	 * The value runs from the first space to \*, or to the end when there is no \*. Example:
	 * KEYWORDS "a b" \* Upper gives the value "a b" after cleanup, with upper true. Null or empty
	 * codes leave every field at its default.
	 */
	Keywords(String codes)
	{
		if (codes != null && codes.length() > 0)
		{ 
			codes = codes.trim();

			int switchesIndex = codes.indexOf("\\*");

			if (switchesIndex >= 0)
			{
				int spaceIndex = codes.indexOf(" ");

				if (spaceIndex >= 0)
				{
					value = codes.substring(spaceIndex, switchesIndex);
				}

				// Splitting on the text \* gives pieces such as "Caps" and "Upper"; any other
				// switch text is ignored.
				String[] switches = codes.substring(switchesIndex).split("\\\\\\*");

				for (int i = 0; i < switches.length; i++)
				{
					String text = switches[i].trim();

					if (text.length() > 0 && (!text.equals("\\*")))
					{
						if (text.equals("Caps"))
						{
							caps = true;
						}
						else if (text.equals("FirstCap"))
						{
							firstCap = true;
						}
						else if (text.equals("Lower"))
						{
							lower = true;
						}
						else if (text.equals("Upper"))
						{
							upper = true;
						}					
					}
				}
			}
			else
			{
				int spaceIndex = codes.indexOf(" ");

				if (spaceIndex >= 0)
				{
					value = codes.substring(spaceIndex);
				}
			}

			// The unescaping undoes toString's escaping: \\ becomes a single backslash first, then
			// \" becomes a quote.
			if (value != null && value.length() > 0)
			{
				value = value.trim();
				value = Util.trim(value, "\"");
				value = value.replace("\\\\", "\\");
				value = value.replace("\\\"", "\"");
			}
		}
	}

	public Keywords clone()
	{
		Keywords newKeywords = new Keywords();

		newKeywords.caps = caps;
		newKeywords.firstCap = firstCap;
		newKeywords.lower = lower;
		newKeywords.upper = upper;
		newKeywords.value = value;

		return newKeywords;
	}

	/**
	 * Writes at most one case switch, chosen in the order Caps, FirstCap, Lower, Upper, even when
	 * several flags are set. The value is escaped, and it is put in quotes only when it holds a
	 * space. For example, a "b" is written as KEYWORDS "a \"b\"".
	 */
	public String toString()
	{
		String codes = "KEYWORDS";
		
		if (value != null)
		{
			String escapedValue = value.replace("\\", "\\\\");
			escapedValue = escapedValue.replace("\"", "\\\"");

			String parameterValue = escapedValue;

			if (parameterValue.indexOf(" ") >= 0)
			{
				parameterValue = "\"" + escapedValue + "\"";
			} 

			codes = "KEYWORDS " + parameterValue;
		}
		
		if (caps)
		{
			codes += " \\* Caps";
		}
		else if (firstCap)
		{
			codes += " \\* FirstCap";
		}
		else if (lower)
		{
			codes += " \\* Lower";
		}
		else if (upper)
		{
			codes += " \\* Upper";
		}

		return codes;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public boolean isCaps()
	{
		return caps;
	}

	public void setCaps(boolean caps)
	{
		this.caps = caps;
	}

	public boolean isFirstCap()
	{
		return firstCap;
	}

	public void setFirstCap(boolean firstCap)
	{
		this.firstCap = firstCap;
	}

	public boolean isLower()
	{
		return lower;
	}

	public void setLower(boolean lower)
	{
		this.lower = lower;
	}

	public boolean isUpper()
	{
		return upper;
	}

	public void setUpper(boolean upper)
	{
		this.upper = upper;
	}	
}
