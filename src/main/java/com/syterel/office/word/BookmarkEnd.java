/*
 * Holds one element as raw markup that may sit in a body, a paragraph or a table row, since it
 * implements all three content interfaces; readOuterXml supplies the string, clone copies it, and
 * toString returns it.
 */
package com.syterel.office.word;

import com.syterel.office.word.tables.IRowContent;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarkEnd element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class BookmarkEnd implements IBlockElement, IParagraphContent, IRowContent
{
	private String xml = "";

	public BookmarkEnd()
	{
	}

	public BookmarkEnd(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public BookmarkEnd clone()
	{
		BookmarkEnd copy = new BookmarkEnd();
		copy.xml = this.xml;

		return copy;
	}

	/**
	 * The kept markup is not split into elements, so there are none to give.
	 */
	public List<IContentElement> getContentElements()
	{
		// A fresh empty list each call, so callers may fill it without changing this object.
		return new ArrayList<IContentElement>();
	}

	@Override
	public String toString()
	{
		return xml;
	}
}
