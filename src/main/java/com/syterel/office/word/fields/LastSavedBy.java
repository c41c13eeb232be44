/*
 * Models a LASTSAVEDBY field code in the same way as the keywords field. The constructor parses a
 * value and the Caps, FirstCap, Lower and Upper switches, toString writes them back as code text,
 * and clone copies all five fields.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class LastSavedBy extends Field
{
	private String value;
	private boolean caps;
	private boolean firstCap;
	private boolean lower;
	private boolean upper;
	
	public LastSavedBy()
	{
	}

	/**
	 * Example: LASTSAVEDBY \* FirstCap has a space before \*, so the value is the text between
	 * them, which is empty after trimming, and firstCap is set. Splitting the text from \* onward
	 * on \* gives the pieces; empty or unknown pieces are ignored.
	 */
	LastSavedBy(String codes)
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

			// Trims, applies Util.trim with a quote, then turns \\ into a backslash before turning
			// \" into a quote. This reverses the escaping done in toString.
			if (value != null && value.length() > 0)
			{
				value = value.trim();
				value = Util.trim(value, "\"");
				value = value.replace("\\\\", "\\");
				value = value.replace("\\\"", "\"");
			}
		}
	}

	public LastSavedBy clone()
	{
		LastSavedBy newLastSavedBy = new LastSavedBy();

		newLastSavedBy.caps = caps;
		newLastSavedBy.firstCap = firstCap;
		newLastSavedBy.lower = lower;
		newLastSavedBy.upper = upper;
		newLastSavedBy.value = value;

		return newLastSavedBy;
	}

	/**
	 * Only one case switch is written, with Caps first and Upper last in priority. The value is
	 * escaped for backslashes and quotes, and quoted only when it contains a space.
	 */
	public String toString()
	{
		String codes = "LASTSAVEDBY";

		if (value != null)
		{
			String escapedValue = value.replace("\\", "\\\\");
			escapedValue = escapedValue.replace("\"", "\\\"");

			String parameterValue = escapedValue;

			if (parameterValue.indexOf(" ") >= 0)
			{
				parameterValue = "\"" + escapedValue + "\"";
			} 

			codes = "LASTSAVEDBY " + parameterValue;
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
