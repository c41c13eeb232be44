/*
 * Collects the w:endnote entries of the endnotes part and writes the part back. The reader
 * constructor hands each endnote start tag to Endnote, clone builds a list of cloned entries, and
 * toString emits an XML declaration and the w:endnotes root with w and r namespace declarations
 * around each entry's markup.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the endnotes part (w:endnotes).
 */
public class DocumentEndnotes
{
	private List<Endnote> items = new ArrayList<Endnote>();

	public DocumentEndnotes()
	{
	}

	/**
	 * Reads the w:endnote children of the w:endnotes element the reader stands on, up to its end tag.
	 */
	public DocumentEndnotes(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only an end tag named endnotes in the Util.W namespace stops the walk; endnote elements
		// in other namespaces are skipped.
		while (!(reader.get().isEndElement() && "endnotes".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			if (reader.get().isStartElement() && "endnote".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI()))
			{
				items.add(new Endnote(reader));
			}

			reader.get().next();
		}
	}

	public List<Endnote> getEndnotes()
	{
		return items;
	}

	@Override
	public DocumentEndnotes clone()
	{
		DocumentEndnotes copy = new DocumentEndnotes();

		for (Endnote item : items)
		{
			copy.items.add(item.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xml.append("<w:endnotes xmlns:w=\"" + Util.W + "\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");

		for (Endnote item : items)
		{
			xml.append(item.toString());
		}

		return xml.append("</w:endnotes>").toString();
	}
}
