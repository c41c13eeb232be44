/*
 * Pairs the cNvPr drawing properties with the cNvGrpSpPr group drawing properties of an nvGrpSpPr
 * element. Both start as fresh default objects, only the reader constructor replaces them, and
 * there are no setters, so copy and toString never meet null. toString collapses to one fixed
 * empty element when neither child carries anything, and isEmptyElement recognizes exactly that
 * text.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The non-visual properties of a group shape or locked canvas (a:nvGrpSpPr): its drawing
 * properties (id, name, description) and its group drawing properties (locks).
 */
public class NonVisualGroupProperties
{
	/**
	 * toString returns this and isEmptyElement compares against it, so the two stay in step only
	 * while both use this one constant.
	 */
	private static final String EMPTY = "<a:nvGrpSpPr></a:nvGrpSpPr>";

	private NonVisualDrawingProperties drawingProperties = new NonVisualDrawingProperties();
	private NonVisualGroupDrawingProperties groupDrawingProperties = new NonVisualGroupDrawingProperties();

	public NonVisualGroupProperties()
	{
	}

	NonVisualGroupProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (!(reader.get().isEndElement() && "nvGrpSpPr".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement() && "cNvPr".equals(reader.get().getLocalName()))
			{
				// Each child reader consumes its own element; a repeated child replaces the
				// earlier one.
				drawingProperties = new NonVisualDrawingProperties(reader);
			}
			else if (reader.get().isStartElement() && "cNvGrpSpPr".equals(reader.get().getLocalName()))
			{
				groupDrawingProperties = new NonVisualGroupDrawingProperties(reader);
			}

			reader.get().next();
		}
	}

	/**
	 * True for the markup of an instance with nothing set.
	 */
	static boolean isEmptyElement(String xml)
	{
		return xml == null || xml.equals(EMPTY);
	}

	public NonVisualGroupProperties copy()
	{
		NonVisualGroupProperties copy = new NonVisualGroupProperties();
		copy.drawingProperties = drawingProperties.clone();
		copy.groupDrawingProperties = groupDrawingProperties.copy();

		return copy;
	}

	@Override
	public String toString()
	{
		String drawing = drawingProperties.toString();
		// The a prefix is forced here, because both EMPTY and the comparison below are spelled
		// with a.
		String group = groupDrawingProperties.toString("a");

		// Both children must be empty. For example, an unset drawing part combined with a group
		// locking still writes the full element with both children.
		if (NonVisualDrawingProperties.isEmptyTag(drawing) && group.equals("<a:cNvGrpSpPr></a:cNvGrpSpPr>"))
		{
			return EMPTY;
		}

		return "<a:nvGrpSpPr>" + drawing + group + "</a:nvGrpSpPr>";
	}

	public NonVisualDrawingProperties getDrawingProperties()
	{
		return drawingProperties;
	}

	public NonVisualGroupDrawingProperties getGroupDrawingProperties()
	{
		return groupDrawingProperties;
	}
}
