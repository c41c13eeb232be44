/*
 * Models a SAVEDATE field code: an optional \@ date format and the \h or \s calendar switches. The
 * constructor parses them by cutting the code text down to the format, toString writes them back,
 * and clone copies all three fields.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class SaveDate extends Field
{
	private boolean hijriCalendar;
	private boolean sakaEraCalendar;
	private String format;

	public SaveDate()
	{
	}

	/**
	 * Example: SAVEDATE \@ "yyyy" \s \* MERGEFORMAT has \* at 22, so the text becomes SAVEDATE \@
	 * "yyyy" \s. Then \s at 19 follows \@ at 9 and lies inside the 21-character text, so the text
	 * is cut to SAVEDATE \@ "yyyy" and the format is yyyy.
	 */
	SaveDate(String codes)
	{
		if (codes != null && codes.length() > 0)
		{
			codes = codes.trim();

			int lastIndex = codes.indexOf("\\*");

			// The cut also drops the character just before \*, which is normally the separating
			// space.
			if (lastIndex >= 0)
			{
				codes = codes.substring(0, lastIndex - 1);
			}

			// The indexes refer to the text after \* is cut. A calendar switch is cut only when it
			// follows the format and is still in the text.
			int formatIndex = codes.indexOf("\\@");
			int hijriCalendarIndex = codes.indexOf("\\h");
			int sakaEraCalendarIndex = codes.indexOf("\\s");

			if (hijriCalendarIndex >= 0)
			{
				hijriCalendar = true;
				if (hijriCalendarIndex > formatIndex)
				{
					codes = codes.substring(0, hijriCalendarIndex - 1);
				}
			}

			if (sakaEraCalendarIndex >= 0)
			{
				sakaEraCalendar = true;
				if (sakaEraCalendarIndex > formatIndex && sakaEraCalendarIndex < codes.length())
				{
					codes = codes.substring(0, sakaEraCalendarIndex - 1);
				}
			}

			// The format starts two characters after \@, past the switch itself. It is trimmed and
			// unquoted, then \\ and \" are unescaped, in that order.
			if (formatIndex >= 0)
			{
				format = codes.substring(formatIndex + 2);
				format = format.trim();
				format = Util.trim(format, "\"");
				format = format.replace("\\\\", "\\");
				format = format.replace("\\\"", "\"");
			}
		}
	}

	public SaveDate clone()
	{
		SaveDate newSaveDate = new SaveDate();

		newSaveDate.format = format;
		newSaveDate.hijriCalendar = hijriCalendar;
		newSaveDate.sakaEraCalendar = sakaEraCalendar;

		return newSaveDate;
	}

	/**
	 * The example gives back SAVEDATE \@ yyyy \s: the \* switch is not kept, and the quotes return
	 * only when the format holds a space. If both calendar flags are set, only \h is written.
	 */
	public String toString()
	{
		String codes = "SAVEDATE";
		
		if (format != null)
		{
			String escapedFormat = format.replace("\\", "\\\\");
			escapedFormat = escapedFormat.replace("\"", "\\\"");

			String parameterValue = escapedFormat;

			if (parameterValue.indexOf(" ") >= 0)
			{
				parameterValue = "\"" + escapedFormat + "\"";
			} 

			codes = "SAVEDATE \\@ " + parameterValue;
		}

		if (hijriCalendar)
		{
			codes += " \\h";
		}
		else if (sakaEraCalendar)
		{
			codes += " \\s";
		}

		return codes;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public boolean isHijriCalendar()
	{
		return hijriCalendar;
	}

	public void setHijriCalendar(boolean hijriCalendar)
	{
		this.hijriCalendar = hijriCalendar;
	}

	public boolean isSakaEraCalendar()
	{
		return sakaEraCalendar;
	}

	public void setSakaEraCalendar(boolean sakaEraCalendar)
	{
		this.sakaEraCalendar = sakaEraCalendar;
	}	
}
