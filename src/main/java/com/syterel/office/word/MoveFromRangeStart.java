/*
 * Holds a moveFromRangeStart element as one markup string taken from readOuterXml at construction.
 * toString returns that string, so output equals input. Being a block, paragraph and row item, it
 * can appear in any of those lists.
 */
package com.syterel.office.word;

import com.syterel.office.word.tables.IRowContent;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The moveFromRangeStart element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class MoveFromRangeStart implements IBlockElement, IParagraphContent, IRowContent
{
	private String xml = "";

	public MoveFromRangeStart()
	{
	}

	public MoveFromRangeStart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public MoveFromRangeStart clone()
	{
		// Strings are immutable, so sharing the reference gives an independent copy.
		MoveFromRangeStart copy = new MoveFromRangeStart();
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
