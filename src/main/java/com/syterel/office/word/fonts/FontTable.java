/*
 * Collects the w:font entries of the font table part and writes the whole part back. The reader
 * constructor gathers each entry as a Font, clone makes a new list of cloned Fonts, and toString
 * prefixes an XML declaration and the w:fonts root with its namespace declarations before the kept
 * entries.
 */
package com.syterel.office.word.fonts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the font table part (w:fonts).
 */
public class FontTable
{
	private List<Font> items = new ArrayList<Font>();

	public FontTable()
	{
	}

	/**
	 * Reads the w:font children of the w:fonts element the reader stands on, up to its end tag.
	 */
	public FontTable(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Both the end test and the start test require the Util.W namespace, so same-named
		// elements in other namespaces neither stop the loop nor become fonts.
		while (!(reader.get().isEndElement() && "fonts".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			if (reader.get().isStartElement() && "font".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI()))
			{
				items.add(new Font(reader));
			}

			reader.get().next();
		}
	}

	public List<Font> getFonts()
	{
		return items;
	}

	@Override
	public FontTable clone()
	{
		FontTable copy = new FontTable();

		for (Font item : items)
		{
			copy.items.add(item.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xml.append("<w:fonts xmlns:w=\"" + Util.W + "\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");

		for (Font item : items)
		{
			xml.append(item.toString());
		}

		return xml.append("</w:fonts>").toString();
	}
}
