/*
 * Holds a script and typeface pair read from a font element. parseXml reads both attributes from
 * the current start event and then skips ahead to the closing font tag. toString writes a
 * self-closing a:font tag that carries only the non-null attributes, and clone copies both strings
 * into a fresh instance.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class SupplementalFont
{
	private String script;
	private String typeface;

	public SupplementalFont()
	{
	}

	public SupplementalFont(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseXml(reader);
	}
	
	/**
	 * Both attributes must be read before the loop, because the first next() moves off the start
	 * element and its attributes. An absent attribute stays null.
	 */
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		script = reader.get().getAttributeValue(null, "script");
		typeface = reader.get().getAttributeValue(null, "typeface");

		while (true)
		{
			// The whole extLst subtree is skipped by its own inner loop, so a font end tag nested
			// inside an extension cannot end the outer loop early. The inner loop stops on the
			// extLst end event, which the outer loop then steps past.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public SupplementalFont clone()
	{
		SupplementalFont copy = new SupplementalFont();

		copy.script = script;
		copy.typeface = typeface;

		return copy;
	}

	@Override
	public String toString()
	{
		// With both fields null the result is just "<a:font/>". Each attribute value goes through
		// Util.encodeEscapeCharacters before it is quoted.
		String value = "";

		if (script != null)
		{
			value += " script=\"" + Util.encodeEscapeCharacters(script) + "\"";
		}

		if (typeface != null)
		{
			value += " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
		}

		value += "/>";

		return "<a:font" + value;
	}

	public String getScript()
	{
		return script;
	}

	public void setScript(String script)
	{
		this.script = script;
	}

	public String getTypeface()
	{
		return typeface;
	}

	public void setTypeface(String typeface)
	{
		this.typeface = typeface;
	}
}
