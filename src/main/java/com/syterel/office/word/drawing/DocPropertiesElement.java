/*
 * Parses a drawing's wp:docPr element into id, name, description and hidden flag, and rebuilds its
 * markup from them. The reader constructor reads the attributes and skips to the end tag; toString
 * writes only what is set, so a default instance gives exactly the EMPTY text isEmpty tests for.
 */
package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The drawing object properties of an inline or anchored drawing (wp:docPr): id, name,
 * description and hidden flag.
 */
public class DocPropertiesElement
{
	private static final String EMPTY = "<wp:docPr/>";

	private String id;
	private String name;
	private String description;
	private boolean hidden;

	public DocPropertiesElement()
	{
	}

	/**
	 * Package-private; the reader must stand on the docPr start tag, where the attributes are
	 * read.
	 */
	DocPropertiesElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		id = reader.get().getAttributeValue(null, "id");
		name = reader.get().getAttributeValue(null, "name");
		description = reader.get().getAttributeValue(null, "descr");

		String hiddenValue = reader.get().getAttributeValue(null, "hidden");
		// Only "1" and "true" turn the flag on; a missing attribute, "0", "false" or any other
		// text leaves it false.
		hidden = hiddenValue != null && (hiddenValue.equals("1") || hiddenValue.equals("true"));

		// Child elements are passed over; for a self-closing docPr the next event is already the
		// end tag.
		while (!(reader.get().isEndElement() && "docPr".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	/**
	 * True for the markup of a docPr with nothing set.
	 */
	public static boolean isEmpty(String value)
	{
		return value == null || value.equals(EMPTY);
	}

	public DocPropertiesElement copy()
	{
		DocPropertiesElement copy = new DocPropertiesElement();
		copy.id = id;
		copy.name = name;
		copy.description = description;
		copy.hidden = hidden;

		return copy;
	}

	@Override
	public String toString()
	{
		String xml = "<wp:docPr";

		if (id != null)
		{
			xml += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (name != null)
		{
			xml += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (description != null)
		{
			xml += " descr=\"" + Util.encodeEscapeCharacters(description) + "\"";
		}

		if (hidden)
		{
			// Always written as "1", so a value read as "true" comes back as "1".
			xml += " hidden=\"1\"";
		}

		return xml + "/>";
	}

	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}
}
