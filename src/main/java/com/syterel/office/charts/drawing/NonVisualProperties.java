/*
 * Reads the id, name, descr and hidden attributes of a cNvPr element and writes them back as a
 * self-closing cdr:cNvPr tag. An attribute is left out when it is null, and hidden is left out
 * when it is false. Child content of the element is stepped over, not kept. A new instance
 * therefore writes the bare tag, which isEmpty recognizes so callers can drop it.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The drawing properties of an element of a chart drawing (cdr:cNvPr): id, name, description and
 * hidden flag.
 */
public class NonVisualProperties
{
	/**
	 * This is exactly what toString returns when no attribute is set.
	 */
	private static final String EMPTY = "<cdr:cNvPr/>";

	private String id;
	private String name;
	private String description;
	private boolean hidden;

	public NonVisualProperties()
	{
	}

	NonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		id = reader.get().getAttributeValue(null, "id");
		name = reader.get().getAttributeValue(null, "name");
		description = reader.get().getAttributeValue(null, "descr");

		String hiddenValue = reader.get().getAttributeValue(null, "hidden");
		// An absent attribute means not hidden. The flag is set only when parseBoolean accepts the
		// value as true.
		hidden = hiddenValue != null && DrawingEnumUtil.parseBoolean(hiddenValue);

		// Advances to this element's own end event, whatever children lie between, so the caller's
		// reader is left on it.
		while (!(reader.get().isEndElement() && "cNvPr".equals(reader.get().getLocalName())))
		{
			reader.get().next();
		}
	}

	/**
	 * True for the markup of an instance with nothing set.
	 */
	static boolean isEmpty(String xml)
	{
		return xml == null || xml.equals(EMPTY);
	}

	@Override
	public NonVisualProperties clone()
	{
		NonVisualProperties copy = new NonVisualProperties();
		copy.id = id;
		copy.name = name;
		copy.description = description;
		copy.hidden = hidden;

		return copy;
	}

	@Override
	public String toString()
	{
		String xml = "<cdr:cNvPr";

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

		// Only true is written, as "1". A hidden="0" read in therefore comes back with no hidden
		// attribute at all.
		if (hidden)
		{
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
