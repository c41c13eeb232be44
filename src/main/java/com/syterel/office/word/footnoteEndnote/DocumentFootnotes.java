/*
 * Collects the w:footnote entries of the footnotes part and writes the part back. Reading turns
 * each w:footnote start tag into a Footnote, clone copies every entry into a new list, and
 * toString wraps the entries' markup in an XML declaration and a w:footnotes root declaring the w
 * and r namespaces.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the footnotes part (w:footnotes).
 */
public class DocumentFootnotes
{
	private List<Footnote> items = new ArrayList<Footnote>();

	public DocumentFootnotes()
	{
	}

	/**
	 * Reads the w:footnote children of the w:footnotes element the reader stands on, up to its end tag.
	 */
	public DocumentFootnotes(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Stops only at the w:footnotes end tag in the Util.W namespace.
		while (!(reader.get().isEndElement() && "footnotes".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			if (reader.get().isStartElement() && "footnote".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI()))
			{
				items.add(new Footnote(reader));
			}

			reader.get().next();
		}
	}

	public List<Footnote> getFootnotes()
	{
		// The list itself is returned, not a copy, so changes to it show up in toString.
		return items;
	}

	@Override
	public DocumentFootnotes clone()
	{
		DocumentFootnotes copy = new DocumentFootnotes();

		for (Footnote item : items)
		{
			copy.items.add(item.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xml.append("<w:footnotes xmlns:w=\"" + Util.W + "\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");

		for (Footnote item : items)
		{
			xml.append(item.toString());
		}

		return xml.append("</w:footnotes>").toString();
	}
}
