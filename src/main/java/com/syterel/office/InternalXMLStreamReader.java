package com.syterel.office;

import com.syterel.xml.stream.XMLStreamException;
import com.syterel.xml.stream.XMLStreamReader;

import java.io.InputStream;

/**
 * The reader every element class parses from: the XML stream of one part together with that
 * part's relationships (null when the part has none), through which r:id references resolve.
 */
public class InternalXMLStreamReader
{
	private final XMLStreamReader reader;
	private final Relationship relationship;

	public InternalXMLStreamReader(InputStream stream) throws XMLStreamException
	{
		this(stream, null);
	}

	public InternalXMLStreamReader(InputStream stream, Relationship relationship) throws XMLStreamException
	{
		this.reader = new XMLStreamReader(stream);
		this.relationship = relationship;
	}

	public XMLStreamReader get()
	{
		return reader;
	}

	public Relationship getRelationship()
	{
		return relationship;
	}

	/**
	 * Copies the element the reader stands on, with everything inside it, as XML text, and leaves
	 * the reader on its end tag. Namespace declarations of the element are kept, and the prefixes
	 * used inside it are declared on it, so the copy can be written back into any part.
	 */
	public String readOuterXml() throws XMLStreamException
	{
		StringBuilder xml = new StringBuilder();
		int depth = 0;

		while (true)
		{
			if (reader.isStartElement())
			{
				String prefix = reader.getPrefix();
				String name = prefix != null && prefix.length() > 0 ? prefix + ":" + reader.getLocalName() : reader.getLocalName();
				xml.append('<').append(name);

				if (depth == 0 || reader.getNamespaceCount() > 0)
				{
					boolean declared = false;

					for (int i = 0; i < reader.getNamespaceCount(); i++)
					{
						String nsPrefix = reader.getNamespacePrefix(i);
						xml.append(nsPrefix != null && nsPrefix.length() > 0 ? " xmlns:" + nsPrefix : " xmlns");
						xml.append("=\"").append(Util.encodeEscapeCharacters(reader.getNamespaceURI(i))).append('"');
						declared |= (prefix == null ? "" : prefix).equals(nsPrefix == null ? "" : nsPrefix);
					}

					if (depth == 0 && !declared && reader.getNamespaceURI() != null)
					{
						xml.append(prefix != null && prefix.length() > 0 ? " xmlns:" + prefix : " xmlns");
						xml.append("=\"").append(Util.encodeEscapeCharacters(reader.getNamespaceURI())).append('"');
					}
				}

				for (int i = 0; i < reader.getAttributeCount(); i++)
				{
					String attributePrefix = reader.getAttributePrefix(i);
					xml.append(' ');

					if (attributePrefix != null && attributePrefix.length() > 0)
					{
						xml.append(attributePrefix).append(':');
					}

					xml.append(reader.getAttributeLocalName(i)).append("=\"");
					xml.append(Util.encodeEscapeCharacters(reader.getAttributeValue(i))).append('"');
				}

				xml.append('>');
				depth++;
			}
			else if (reader.isEndElement())
			{
				String prefix = reader.getPrefix();
				String name = prefix != null && prefix.length() > 0 ? prefix + ":" + reader.getLocalName() : reader.getLocalName();
				xml.append("</").append(name).append('>');
				depth--;

				if (depth <= 0)
				{
					break;
				}
			}
			else if (reader.isCharacters())
			{
				xml.append(Util.encodeEscapeCharacters(reader.getText()));
			}

			reader.next();
		}

		return xml.toString();
	}
}
