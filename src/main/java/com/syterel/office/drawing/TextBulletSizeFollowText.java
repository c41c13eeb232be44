/*
 * Represents a content-free element: the reading constructor only moves the reader forward to the
 * closing buSzTx tag, and toString always writes the fixed empty tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


/**
 * The empty a:buSzTx element.
 */
public class TextBulletSizeFollowText extends TextBulletSize
{
	public TextBulletSizeFollowText()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public TextBulletSizeFollowText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Stops on the end tag itself, not after it, and compares only the local name, not the
		// namespace.
		while (!(reader.get().isEndElement() && "buSzTx".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	@Override
	public TextBulletSizeFollowText clone()
	{
		// No fields exist, so a fresh instance copies fully.
		return new TextBulletSizeFollowText();
	}

	@Override
	public String toString()
	{
		return "<a:buSzTx/>";
	}
}
