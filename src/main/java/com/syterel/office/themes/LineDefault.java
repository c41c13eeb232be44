package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ShapeProperties;
import com.syterel.office.drawing.ShapeStyle;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Holds the a:lnDef defaults. The body and shape properties always have a value, while the list
 * style and shape style may be null.
 */
public class LineDefault
{
	private TextListStyle textListStyle;
	private ShapeStyle style;
	/**
	 * These start non-null so that clone and toString can call them directly. A parsed bodyPr or
	 * spPr replaces the default.
	 */
	private TextBodyProperties textBodyProperties = new TextBodyProperties();
	private ShapeProperties shapeProperties = new ShapeProperties();

	public LineDefault()
	{
	}

	/**
	 * Expects the reader to be inside lnDef. It stops on the lnDef end element.
	 */
	LineDefault(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readLineDefault(reader);
	}

	private void readLineDefault(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bodyPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// If an element appears twice, the later occurrence replaces the earlier one.
				textBodyProperties = new TextBodyProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lstStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textListStyle = new TextListStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shapeProperties = new ShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				style = new ShapeStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// skip the whole extension list, up to its end element
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}

			// This is checked after dispatch on the same event. Reaching the lnDef end tag ends
			// parsing even when no child was read.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnDef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public LineDefault clone()
	{
		LineDefault lineDefault = new LineDefault();

		// Every part is cloned, so the copy shares no objects with the original. The null checks
		// match the two fields that are allowed to be null.
		lineDefault.textBodyProperties = this.textBodyProperties.clone();

		if (textListStyle != null)
		{
			lineDefault.textListStyle = this.textListStyle.clone();
		}

		lineDefault.shapeProperties = this.shapeProperties.clone();

		if (style != null)
		{
			lineDefault.style = this.style.clone();
		}

		return lineDefault;
	}

	@Override
	public String toString()
	{
		String s = shapeProperties.toString();

		// The shape properties are written only when their text is not empty. Either way the
		// element opens with a:lnDef.
		if (!ShapeProperties.isEmpty(s))
		{
			s = "<a:lnDef>" + s;
		}
		else
		{
			s = "<a:lnDef>";
		}

		// The body properties are always written, because the field is never null.
		s += textBodyProperties.toString();

		if (textListStyle != null)
		{
			s += textListStyle.toString();
		}

		if (style != null)
		{
			s += style.toString();
		}

		s += "</a:lnDef>";

		return s;
	}

	/**
	 * Gets the default/override body properties for any newly created text body
	 * within the parent theme.
	 * 
	 */
	public TextBodyProperties getTextBodyProperties()
	{
		return textBodyProperties;
	}

	/**
	 * Gets the list of default paragraph and character text properties associated
	 * with this LineDefault object.
	 * 
	 */
	public TextListStyle getTextListStyle()
	{
		return textListStyle;
	}

	/**
	 * Sets the default paragraph and character text properties of text styles
	 * within the parent theme.
	 * 
	 */
	public void setTextListStyle(TextListStyle textListStyle)
	{
		this.textListStyle = textListStyle;
	}

	/**
	 * Gets the default/override shape properties for any newly created shape within
	 * the parent theme.
	 * 
	 */
	public ShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}

	/**
	 * Gets the style for any newly created shape within the parent theme, or null
	 * if none is set.
	 * 
	 */
	public ShapeStyle getStyle()
	{
		return style;
	}

	/**
	 * Sets the style for any newly created shape within the parent theme.
	 * 
	 */
	public void setStyle(ShapeStyle value)
	{
		this.style = value;
	}
}
