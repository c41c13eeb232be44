/*
 * Keeps a form field's help text as a value plus an InfoTextType. It is read from the attributes
 * of a w:helpText element and written back as a single self-closing element; clone copies both
 * fields.
 */
package com.syterel.office.word.fields;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class HelpText
{
	private InfoTextType type = InfoTextType.NONE;
	private String value;

	public HelpText()
	{
	}

	HelpText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readFromReader(reader);
	}
	
	/**
	 * Reads w:val and w:type from the current start element, then advances to the matching
	 * </w:helpText>, skipping any content inside it. The reader is left on that end element, for
	 * the caller's loop to step past. An absent or empty type keeps NONE.
	 */
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException
	{
		value = reader.get().getAttributeValue(Util.W, "val");
		String typeString = reader.get().getAttributeValue(Util.W, "type");
		
		if (typeString != null && typeString.length() > 0)
		{
			type = WordEnumUtil.parseInfoTextType(typeString);
		}

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("helpText") &&
				reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}

	public HelpText clone()
	{
		HelpText newHelpText = new HelpText();

		newHelpText.type = type;
		newHelpText.value = value;

		return newHelpText;
	}

	public String toString()
	{
		String xml = "";

		// NONE leaves out w:type. With both fields unset the result is <w:helpText/>.
		if (type != InfoTextType.NONE)
		{
			xml = " w:type=\"" + WordEnumUtil.parseInfoTextType(type) + "\"";
		}
		
		if (value != null)
		{
			xml += " w:val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		xml = "<w:helpText" + xml + "/>";

		return xml;
	}

	public InfoTextType getType()
	{
		return type;
	}

	public void setType(InfoTextType type)
	{
		this.type = type;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}	
}
