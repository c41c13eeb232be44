/*
 * Holds a groupChr element as the raw markup string read from the stream and returns it unchanged
 * from toString. clone copies the string into a new object, and getContentElements answers with a
 * fresh empty list each time, as the markup is never split up.
 */
package com.syterel.office.word.math;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The groupChr element. The markup read is kept as it was and written back unchanged; a new
 * instance writes nothing.
 */
public class GroupCharacter implements IMathElement
{
	private String xml = "";

	public GroupCharacter()
	{
	}

	public GroupCharacter(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public GroupCharacter clone()
	{
		GroupCharacter copy = new GroupCharacter();
		// Sharing the immutable string gives an independent copy.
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
