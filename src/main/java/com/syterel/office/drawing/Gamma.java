/*
 * Carries no values, so reading only advances the reader to gamma's end tag, clone makes a new
 * instance, and toString gives the same fixed empty element every time.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


/**
 * The empty a:gamma element.
 */
public class Gamma extends ColorTransform
{
	public Gamma()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public Gamma(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (!(reader.get().isEndElement() && "gamma".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	@Override
	public Gamma clone()
	{
		return new Gamma();
	}

	@Override
	public String toString()
	{
		return "<a:gamma/>";
	}
}
