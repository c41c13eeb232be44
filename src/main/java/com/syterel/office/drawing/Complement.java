/*
 * Stateless comp transform: the reader constructor advances the stream until the current event is
 * comp's end tag, clone returns a new instance, and toString always writes the same empty element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


/**
 * The empty a:comp element.
 */
public class Complement extends ColorTransform
{
	public Complement()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public Complement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (!(reader.get().isEndElement() && "comp".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	@Override
	public Complement clone()
	{
		return new Complement();
	}

	@Override
	public String toString()
	{
		return "<a:comp/>";
	}
}
