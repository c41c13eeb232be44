/*
 * Keeps an ins element as the raw markup string the reader hands back and writes that string again
 * on output. The element's children and attributes therefore survive a read and save without being
 * turned into objects. The string is immutable, so clone can share it.
 */
package com.syterel.office.word;

import com.syterel.office.word.tables.IRowContent;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The ins element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class InsertedRunContent implements IBlockElement, IParagraphContent, IRowContent
{
	/**
	 * Starts empty, so toString never returns null before a read.
	 */
	private String xml = "";

	public InsertedRunContent()
	{
	}

	public InsertedRunContent(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public InsertedRunContent clone()
	{
		InsertedRunContent copy = new InsertedRunContent();
		copy.xml = this.xml;

		return copy;
	}

	/**
	 * The kept markup is not split into elements, so there are none to give.
	 */
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public String toString()
	{
		return xml;
	}
}
