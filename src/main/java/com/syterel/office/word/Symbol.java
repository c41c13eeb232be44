/*
 * Builds a w:sym element from two optional strings, writing w:font before w:char and leaving out
 * whichever is null; both are escaped. Instances are filled through the constructors or the
 * setters.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * A symbol character (w:sym): the character code in hex and the font it is taken from.
 */
public class Symbol implements IRunContent
{
	private String character;
	private String font;

	public Symbol()
	{
	}

	public Symbol(String character, String font)
	{
		this.character = character;
		this.font = font;
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public Symbol clone()
	{
		// Both fields are immutable strings, so passing them to the constructor is a full copy.
		return new Symbol(character, font);
	}

	@Override
	public String toString()
	{
		String xml = "<w:sym";

		if (font != null)
		{
			xml += " w:font=\"" + Util.encodeEscapeCharacters(font) + "\"";
		}

		// With both null the result is a w:sym element with no attributes.
		if (character != null)
		{
			xml += " w:char=\"" + Util.encodeEscapeCharacters(character) + "\"";
		}

		return xml + "/>";
	}

	public String getCharacter()
	{
		return character;
	}

	public void setCharacter(String character)
	{
		this.character = character;
	}

	public String getFont()
	{
		return font;
	}

	public void setFont(String font)
	{
		this.font = font;
	}
}
