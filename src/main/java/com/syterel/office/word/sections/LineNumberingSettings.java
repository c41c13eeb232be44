/*
 * Holds one element's markup as a single string. The reader constructor captures the current
 * element whole through readOuterXml, toString gives it back exactly, and clone shares the same
 * string. Nothing inside the markup is parsed, so the settings cannot be read or changed through
 * this class.
 */
package com.syterel.office.word.sections;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The lnNumType element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class LineNumberingSettings
{
	private String xml = "";

	public LineNumberingSettings()
	{
	}

	public LineNumberingSettings(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public LineNumberingSettings clone()
	{
		LineNumberingSettings copy = new LineNumberingSettings();
		// Strings are immutable, so sharing the markup still leaves the copy independent of this
		// instance.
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
	public static boolean isEmptyElement(String xml)
	{
		return xml == null || xml.length() == 0;
	}

	@Override
	public String toString()
	{
		return xml;
	}
}
