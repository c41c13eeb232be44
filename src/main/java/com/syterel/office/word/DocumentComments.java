/*
 * Reads and writes a whole comments part. The reading constructor scans events until the
 * w:comments end tag and turns each w:comment start tag into a Comment. toString emits an XML
 * declaration, then the root with the w and r namespaces, then each comment in list order.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the comments part (w:comments).
 */
public class DocumentComments
{
	private List<Comment> items = new ArrayList<Comment>();

	public DocumentComments()
	{
	}

	/**
	 * Reads the w:comment children of the w:comments element the reader stands on, up to its end tag.
	 */
	public DocumentComments(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (!(reader.get().isEndElement() && "comments".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			if (reader.get().isStartElement() && "comment".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI()))
			{
				items.add(new Comment(reader));
			}

			// Advances after every event, including after a Comment has taken its element, so the
			// scan moves on from wherever readOuterXml left the reader.
			reader.get().next();
		}
	}

	public List<Comment> getComments()
	{
		// Returns the live list, not a copy: adding or removing here changes what toString writes.
		return items;
	}

	@Override
	public DocumentComments clone()
	{
		DocumentComments copy = new DocumentComments();

		for (Comment item : items)
		{
			copy.items.add(item.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xml.append("<w:comments xmlns:w=\"" + Util.W + "\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");

		for (Comment item : items)
		{
			xml.append(item.toString());
		}

		return xml.append("</w:comments>").toString();
	}
}
