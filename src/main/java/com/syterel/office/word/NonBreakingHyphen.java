/*
 * Models the noBreakHyphen run element, which carries no data. Reading only moves the stream past
 * it, and writing always produces the same empty tag.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:noBreakHyphen element.
 */
public class NonBreakingHyphen implements IRunContent
{
	public NonBreakingHyphen()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public NonBreakingHyphen(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Matches the end tag by local name alone; the loop leaves the reader on that end tag for
		// the caller to advance.
		while (!(reader.get().isEndElement() && "noBreakHyphen".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public NonBreakingHyphen clone()
	{
		return new NonBreakingHyphen();
	}

	@Override
	public String toString()
	{
		return "<w:noBreakHyphen/>";
	}
}
