/*
 * Keeps an endnoteReference element of a run as the markup read, so the reference is written back
 * unchanged. The reader constructor sets its one string, clone copies it and toString returns it.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.word.IRunContent;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The endnoteReference element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class EndnoteReference implements IRunContent
{
	private String xml = "";

	public EndnoteReference()
	{
	}

	public EndnoteReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Stored as readOuterXml gives it; no attribute is parsed out.
		xml = reader.readOuterXml();
	}

	@Override
	public EndnoteReference clone()
	{
		EndnoteReference copy = new EndnoteReference();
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
