/*
 * Splits an nvSpPr element into its cNvPr and cNvSpPr children, each parsed by its own class, and
 * writes them back in that order inside cdr:nvSpPr. Both parts start as fresh instances, so the
 * getters never return null after construction. A part is left out of the output when its text
 * matches that part's empty form.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.NonVisualShapeDrawingProperties;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The non-visual properties of a shape in a chart drawing (cdr:nvSpPr): its drawing properties
 * and its shape drawing properties (text box, locks).
 */
public class NonVisualShapeProperties
{
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();
	private NonVisualShapeDrawingProperties shapeProperties = new NonVisualShapeDrawingProperties();

	public NonVisualShapeProperties()
	{
	}

	NonVisualShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// There is no advance before the first test: the start event of nvSpPr matches neither
		// branch and is stepped over, as is any other child, one event at a time.
		while (!(reader.get().isEndElement() && "nvSpPr".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement() && "cNvPr".equals(reader.get().getLocalName()))
			{
				nonVisualProperties = new NonVisualProperties(reader);
			}
			else if (reader.get().isStartElement() && "cNvSpPr".equals(reader.get().getLocalName()))
			{
				shapeProperties = new NonVisualShapeDrawingProperties(reader);
			}

			reader.get().next();
		}
	}

	public NonVisualShapeProperties copy()
	{
		NonVisualShapeProperties copy = new NonVisualShapeProperties();
		copy.nonVisualProperties = nonVisualProperties.clone();
		copy.shapeProperties = shapeProperties.copy();

		return copy;
	}

	@Override
	public String toString()
	{
		String drawing = nonVisualProperties.toString();
		// The check below compares this text with an empty cdr:cNvSpPr wrapper, so dropping the
		// part relies on this call writing that exact form.
		String shape = shapeProperties.toString("cdr");

		return "<cdr:nvSpPr>" + (NonVisualProperties.isEmpty(drawing) ? "" : drawing) + (shape.equals("<cdr:cNvSpPr></cdr:cNvSpPr>") ? "" : shape) + "</cdr:nvSpPr>";
	}

	public NonVisualProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}

	public NonVisualShapeDrawingProperties getShapeProperties()
	{
		return shapeProperties;
	}
}
