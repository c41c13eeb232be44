/*
 * Stores the cNvPr attributes and the optional picLocks of an nvPicPr element as plain fields. The
 * reader constructor walks to the nvPicPr end, taking attributes from any cNvPr start tag and
 * handing any picLocks start tag to PictureLocking. toString(prefix) rebuilds the whole element
 * and always includes a cNvPicPr child. copy duplicates every field.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The non-visual properties of a picture (nvPicPr): the drawing id, name, description and hidden
 * flag (cNvPr) and the picture locks (cNvPicPr). It is read in either the DrawingML or the picture
 * namespace and written with the prefix of the picture that holds it.
 */
public class PictureNonVisualProperties
{
	/**
	 * Kept as text exactly as read, not parsed as a number.
	 */
	private String id;
	private String name;
	private String description;
	private boolean hidden;
	private PictureLocking locking;

	public PictureNonVisualProperties()
	{
	}

	PictureNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (!(reader.get().isEndElement() && "nvPicPr".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement() && "cNvPr".equals(reader.get().getLocalName()))
			{
				// Attributes are looked up with no namespace. A missing one leaves its field null,
				// which toString then treats as unset.
				id = reader.get().getAttributeValue(null, "id");
				name = reader.get().getAttributeValue(null, "name");
				description = reader.get().getAttributeValue(null, "descr");

				String hiddenValue = reader.get().getAttributeValue(null, "hidden");
				// An absent hidden attribute means false; a present value goes through
				// DrawingEnumUtil.parseBoolean.
				hidden = hiddenValue != null && DrawingEnumUtil.parseBoolean(hiddenValue);
			}
			else if (reader.get().isStartElement() && "picLocks".equals(reader.get().getLocalName()))
			{
				// picLocks sits inside cNvPicPr, and it is found because the loop visits every
				// event, including the cNvPicPr start tag it does not match.
				locking = new PictureLocking(reader);
			}

			reader.get().next();
		}
	}

	public PictureNonVisualProperties copy()
	{
		PictureNonVisualProperties copy = new PictureNonVisualProperties();
		copy.id = id;
		copy.name = name;
		copy.description = description;
		copy.hidden = hidden;
		// The strings are shared, being immutable; the locking is cloned when present.
		copy.locking = locking != null ? locking.clone() : null;

		return copy;
	}

	@Override
	public String toString()
	{
		return toString("a");
	}

	/**
	 * Writes the element with the given namespace prefix ("a", or "pic" inside a Word picture).
	 * The drawing id and name are required, so 0 and "" stand in for unset ones.
	 */
	String toString(String prefix)
	{
		// A new instance writes <a:nvPicPr><a:cNvPr id="0" name=""/><a:cNvPicPr/></a:nvPicPr>, the
		// text PictureNonVisualUtil compares with. An instance with id set to 0 and nothing else
		// matches it too.
		String xml = "<" + prefix + ":nvPicPr><" + prefix + ":cNvPr id=\"" + Util.encodeEscapeCharacters(id != null ? id : "0")
				+ "\" name=\"" + Util.encodeEscapeCharacters(name != null ? name : "") + "\"";

		if (description != null)
		{
			// A null description omits descr, while an empty description writes descr with no
			// text.
			xml += " descr=\"" + Util.encodeEscapeCharacters(description) + "\"";
		}

		if (hidden)
		{
			// Only true is written, as 1; false is the default and is left out.
			xml += " hidden=\"1\"";
		}

		xml += "/>";

		if (locking != null)
		{
			xml += "<" + prefix + ":cNvPicPr>" + locking.toString() + "</" + prefix + ":cNvPicPr>";
		}
		else
		{
			// Without a locking, a self-closing cNvPicPr is still written, so this child is never
			// missing.
			xml += "<" + prefix + ":cNvPicPr/>";
		}

		return xml + "</" + prefix + ":nvPicPr>";
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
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

	public PictureLocking getLocking()
	{
		return locking;
	}

	public void setLocking(PictureLocking locking)
	{
		this.locking = locking;
	}
}
