/*
 * Models the empty inv color transform. Nothing is stored, so every instance writes the same a:inv
 * tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


/**
 * The empty a:inv element.
 */
public class Inverse extends ColorTransform
{
	public Inverse()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public Inverse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Leaves the reader on the first end tag named inv, in any namespace.
		while (!(reader.get().isEndElement() && "inv".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	@Override
	public Inverse clone()
	{
		return new Inverse();
	}

	@Override
	public String toString()
	{
		return "<a:inv/>";
	}
}
