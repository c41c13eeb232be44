/*
 * Pairs the cNvPr and cNvSpPr children of an nvSpPr element. Both start as default objects and
 * only the reader constructor replaces them, so copy and toString need no null checks. copy clones
 * the drawing part and copies the shape part. toString always writes the a prefix and collapses to
 * the bare element pair when both children are empty.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The non-visual properties of a shape (a:nvSpPr): its drawing properties (id, name,
 * description) and its shape drawing properties (text box, locks).
 */
public class NonVisualShapeProperties
{
	private NonVisualDrawingProperties nonVisualDrawingProperties = new NonVisualDrawingProperties();
	private NonVisualShapeDrawingProperties nonVisualShapeDrawingProperties = new NonVisualShapeDrawingProperties();

	public NonVisualShapeProperties()
	{
	}

	NonVisualShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Stops at the first nvSpPr end tag in any namespace. Children other than cNvPr and
		// cNvSpPr are stepped over event by event.
		while (!(reader.get().isEndElement() && "nvSpPr".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement() && "cNvPr".equals(reader.get().getLocalName()))
			{
				nonVisualDrawingProperties = new NonVisualDrawingProperties(reader);
			}
			else if (reader.get().isStartElement() && "cNvSpPr".equals(reader.get().getLocalName()))
			{
				nonVisualShapeDrawingProperties = new NonVisualShapeDrawingProperties(reader);
			}

			reader.get().next();
		}
	}

	public NonVisualShapeProperties copy()
	{
		NonVisualShapeProperties copy = new NonVisualShapeProperties();
		copy.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		copy.nonVisualShapeDrawingProperties = nonVisualShapeDrawingProperties.copy();

		return copy;
	}

	/**
	 * With nothing set this is "&lt;a:nvSpPr&gt;&lt;/a:nvSpPr&gt;".
	 */
	@Override
	public String toString()
	{
		String drawing = nonVisualDrawingProperties.toString();
		String shape = nonVisualShapeDrawingProperties.toString("a");

		// The shape part counts as empty only when textBox is false and there is no locking,
		// because only then does its a-prefixed text equal this literal.
		if (NonVisualDrawingProperties.isEmptyTag(drawing) && shape.equals("<a:cNvSpPr></a:cNvSpPr>"))
		{
			return "<a:nvSpPr></a:nvSpPr>";
		}

		return "<a:nvSpPr>" + drawing + shape + "</a:nvSpPr>";
	}

	public NonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}

	public NonVisualShapeDrawingProperties getNonVisualShapeDrawingProperties()
	{
		return nonVisualShapeDrawingProperties;
	}
}
