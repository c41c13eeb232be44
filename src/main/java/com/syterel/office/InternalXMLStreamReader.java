/*
 * Wraps one XML stream reader together with the relationships of the part it reads, so element
 * classes parsing the part can walk its events and also look up r:id targets. readOuterXml lets a
 * class keep an element it doesn't model as text. It copies events from the current start tag to
 * the matching end tag, then adds the namespace declarations the copy needs.
 */
package com.syterel.office;

import com.syterel.xml.stream.XMLStreamException;
import com.syterel.xml.stream.XMLStreamReader;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reader every element class parses from: the XML stream of one part together with that
 * part's relationships (null when the part has none), through which r:id references resolve.
 */
public class InternalXMLStreamReader
{
	private final XMLStreamReader reader;
	/**
	 * Null when the one-argument constructor was used.
	 */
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
	 * the reader on its end tag. Every namespace prefix used inside it is declared on the copied
	 * element, so the copy can be written back into any part.
	 */
	public String readOuterXml() throws XMLStreamException
	{
		StringBuilder xml = new StringBuilder();
		// Prefixes used by the copied elements and prefixed attributes, each stored with the first
		// namespace seen for it.
		Map<String, String> used = new LinkedHashMap<String, String>();
		// Declarations already written on the copied root itself, which need not be added again.
		Map<String, String> rootDeclared = new LinkedHashMap<String, String>();
		// Position just before the root start tag's '>', where the missing declarations are
		// inserted.
		int rootTagEnd = -1;
		// Counts the open elements in the copy. It returns to 0 at the root's end tag, so the loop
		// stops there without moving past it.
		int depth = 0;

		while (true)
		{
			if (reader.isStartElement())
			{
				String prefix = reader.getPrefix() == null ? "" : reader.getPrefix();
				xml.append('<').append(qualify(prefix, reader.getLocalName()));
				use(used, prefix, reader.getNamespaceURI());

				for (int i = 0; i < reader.getNamespaceCount(); i++)
				{
					String nsPrefix = reader.getNamespacePrefix(i) == null ? "" : reader.getNamespacePrefix(i);
					xml.append(nsPrefix.length() > 0 ? " xmlns:" + nsPrefix : " xmlns");
					xml.append("=\"").append(Util.encodeEscapeCharacters(reader.getNamespaceURI(i))).append('"');

					if (depth == 0)
					{
						rootDeclared.put(nsPrefix, reader.getNamespaceURI(i));
					}
				}

				for (int i = 0; i < reader.getAttributeCount(); i++)
				{
					String attributePrefix = reader.getAttributePrefix(i) == null ? "" : reader.getAttributePrefix(i);

					// The xml prefix is bound by XML itself and must not be declared, so it is not
					// recorded.
					if (attributePrefix.length() > 0 && !attributePrefix.equals("xml"))
					{
						use(used, attributePrefix, reader.getAttributeNamespace(i));
					}

					xml.append(' ').append(qualify(attributePrefix, reader.getAttributeLocalName(i))).append("=\"");
					xml.append(Util.encodeEscapeCharacters(reader.getAttributeValue(i))).append('"');
				}

				if (depth == 0)
				{
					rootTagEnd = xml.length();
				}

				xml.append('>');
				depth++;
			}
			else if (reader.isEndElement())
			{
				String prefix = reader.getPrefix() == null ? "" : reader.getPrefix();
				xml.append("</").append(qualify(prefix, reader.getLocalName())).append('>');
				depth--;

				if (depth <= 0)
				{
					break;
				}
			}
			else if (reader.isCharacters())
			{
				// Only start tags, end tags and text are copied; comments and processing
				// instructions inside the element are left out.
				xml.append(Util.encodeEscapeCharacters(reader.getText()));
			}

			reader.next();
		}

		StringBuilder declarations = new StringBuilder();

		// Example: a copied a:blip carrying r:embed, whose r prefix was declared on an ancestor
		// outside the copy, gets xmlns:r added to the copied root.
		for (Map.Entry<String, String> namespace : used.entrySet())
		{
			if (!rootDeclared.containsKey(namespace.getKey()))
			{
				declarations.append(namespace.getKey().length() > 0 ? " xmlns:" + namespace.getKey() : " xmlns");
				declarations.append("=\"").append(Util.encodeEscapeCharacters(namespace.getValue())).append('"');
			}
		}

		return xml.insert(rootTagEnd, declarations).toString();
	}

	private static String qualify(String prefix, String localName)
	{
		return prefix.length() > 0 ? prefix + ":" + localName : localName;
	}

	private static void use(Map<String, String> used, String prefix, String namespaceURI)
	{
		// An empty namespace isn't recorded, so an unprefixed element in no namespace gets no
		// xmlns.
		if (namespaceURI != null && namespaceURI.length() > 0 && !used.containsKey(prefix))
		{
			used.put(prefix, namespaceURI);
		}
	}
}
