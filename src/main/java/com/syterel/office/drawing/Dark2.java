/*
 * Reads and writes the dk2 theme color element, holding one color in the colorChoice field
 * inherited from Color. Parsing walks the stream, creating a color object from any of six
 * recognised DrawingML color children, and stops at the dk2 end tag. clone and toString derive
 * everything from that single field.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Dark2 extends Color
{
	/**
	 * Creates a drawing dark 2 color
	 */
	public Dark2()
	{

	}

	public Dark2(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The reader is left on the dk2 end tag rather than past it. Every other event, including
		// unrecognised elements, is skipped by the next() call at the end of each pass.
		while (true)
		{
			if (reader.get().isStartElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					// Each recognised color child overwrites colorChoice, so if several appear,
					// the last one parsed is the one kept.
					if (reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						super.colorChoice = new HslColor(reader);
					}
					else if (reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						super.colorChoice = new PresetColor(reader);
					}
					else if (reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						super.colorChoice = new SchemeColor(reader);
					}
					else if (reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						super.colorChoice = new RgbColor(reader);
					}
					else if (reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						super.colorChoice = new RgbHexColor(reader);
					}
					else if (reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						super.colorChoice = new SystemColor(reader);
					}
				}
			}
			else if (reader.get().isEndElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					if (reader.get().getLocalName().equals("dk2") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}
				}
			}

			reader.get().next();
		}
	}

	/**
	 * Clones object.
	 * 
	 * @return object clone
	 */
	@Override
	public Dark2 clone()
	{
		Dark2 dark2 = new Dark2();

		// Only a non-null color is cloned, so a missing color stays null in the copy instead of
		// causing a failed clone() call.
		if (super.colorChoice != null)
		{
			dark2.colorChoice = super.colorChoice.clone();
		}

		return dark2;
	}

	@Override
	public String toString()
	{
		String str = "<a:dk2>";

		// When no color is set, the output is just "<a:dk2></a:dk2>".
		if (super.colorChoice != null)
		{
			str += super.colorChoice.toString();
		}

		str += "</a:dk2>";

		return str;
	}
}
