/*
 * Turns field instruction text into a typed Field by its leading keyword. getFieldCodes trims the
 * codes, takes the text before the first space, uppercases it and picks a subclass by exact match,
 * handing the trimmed codes to that subclass's constructor; every subclass must supply its own
 * clone.
 */
package com.syterel.office.word.fields;

/**
 * A field instruction (the codes of w:fldSimple or w:instrText), such as PAGE or MERGEFIELD;
 * each kind writes its codes with toString.
 */
public abstract class Field
{
	@Override
	public abstract Field clone();

	/**
	 * The field the codes name, read from the codes, e.g. "PAGE \* MERGEFORMAT" gives a Page.
	 * null, empty codes and codes of a kind this library has no class for give null; the caller
	 * keeps the codes as text then.
	 */
	public static Field getFieldCodes(String codes)
	{
		if (codes == null || codes.trim().length() == 0)
		{
			return null;
		}

		String trimmed = codes.trim();
		int space = trimmed.indexOf(' ');
		// Only a space ends the keyword, and case is ignored: "mergefield Name" gives MERGEFIELD,
		// while "PAGE" with no space is taken whole.
		String name = (space >= 0 ? trimmed.substring(0, space) : trimmed).toUpperCase();

		if (name.equals("PAGE"))
		{
			return new Page(trimmed);
		}
		else if (name.equals("KEYWORDS"))
		{
			return new Keywords(trimmed);
		}
		else if (name.equals("LASTSAVEDBY"))
		{
			return new LastSavedBy(trimmed);
		}
		else if (name.equals("MERGEFIELD"))
		{
			return new MergeField(trimmed);
		}
		else if (name.equals("PAGEREF"))
		{
			return new PageReference(trimmed);
		}
		else if (name.equals("PRINTDATE"))
		{
			return new PrintDate(trimmed);
		}
		else if (name.equals("SAVEDATE"))
		{
			return new SaveDate(trimmed);
		}
		else if (name.equals("SUBJECT"))
		{
			return new Subject(trimmed);
		}
		else if (name.equals("TOC"))
		{
			return new TableOfContents(trimmed);
		}
		else if (name.equals("TC"))
		{
			// Matches are exact, so TC and TOC cannot be confused whatever the order of tests.
			return new TableOfContentsEntry(trimmed);
		}
		else if (name.equals("TEMPLATE"))
		{
			return new Template(trimmed);
		}
		else if (name.equals("TIME"))
		{
			return new Time(trimmed);
		}
		else if (name.equals("TITLE"))
		{
			return new Title(trimmed);
		}
		else if (name.equals("USERADDRESS"))
		{
			return new UserAddress(trimmed);
		}
		else if (name.equals("USERINITIALS"))
		{
			return new UserInitials(trimmed);
		}

		return null;
	}
}
