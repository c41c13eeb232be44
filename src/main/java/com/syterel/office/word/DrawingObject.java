/*
 * Parses the children of a w:drawing: an inline drawing becomes an Inline whose elements are
 * reported through getContentElements, while an anchored one stays a string; toString writes the
 * inline first, then the anchor markup, inside a new w:drawing element.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.drawing.Inline;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawing in a run (w:drawing). An inline drawing (wp:inline) is read into its Inline; a
 * floating one (wp:anchor) is kept as read and written back unchanged.
 */
public class DrawingObject implements IRunContent
{
	private Inline inline;
	private String anchorXml;

	public DrawingObject(Inline inline)
	{
		this.inline = inline;
	}

	DrawingObject(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Steps off the w:drawing start tag before scanning its children.
		reader.get().next();

		while (!(reader.get().isEndElement() && "drawing".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			// Children are matched by local name only; if several inline children occur, the last
			// one read is kept.
			if (reader.get().isStartElement() && "inline".equals(reader.get().getLocalName()))
			{
				inline = new Inline(reader);
			}
			else if (reader.get().isStartElement() && "anchor".equals(reader.get().getLocalName()))
			{
				anchorXml = reader.readOuterXml();
			}

			reader.get().next();
		}
	}

	private DrawingObject()
	{
	}

	public List<IContentElement> getContentElements()
	{
		// An anchored drawing adds nothing here, since its markup is not parsed.
		List<IContentElement> elements = new ArrayList<IContentElement>();

		if (inline != null)
		{
			elements.add(inline);
			elements.addAll(inline.getContentElements());
		}

		return elements;
	}

	@Override
	public DrawingObject clone()
	{
		DrawingObject copy = new DrawingObject();
		copy.inline = inline != null ? inline.clone() : null;
		copy.anchorXml = anchorXml;

		return copy;
	}

	@Override
	public String toString()
	{
		// With neither part set, the result is an empty w:drawing element with nothing between its
		// tags.
		return "<w:drawing>" + (inline != null ? inline.toString() : "") + (anchorXml != null ? anchorXml : "") + "</w:drawing>";
	}

	public Inline getInline()
	{
		return inline;
	}

	public void setInline(Inline inline)
	{
		this.inline = inline;
	}
}
