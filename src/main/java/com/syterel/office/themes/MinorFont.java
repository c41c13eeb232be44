/*
 * Holds a theme's minorFont markup as one string that the reader fills and toString hands back,
 * and clone carries that string over to a new object.
 */
package com.syterel.office.themes;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The minorFont element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class MinorFont
{
	/**
	 * Starts as an empty string and is set only by the reader constructor and by clone.
	 */
	private String xml = "";

	public MinorFont()
	{
	}

	public MinorFont(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public MinorFont clone()
	{
		// Builds a new object instead of calling Object.clone, so Cloneable is not needed; the
		// string is shared, and since Java strings are immutable no deep copy is needed.
		MinorFont copy = new MinorFont();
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
