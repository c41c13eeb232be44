/*
 * Captures the child elements of a cNvCxnSpPr element as markup text and writes them back inside
 * one cdr:cNvCxnSpPr wrapper. A new instance or a copy keeps the same text, so an empty instance
 * writes only the bare wrapper.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The non-visual connector properties of a connector in a chart drawing (cdr:cNvCxnSpPr): its
 * locks and the shapes it starts and ends at, kept as read.
 */
public class ConnectorShapeProperties
{
	private String content = "";

	public ConnectorShapeProperties()
	{
	}

	ConnectorShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Steps off the opening tag first, so the loop sees only children and stops at the
		// matching close, leaving the reader on that end event.
		reader.get().next();

		while (!(reader.get().isEndElement() && "cNvCxnSpPr".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement())
			{
				content += reader.readOuterXml();
			}

			reader.get().next();
		}
	}

	public ConnectorShapeProperties copy()
	{
		ConnectorShapeProperties copy = new ConnectorShapeProperties();
		copy.content = content;

		return copy;
	}

	@Override
	public String toString()
	{
		return "<cdr:cNvCxnSpPr>" + content + "</cdr:cNvCxnSpPr>";
	}
}
