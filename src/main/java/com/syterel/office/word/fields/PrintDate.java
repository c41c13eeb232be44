/*
 * Models a PRINTDATE field code: an optional \@ date format and the \h or \s calendar switches.
 * The constructor cuts the code text down step by step until only the format remains after \@.
 * toString writes the format back, quoting it when it has a space, and clone copies all three
 * fields.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class PrintDate extends Field
{
	private boolean hijriCalendar;
	private boolean sakaEraCalendar;
	private String format;

	public PrintDate()
	{
	}

	PrintDate(String codes)
	{
		if (codes != null && codes.length() > 0)
		{
			codes = codes.trim();

			// Everything from \* on is cut, together with the character just before it.
			int lastIndex = codes.indexOf("\\*");

			if (lastIndex >= 0)
			{
				codes = codes.substring(0, lastIndex - 1);
			}

			int formatIndex = codes.indexOf("\\@");
			int hijriCalendarIndex = codes.indexOf("\\h");
			int sakaEraCalendarIndex = codes.indexOf("\\s");

			if (hijriCalendarIndex >= 0)
			{
				hijriCalendar = true;

				// With no \@, formatIndex is -1, so any calendar switch passes this test. Example:
				// PRINTDATE \@ "d MMMM yyyy" \h has \h at 27, so the text becomes PRINTDATE \@ "d
				// MMMM yyyy" and hijriCalendar is set.
				if (hijriCalendarIndex > formatIndex)
				{
					codes = codes.substring(0, hijriCalendarIndex - 1);
				}
			}

			if (sakaEraCalendarIndex >= 0)
			{
				sakaEraCalendar = true;

				// The length check covers the case where cutting at \h already removed a later \s.
				if (sakaEraCalendarIndex > formatIndex && sakaEraCalendarIndex < codes.length())
				{
					codes = codes.substring(0, sakaEraCalendarIndex - 1);
				}
			}

			// Continuing the example, the text after \@ is trimmed and unquoted, giving the format
			// d MMMM yyyy.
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

	public PrintDate clone()
	{
		PrintDate newPrintDate = new PrintDate();

		newPrintDate.format = format;
		newPrintDate.hijriCalendar = hijriCalendar;
		newPrintDate.sakaEraCalendar = sakaEraCalendar;

		return newPrintDate;
	}

	/**
	 * When both flags are set, only \h is written. Without a format, no \@ is written at all, so
	 * the output is PRINTDATE followed by any calendar switch.
	 */
	public String toString()
	{
		String codes = "PRINTDATE";
		
		if (format != null)
		{
			String escapedFormat = format.replace("\\", "\\\\");
			escapedFormat = escapedFormat.replace("\"", "\\\"");

			String parameterValue = escapedFormat;

			if (parameterValue.indexOf(" ") >= 0)
			{
				parameterValue = "\"" + escapedFormat + "\"";
			} 

			codes = "PRINTDATE \\@ " + parameterValue;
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
