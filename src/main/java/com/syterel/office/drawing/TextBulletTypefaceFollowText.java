/*
 * Represents an element with no content: the reading constructor only moves the reader on to the
 * closing buFontTx tag, and toString always writes the same empty tag, so nothing is kept from the
 * input.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


/**
 * The empty a:buFontTx element.
 */
public class TextBulletTypefaceFollowText extends TextBulletTypeface
{
	public TextBulletTypefaceFollowText()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public TextBulletTypefaceFollowText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Ends with the reader on the end tag, not beyond it; only the local name is tested, not
		// the namespace.
		while (!(reader.get().isEndElement() && "buFontTx".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	@Override
	public TextBulletTypefaceFollowText clone()
	{
		// Nothing to copy, so a new instance is a full copy.
		return new TextBulletTypefaceFollowText();
	}

	@Override
	public String toString()
	{
		return "<a:buFontTx/>";
	}
}
