/*
 * Stands for an element with no content: the reading constructor only advances the reader to the
 * closing buClrTx tag, and toString always writes the same empty tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


/**
 * The empty a:buClrTx element.
 */
public class TextBulletColorFollowText extends TextBulletColor
{
	public TextBulletColorFollowText()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public TextBulletColorFollowText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Leaves the reader on the end tag rather than past it, and matches by local name alone,
		// ignoring namespace.
		while (!(reader.get().isEndElement() && "buClrTx".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	@Override
	public TextBulletColorFollowText clone()
	{
		// There is no state, so a new instance is an exact copy.
		return new TextBulletColorFollowText();
	}

	@Override
	public String toString()
	{
		return "<a:buClrTx/>";
	}
}
