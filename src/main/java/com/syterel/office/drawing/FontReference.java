/*
 * Models a DrawingML fontRef element, which names a font collection through its idx attribute and
 * may carry a color. Reading converts idx to a FontCollectionIndex, then walks events until the
 * closing fontRef tag, keeping the last color child it recognises. clone copies the index and
 * deep-copies the color. toString writes idx only when the index is not NONE.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class FontReference
{
	private ColorChoice colorChoice;
	/**
	 * NONE stands for an absent idx attribute and is never written out.
	 */
	private FontCollectionIndex index = FontCollectionIndex.NONE;

	public FontReference()
	{

	}

	public FontReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readFontReference(reader);
	}

	private void readFontReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Taken from the fontRef start tag the reader is on before the loop moves past it; a
		// missing or empty attribute keeps NONE.
		String value = reader.get().getAttributeValue(null, "idx");

		if (value != null && value.length() > 0)
		{
			// Conversion from text is left to DrawingEnumUtil, and toString uses its
			// fontCollectionIndexToString to turn the value back into text.
			index = DrawingEnumUtil.parseFontCollectionIndex(value);
		}

		while (true)
		{
			// Only start tags in the DrawingML main namespace match, and each recognised color
			// replaces the previous one.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new HslColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}

			// Breaking before next() leaves the reader on the closing fontRef tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fontRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public FontReference clone()
	{
		FontReference tmp = new FontReference();

		if (colorChoice != null)
		{
			tmp.colorChoice = colorChoice.clone();
		}

		// The enum value is shared between the original and the copy.
		tmp.index = index;

		return tmp;
	}

	@Override
	public String toString()
	{
		String value = "<a:fontRef";

		if (index != FontCollectionIndex.NONE)
		{
			value += (" idx=\"" + DrawingEnumUtil.fontCollectionIndexToString(index) + "\"");
		}

		value += ">";

		if (colorChoice != null)
		{
			value += colorChoice.toString();
		}

		value += "</a:fontRef>";

		return value;
	}
	
	public ColorChoice getColorChoice()
	{
		return colorChoice;
	}

	public void setColorChoice(ColorChoice value)
	{
		colorChoice = value;
	}

	public FontCollectionIndex getIndex()
	{
		return index;
	}

	public void setIndex(FontCollectionIndex value)
	{
		index = value;
	}
}
