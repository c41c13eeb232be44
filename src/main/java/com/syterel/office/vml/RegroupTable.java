/*
 * Represents an o:regrouptable: a list of RegroupEntry items plus an optional v:ext setting.
 * Parsing starts on the table's start tag. Each office-namespace entry start tag goes to
 * RegroupEntry, which reads through its own end tag, and parsing stops at the table's end tag.
 * toString rebuilds the element with its entries in list order, and clone copies each entry.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class RegroupTable
{
	/**
	 * Gets Specifies the relationship between an original grouping and the current grouping.
	 */
	public List<RegroupEntry> getEntries() {
		return entries;
	}

	/**
	 * Gets or sets specifies that elements be ignored when they are not understood by a producer.
	 */
	public ExtensionHandlingBehavior getExtensionHandlingBehavior() {
		return extensionHandlingBehavior;
	}

	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior value) {
		extensionHandlingBehavior = value;
	}

	/**
	 * getEntries returns this live list, so callers change the entries directly. Both constructors
	 * create it, so it starts empty rather than null.
	 */
	private List<RegroupEntry> entries;
	private ExtensionHandlingBehavior extensionHandlingBehavior;

	public RegroupTable()
	{
		entries = new ArrayList<RegroupEntry>();
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	}

	RegroupTable(InternalXMLStreamReader reader) throws XMLStreamException
	{
		entries = new ArrayList<RegroupEntry>();
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// ext is read in the VML namespace, although the element itself is matched in the office
		// namespace. A missing or empty value keeps NONE.
		String ext = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");

		if (ext != null && ext.length() > 0)
		{
			extensionHandlingBehavior = VmlValueConverter.parseExtensionHandlingBehavior(ext);
		}

		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("entry") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				// The entry parser leaves the reader on the entry end tag. That tag fails the
				// table end-tag test below and is then skipped by next(). Duplicate entries are
				// all kept.
				RegroupEntry entry = new RegroupEntry(reader);
				entries.add(entry);
			}

			// Breaking here leaves the reader on the table's own end tag, the same place where the
			// child parsers stop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regrouptable") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public RegroupTable clone()
	{
		RegroupTable copy = new RegroupTable();

		for (RegroupEntry entry : entries)
		{
			copy.entries.add(entry.clone());
		}

		copy.extensionHandlingBehavior = extensionHandlingBehavior;

		return copy;
	}

	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("<o:regrouptable");

		// NONE also means unset, so it is never written as an attribute.
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
		{
			stringBuilder.append(" v:ext=\"" + VmlValueConverter.formatExtensionHandlingBehavior(extensionHandlingBehavior) + "\"");
		}

		stringBuilder.append(">");

		for (int i = 0; i < entries.size(); i++)
		{
			stringBuilder.append(entries.get(i).toString());
		}

		stringBuilder.append("</o:regrouptable>");

		return stringBuilder.toString();
	}
}
