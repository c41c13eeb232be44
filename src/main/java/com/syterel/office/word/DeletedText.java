/*
 * Wraps plain text for a w:delText element: Util.encodeEscapeCharacters escapes the text on
 * output, and the preserve flag, which is on by default, decides whether xml:space is written.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Text of a run (w:delText). With spaces preserved it is written with xml:space="preserve", so leading,
 * trailing and repeated spaces survive.
 */
public class DeletedText implements IRunContent
{
	private String text;
	private boolean preserveSpaces = true;

	public DeletedText()
	{
	}

	public DeletedText(String text)
	{
		this.text = text;
	}

	public DeletedText(String text, boolean preserveSpaces)
	{
		this.text = text;
		this.preserveSpaces = preserveSpaces;
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public DeletedText clone()
	{
		return new DeletedText(text, preserveSpaces);
	}

	@Override
	public String toString()
	{
		// Null text writes nothing at all rather than an empty element, so a default instance
		// leaves no trace.
		if (text == null)
		{
			return "";
		}

		// For example, text "a b" with the default flag is written inside a w:delText start tag
		// that carries xml:space="preserve".
		return (preserveSpaces ? "<w:delText xml:space=\"preserve\">" : "<w:delText>") + Util.encodeEscapeCharacters(text) + "</w:delText>";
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
