/*
 * Reads past and writes out the empty w10:anchorlock element, which holds no state and can sit in
 * shapes and groups.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;


import java.util.ArrayList;
import java.util.List;

/**
 * The empty w10:anchorlock element.
 */
public class AnchorLock implements IShapeElement, IGroupElement
{
	public AnchorLock()
	{
	}

	/**
	 * Steps over the element up to its end tag.
	 */
	public AnchorLock(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Stops on the anchorlock end tag itself without moving past it; from the start tag one
		// next() reaches it, and an end tag that is already current ends the loop at once.
		while (!(reader.get().isEndElement() && "anchorlock".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public AnchorLock clone()
	{
		// No fields, so a fresh object is a full copy.
		return new AnchorLock();
	}

	@Override
	public String toString()
	{
		// Always this literal, since the loop above checks only the local name and keeps no
		// prefix.
		return "<w10:anchorlock/>";
	}
}
