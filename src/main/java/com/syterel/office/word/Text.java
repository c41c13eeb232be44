/*
 * Wraps the string of one w:t element and an option for keeping whitespace, which defaults to on.
 * toString escapes the text and wraps it in the tag, and clone copies both fields through the
 * constructor.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Text of a run (w:t). With spaces preserved it is written with xml:space="preserve", so leading,
 * trailing and repeated spaces survive.
 */
public class Text implements IRunContent
{
	private String text;
	private boolean preserveSpaces = true;

	public Text()
	{
	}

	public Text(String text)
	{
		this.text = text;
	}

	public Text(String text, boolean preserveSpaces)
	{
		this.text = text;
		this.preserveSpaces = preserveSpaces;
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public Text clone()
	{
		return new Text(text, preserveSpaces);
	}

	@Override
	public String toString()
	{
		// Null text writes nothing at all, not even an empty tag. An empty string still writes an
		// empty w:t element with xml:space="preserve" by default.
		if (text == null)
		{
			return "";
		}

		return (preserveSpaces ? "<w:t xml:space=\"preserve\">" : "<w:t>") + Util.encodeEscapeCharacters(text) + "</w:t>";
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public boolean isPreserveSpaces()
	{
		return preserveSpaces;
	}

	public void setPreserveSpaces(boolean preserveSpaces)
	{
		this.preserveSpaces = preserveSpaces;
	}
}
