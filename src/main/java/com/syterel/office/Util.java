/*
 * Holds the WordprocessingML namespace and static helpers used while reading and writing parts.
 * They cover XML escaping, trimming character sets, making part names, deriving .rels paths,
 * random numbers for names, and reading and writing xsd:dateTime text. No state is kept except the
 * shared Random.
 */
package com.syterel.office;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * Constants and text helpers shared by the element classes.
 */
public class Util
{
	/**
	 * WordprocessingML main namespace.
	 */
	public static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

	private static final Random RANDOM = new Random();

	/**
	 * Escapes the five XML special characters so free text can go into element content or an
	 * attribute value. null gives "".
	 */
	public static String encodeEscapeCharacters(String text)
	{
		if (text == null)
		{
			return "";
		}

		StringBuilder builder = new StringBuilder(text.length());

		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);

			// Both quote marks are escaped, so the result fits attributes in either quote style.
			// All other characters, control characters included, pass through.
			switch (c)
			{
				case '&':
					builder.append("&amp;");
					break;
				case '<':
					builder.append("&lt;");
					break;
				case '>':
					builder.append("&gt;");
					break;
				case '"':
					builder.append("&quot;");
					break;
				case '\'':
					builder.append("&apos;");
					break;
				default:
					builder.append(c);
			}
		}

		return builder.toString();
	}

	/**
	 * Removes every leading and trailing occurrence of the given characters, e.g. trim("../a/", "./")
	 * with "." gives "/a/".
	 */
	public static String trim(String text, String characters)
	{
		// Null text or an empty character set returns the text unchanged.
		if (text == null || characters == null || characters.length() == 0)
		{
			return text;
		}

		int start = 0;
		int end = text.length();

		// Each character is tested against the whole set, so "./" trims any mix of dots and
		// slashes: trim("../a/", "./") gives "a".
		while (start < end && characters.indexOf(text.charAt(start)) >= 0)
		{
			start++;
		}

		while (end > start && characters.indexOf(text.charAt(end - 1)) >= 0)
		{
			end--;
		}

		return text.substring(start, end);
	}

	/**
	 * Makes a part name safe inside the package: spaces and characters that a zip entry name or a
	 * relationship target can't hold become '_'.
	 */
	public static String replaceFileNameEscapeCharacters(String fileName)
	{
		if (fileName == null)
		{
			return null;
		}

		// Example: "my file#1.png" gives "my_file_1.png". Forward slashes are kept, so folders in
		// the name survive.
		return fileName.replaceAll("[\\s\\\\:*?\"<>|#%&{}]", "_");
	}

	/**
	 * The relationships part of a part: "word/charts/chart1.xml" gives
	 * "word/charts/_rels/chart1.xml.rels".
	 */
	public static String getRelationshipFilePath(String filePath)
	{
		int slash = filePath.lastIndexOf('/');

		// With no slash, lastIndexOf gives -1, so "document.xml" becomes
		// "_rels/document.xml.rels".
		return filePath.substring(0, slash + 1) + "_rels/" + filePath.substring(slash + 1) + ".rels";
	}

	/**
	 * A random non-negative number, used for part names that must differ between embeddings.
	 */
	public static int getNextRandom()
	{
		// The range is 0 to Integer.MAX_VALUE - 1, and values may repeat.
		return RANDOM.nextInt(Integer.MAX_VALUE);
	}

	/**
	 * Parses an xsd:dateTime such as "2012-05-20T10:30:00Z"; text that isn't a date gives null.
	 */
	public static Date parseDate(String text)
	{
		String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

		// Patterns go from most to least specific, and every form is read as UTC.
		// SimpleDateFormat.parse accepts a leading match and ignores what follows, so
		// "2012-05-20T10:30:00.5Z" still parses by the second pattern, dropping the fraction.
		for (String pattern : patterns)
		{
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));

			try
			{
				return format.parse(text);
			}
			catch (ParseException e)
			{
				// try the next form
			}
		}

		return null;
	}

	/**
	 * Writes a date as an xsd:dateTime in UTC, the form parseDate reads.
	 */
	public static String toLocalTime(Date date)
	{
		// The output carries no milliseconds, so a date with a fraction of a second loses it.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		return format.format(date);
	}
}
