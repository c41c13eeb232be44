/*
 * Keeps a block-level sdt element as its read markup so it can stand among block content and be
 * written back without change. The reader constructor captures the string, clone copies it and
 * toString returns it.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.word.IBlockElement;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The sdt element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class StructuredDocumentTag implements IBlockElement
{
	private String xml = "";

	public StructuredDocumentTag()
	{
	}

	public StructuredDocumentTag(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public StructuredDocumentTag clone()
	{
		StructuredDocumentTag copy = new StructuredDocumentTag();
		// Sharing the string is enough for a full copy because strings are immutable.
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
