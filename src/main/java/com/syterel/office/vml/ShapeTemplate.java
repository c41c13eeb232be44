/*
 * Keeps a shapetype element as one raw string for use in groups, and clone and toString pass that
 * string on unchanged.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The shapetype element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class ShapeTemplate implements IGroupElement
{
	/**
	 * Starts as an empty string and is set only by the reader constructor or by clone.
	 */
	private String xml = "";

	public ShapeTemplate()
	{
	}

	public ShapeTemplate(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public ShapeTemplate clone()
	{
		// Builds a fresh object that shares the immutable string, instead of calling Object.clone.
		ShapeTemplate copy = new ShapeTemplate();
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
