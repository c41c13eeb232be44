/*
 * Wraps the JDK StAX pull reader over one XML part and turns each StAX checked exception, and any
 * read past the end, into this package's XMLStreamException, so callers catch one type. The
 * constructor builds the reader once: namespace-aware, coalescing, and with DTDs and external
 * entities off. All other methods work on the wrapped reader's current event, so callers step with
 * next() or hasNext() and then query that event. The tag name and namespace getters return null on
 * other events, where StAX would throw. An attribute lookup with a null namespace prefers an
 * unqualified attribute.
 */
package com.syterel.xml.stream;

import javax.xml.stream.XMLInputFactory;

import java.io.InputStream;

/**
 * Pull reader over one XML part. It hands on to the JDK's StAX reader and reports its errors as
 * this package's XMLStreamException. Event codes are those of javax.xml.stream.XMLStreamConstants
 * (all positive).
 */
public class XMLStreamReader
{
	/**
	 * The StAX reader every method forwards to; it is set once in the constructor and never
	 * replaced.
	 */
	private final javax.xml.stream.XMLStreamReader reader;

	public XMLStreamReader(InputStream stream) throws XMLStreamException
	{
		try
		{
			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
			// With DTD support and external entities off, no DTD is processed and no outside
			// entity is fetched, so the part is read from its own bytes only.
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			// Coalescing joins adjacent text and CDATA into one characters event, so getText
			// returns a text node whole rather than in pieces.
			factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
			// The encoding is fixed at UTF-8 here rather than taken from the part's declaration.
			reader = factory.createXMLStreamReader(stream, "UTF-8");
		}
		catch (javax.xml.stream.XMLStreamException e)
		{
			throw new XMLStreamException(e);
		}
	}

	public int next() throws XMLStreamException
	{
		try
		{
			return reader.next();
		}
		catch (javax.xml.stream.XMLStreamException e)
		{
			throw new XMLStreamException(e);
		}
		catch (java.util.NoSuchElementException e)
		{
			// Reading on past the end of the part: the element being read was never closed.
			throw new XMLStreamException("Unexpected end of XML part", e);
		}
	}

	public boolean hasNext() throws XMLStreamException
	{
		try
		{
			return reader.hasNext();
		}
		catch (javax.xml.stream.XMLStreamException e)
		{
			throw new XMLStreamException(e);
		}
	}

	public boolean isStartElement()
	{
		return reader.isStartElement();
	}

	public boolean isEndElement()
	{
		return reader.isEndElement();
	}

	public boolean isCharacters()
	{
		return reader.isCharacters();
	}

	public int getEventType()
	{
		return reader.getEventType();
	}

	/**
	 * Local name of the current start or end tag; null on any other event.
	 */
	public String getLocalName()
	{
		return reader.isStartElement() || reader.isEndElement() ? reader.getLocalName() : null;
	}

	/**
	 * Namespace of the current start or end tag; null on any other event or without a namespace.
	 */
	public String getNamespaceURI()
	{
		return reader.isStartElement() || reader.isEndElement() ? reader.getNamespaceURI() : null;
	}

	public String getPrefix()
	{
		return reader.getPrefix();
	}

	/**
	 * Value of an attribute of the current start tag, null when absent.
	 */
	public String getAttributeValue(String namespaceURI, String localName)
	{
		if (!reader.isStartElement())
		{
			return null;
		}

		// A non-null namespace goes straight to StAX, which matches the namespace and local name
		// exactly.
		if (namespaceURI == null)
		{
			// As in StAX, no namespace matches the name in any namespace; an unqualified
			// attribute (DrawingML, VML) wins over a qualified one of the same name (r:id).
			String qualified = null;

			for (int i = 0; i < reader.getAttributeCount(); i++)
			{
				String ns = reader.getAttributeNamespace(i);

				// A null localName matches no attribute, so the lookup then returns null.
				if (reader.getAttributeLocalName(i).equals(localName))
				{
					if (ns == null || ns.length() == 0)
					{
						return reader.getAttributeValue(i);
					}

					// Only the first qualified match is kept, and the loop goes on in case an
					// unqualified one follows. Example: r:id="a" then id="b" gives "b", while
					// r:id="a" alone gives "a".
					qualified = qualified == null ? reader.getAttributeValue(i) : qualified;
				}
			}

			return qualified;
		}

		return reader.getAttributeValue(namespaceURI, localName);
	}

	public int getAttributeCount()
	{
		return reader.getAttributeCount();
	}

	public String getAttributeLocalName(int index)
	{
		return reader.getAttributeLocalName(index);
	}

	public String getAttributeNamespace(int index)
	{
		return reader.getAttributeNamespace(index);
	}

	public String getAttributePrefix(int index)
	{
		return reader.getAttributePrefix(index);
	}

	public String getAttributeValue(int index)
	{
		return reader.getAttributeValue(index);
	}

	public int getNamespaceCount()
	{
		return reader.getNamespaceCount();
	}

	public String getNamespacePrefix(int index)
	{
		return reader.getNamespacePrefix(index);
	}

	public String getNamespaceURI(int index)
	{
		return reader.getNamespaceURI(index);
	}

	public String getText()
	{
		return reader.getText();
	}

	/**
	 * Text content of the current text-only element; leaves the reader on its end tag.
	 */
	public String getElementText() throws XMLStreamException
	{
		try
		{
			return reader.getElementText();
		}
		catch (javax.xml.stream.XMLStreamException e)
		{
			throw new XMLStreamException(e);
		}
	}

	public void close() throws XMLStreamException
	{
		try
		{
			// StAX close frees the reader but does not close the InputStream it reads, so the
			// caller still owns that stream.
			reader.close();
		}
		catch (javax.xml.stream.XMLStreamException e)
		{
			throw new XMLStreamException(e);
		}
	}
}
