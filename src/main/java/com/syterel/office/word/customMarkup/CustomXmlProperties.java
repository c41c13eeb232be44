/*
 * Keeps one element's markup as a string and writes it back as read. Unlike its neighbours it
 * implements no content interface; its static isEmpty lets a caller test such markup text before
 * writing it.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Element read from and written back as OOXML: the markup read is kept as it was and written
 * back unchanged; a new instance writes nothing.
 */
public class CustomXmlProperties
{
	private String xml = "";

	public CustomXmlProperties()
	{
	}

	public CustomXmlProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public CustomXmlProperties clone()
	{
		CustomXmlProperties copy = new CustomXmlProperties();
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

	/**
	 * True for the markup of an instance that holds nothing, which writes nothing.
	 */
	public static boolean isEmpty(String xml)
	{
		// Null and a zero-length string both count as empty; whitespace-only text does not.
		return xml == null || xml.length() == 0;
	}

	@Override
	public String toString()
	{
		return xml;
	}
}
