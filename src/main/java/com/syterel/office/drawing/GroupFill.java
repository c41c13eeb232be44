/*
 * Represents the empty grpFill fill marker. Nothing is stored, so clone returns an identical fresh
 * object and toString always writes the same self-closing tag with the a prefix.
 */
package com.syterel.office.drawing;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


import java.util.ArrayList;
import java.util.List;

/**
 * The empty a:grpFill element.
 */
public class GroupFill implements IFill
{
	public GroupFill()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public GroupFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Stops on the first end tag named grpFill, whatever its namespace, and steps over any
		// children without reading them.
		while (!(reader.get().isEndElement() && "grpFill".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	public List<IContentElement> getContentElements()
	{
		// A new empty list on every call, so callers cannot change what a later call returns.
		return new ArrayList<IContentElement>();
	}

	@Override
	public GroupFill clone()
	{
		return new GroupFill();
	}

	@Override
	public String toString()
	{
		return "<a:grpFill/>";
	}
}
