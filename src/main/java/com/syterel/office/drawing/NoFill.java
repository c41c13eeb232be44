/*
 * Represents the empty noFill fill marker. Nothing is stored, so clone returns an identical fresh
 * object and toString always writes the same self-closing tag with the a prefix.
 */
package com.syterel.office.drawing;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


import java.util.ArrayList;
import java.util.List;

/**
 * The empty a:noFill element.
 */
public class NoFill implements IFill
{
	public NoFill()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public NoFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Stops on the first end tag named noFill, whatever its namespace, and steps over any
		// children without reading them.
		while (!(reader.get().isEndElement() && "noFill".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	public List<IContentElement> getContentElements()
	{
		// A fresh empty list on each call.
		return new ArrayList<IContentElement>();
	}

	@Override
	public NoFill clone()
	{
		return new NoFill();
	}

	@Override
	public String toString()
	{
		return "<a:noFill/>";
	}
}
