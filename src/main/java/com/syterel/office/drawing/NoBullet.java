/*
 * Models the empty buNone bullet choice. Nothing is stored, so every instance writes the same
 * a:buNone tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


/**
 * The empty a:buNone element.
 */
public class NoBullet extends TextBullet
{
	public NoBullet()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public NoBullet(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Leaves the reader on the first end tag named buNone, in any namespace.
		while (!(reader.get().isEndElement() && "buNone".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	@Override
	public NoBullet clone()
	{
		return new NoBullet();
	}

	@Override
	public String toString()
	{
		return "<a:buNone/>";
	}
}
