/*
 * Reads a w:tc into a CellProperties and an ordered list of block elements: paragraphs, nested
 * tables, structured document tags and customXml. It writes them back with the properties first.
 * The width, span, alignment and merge accessors all delegate to the same CellProperties that
 * toString writes. getContentElements flattens the nested content for callers that walk the whole
 * document.
 */
package com.syterel.office.word.tables;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.IBlockElement;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.VerticalAlignmentType;
import com.syterel.office.word.customMarkup.CustomXml;
import com.syterel.office.word.customMarkup.StructuredDocumentTag;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * A table cell (w:tc): its properties and its block content (paragraphs and nested tables). A cell
 * needs at least one paragraph, so an empty cell writes an empty w:p.
 */
public class Cell implements IContentElement
{
	private CellProperties properties = new CellProperties();
	private List<IBlockElement> content = new ArrayList<IBlockElement>();

	public Cell()
	{
	}

	Cell(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Starts on the w:tc start tag, which matches no branch, and stops on the w:tc end tag.
		// Other elements are not kept, but the loop steps into them, so a recognised element
		// nested inside one is still read as direct content.
		while (true)
		{
			if (reader.get().isStartElement() && Util.W.equals(reader.get().getNamespaceURI()))
			{
				String name = reader.get().getLocalName();

				// Each child parser must leave the reader on its own end tag, so the next() at the
				// bottom then moves past it.
				if (name.equals("tcPr"))
				{
					properties = new CellProperties(reader);
				}
				else if (name.equals("p"))
				{
					content.add(new Paragraph(reader));
				}
				else if (name.equals("tbl"))
				{
					content.add(new Table(reader));
				}
				else if (name.equals("sdt"))
				{
					content.add(new StructuredDocumentTag(reader));
				}
				else if (name.equals("customXml"))
				{
					content.add(new CustomXml(reader));
				}
			}
			else if (reader.get().isEndElement() && "tc".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI()))
			{
				break;
			}

			reader.get().next();
		}
	}

	public void add(Paragraph paragraph)
	{
		content.add(paragraph);
	}

	public void add(Table table)
	{
		content.add(table);
	}

	public void add(IBlockElement element)
	{
		content.add(element);
	}

	public List<IBlockElement> getContent()
	{
		return content;
	}

	public List<IContentElement> getContentElements()
	{
		// Pre-order: each block element comes before whatever its own getContentElements returns.
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IBlockElement element : content)
		{
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	@Override
	public Cell clone()
	{
		Cell copy = new Cell();
		copy.properties = properties.clone();

		for (IBlockElement element : content)
		{
			// Each block element is cloned, so the copy's content can change without touching this
			// cell.
			copy.content.add(element.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder xml = new StringBuilder("<w:tc>");
		// The properties are always written, even when empty, whereas Row drops an empty trPr.
		xml.append(properties.toString());

		for (IBlockElement element : content)
		{
			xml.append(element.toString());
		}

		if (content.isEmpty())
		{
			xml.append("<w:p/>");
		}

		return xml.append("</w:tc>").toString();
	}

	public CellProperties getProperties()
	{
		return properties;
	}

	/**
	 * The accessors below read and change the CellProperties held in properties, so a change
	 * through them shows up in getProperties and in toString.
	 */
	public Width getWidth()
	{
		return properties.getWidth();
	}

	public void setWidth(Width width)
	{
		properties.setWidth(width);
	}

	public int getGridSpan()
	{
		return properties.getGridSpan();
	}

	public void setGridSpan(int gridSpan)
	{
		properties.setGridSpan(gridSpan);
	}

	public VerticalAlignmentType getVerticalAlignment()
	{
		return properties.getVerticalAlignment();
	}

	public void setVerticalAlignment(VerticalAlignmentType alignment)
	{
		properties.setVerticalAlignment(alignment);
	}

	public HorizontallyMergedCell getHorizontallyMergedCell()
	{
		return properties.getHorizontallyMergedCell();
	}

	public void setHorizontallyMergedCell(HorizontallyMergedCell merge)
	{
		properties.setHorizontallyMergedCell(merge);
	}

	public VerticallyMergedCell getVerticallyMergedCell()
	{
		return properties.getVerticallyMergedCell();
	}

	public void setVerticallyMergedCell(VerticallyMergedCell merge)
	{
		properties.setVerticallyMergedCell(merge);
	}
}
