/*
 * Reads and writes the dk1 theme color element, whose single color lives in the colorChoice field
 * inherited from Color. The reader constructor scans forward, building a color object for each of
 * six recognised DrawingML color children, until it reaches the dk1 end tag. clone and toString
 * rebuild the same structure from that one field.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Dark1 extends Color
{
	/**
	 * Creates a drawing dark 1 color
	 */
	public Dark1()
	{

	}

	public Dark1(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The loop ends on the dk1 end tag and does not advance past it. All earlier events,
		// including unrecognised children, are stepped over by the next() call at the bottom.
		while (true)
		{
			if (reader.get().isStartElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					// When more than one color child is present, each replaces the previous one,
					// so only the last is kept.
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
					if (reader.get().getLocalName().equals("dk1") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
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
	public Dark1 clone()
	{
		Dark1 dark1 = new Dark1();

		// A missing color stays null in the copy. Otherwise the copy receives a clone rather than
		// the same color object.
		if (super.colorChoice != null)
		{
			dark1.colorChoice = super.colorChoice.clone();
		}

		return dark1;
	}

	@Override
	public String toString()
	{
		String str = "<a:dk1>";

		// Without a color the result is "<a:dk1></a:dk1>", an element with no content.
		if (super.colorChoice != null)
		{
			str += super.colorChoice.toString();
		}

		str += "</a:dk1>";

		return str;
	}
}
