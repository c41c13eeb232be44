/*
 * Keeps an oMath element as the markup string from readOuterXml and writes it back as is. It
 * implements IBlockElement, IParagraphContent and IRowContent, so the same object is accepted
 * wherever any of the three types is. clone copies the string into a fresh instance, and
 * getContentElements always gives a new empty list.
 */
package com.syterel.office.word.math;

import com.syterel.office.word.tables.IRowContent;

import com.syterel.office.word.IParagraphContent;

import com.syterel.office.word.IBlockElement;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The oMath element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class OfficeMath implements IBlockElement, IParagraphContent, IRowContent
{
	private String xml = "";

	public OfficeMath()
	{
	}

	public OfficeMath(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public OfficeMath clone()
	{
		OfficeMath copy = new OfficeMath();
		// Sharing the immutable string is a full copy.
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
