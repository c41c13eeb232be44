/*
 * Models the empty invGamma color transform. Nothing is stored, so every instance writes the same
 * a:invGamma tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


/**
 * The empty a:invGamma element.
 */
public class InverseGamma extends ColorTransform
{
	public InverseGamma()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public InverseGamma(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Leaves the reader on the first end tag named invGamma, in any namespace.
		while (!(reader.get().isEndElement() && "invGamma".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	@Override
	public InverseGamma clone()
	{
		return new InverseGamma();
	}

	@Override
	public String toString()
	{
		return "<a:invGamma/>";
	}
}
