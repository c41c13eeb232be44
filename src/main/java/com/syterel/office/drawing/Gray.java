/*
 * No state is kept: the reader constructor moves the stream forward until it sits on gray's end
 * tag, clone returns a fresh Gray, and toString writes one fixed element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


/**
 * The empty a:gray element.
 */
public class Gray extends ColorTransform
{
	public Gray()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public Gray(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (!(reader.get().isEndElement() && "gray".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	@Override
	public Gray clone()
	{
		return new Gray();
	}

	@Override
	public String toString()
	{
		return "<a:gray/>";
	}
}
