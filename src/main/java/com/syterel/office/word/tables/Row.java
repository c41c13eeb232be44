/*
 * Reads a w:tr into a RowProperties and its cells in order, then writes them back with the
 * properties first. getContentElements and clone recurse into each Cell, so the whole subtree is
 * flattened or copied.
 */
package com.syterel.office.word.tables;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * A table row (w:tr): its properties and its cells in order.
 */
public class Row implements IRowContent
{
	private RowProperties properties = new RowProperties();
	private List<Cell> cells = new ArrayList<Cell>();

	public Row()
	{
	}

	Row(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Starts on the w:tr start tag and ends on the w:tr end tag. Only trPr and tc are kept,
		// and the loop steps into any other element.
		while (true)
		{
			if (reader.get().isStartElement() && Util.W.equals(reader.get().getNamespaceURI()))
			{
				if (reader.get().getLocalName().equals("trPr"))
				{
					properties = new RowProperties(reader);
				}
				else if (reader.get().getLocalName().equals("tc"))
				{
					cells.add(new Cell(reader));
				}
			}
			else if (reader.get().isEndElement() && "tr".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI()))
			{
				break;
			}

			reader.get().next();
		}
	}

	public void add(Cell cell)
	{
		cells.add(cell);
	}

	public List<Cell> getCells()
	{
		return cells;
	}

	public List<IContentElement> getContentElements()
	{
		// Each cell comes before its own content elements.
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (Cell cell : cells)
		{
			elements.add(cell);
			elements.addAll(cell.getContentElements());
		}

		return elements;
	}

	@Override
	public Row clone()
	{
		Row copy = new Row();
		copy.properties = properties.clone();

		for (Cell cell : cells)
		{
			copy.cells.add(cell.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder xml = new StringBuilder("<w:tr>");
		String propertiesXml = properties.toString();

		// Only this exact empty form is dropped. Properties with any content are written.
		if (!propertiesXml.equals("<w:trPr></w:trPr>"))
		{
			xml.append(propertiesXml);
		}

		for (Cell cell : cells)
		{
			xml.append(cell.toString());
		}

		return xml.append("</w:tr>").toString();
	}

	public RowProperties getProperties()
	{
		return properties;
	}
}
