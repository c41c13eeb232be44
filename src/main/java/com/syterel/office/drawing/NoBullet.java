package com.syterel.office.drawing;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Element read from and written back as OOXML: the markup read is kept as it was and written
 * back unchanged; a new instance writes nothing.
 */
public class NoBullet extends TextBullet
{
	private String xml = "";

	public NoBullet()
	{
	}

	public NoBullet(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = reader.readOuterXml();
	}

	@Override
	public NoBullet clone()
	{
		NoBullet copy = new NoBullet();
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
