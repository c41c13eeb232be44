/*
 * Reads and writes a DrawingML contourClr element that wraps one color, kept in the colorChoice
 * field inherited from Color. The reader constructor walks the stream and hands each recognised
 * color child to that color type's own constructor. It stops at the matching end tag. clone and
 * toString work only from that one field, so a parsed instance and a hand-built one serialise the
 * same way.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ContourColor extends Color
{
	/**
	 * Creates a drawing contour color
	 */
	public ContourColor()
	{

	}

	/**
	 * The loop stops on the contourClr end tag in the DrawingML main namespace and does not call
	 * next() on it, so that event is still current when the constructor returns.
	 */
	public ContourColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					// Each matching child replaces colorChoice, so when several color elements
					// appear the last one wins. Children with other names are stepped over by
					// next().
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
					if (reader.get().getLocalName().equals("contourClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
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
	public ContourColor clone()
	{
		ContourColor contourColor = new ContourColor();

		// A null color stays null in the copy; otherwise the copy gets the result of clone()
		// rather than the same reference.
		if (super.colorChoice != null)
		{
			contourColor.colorChoice = super.colorChoice.clone();
		}

		return contourColor;
	}

	@Override
	public String toString()
	{
		String str = "<a:contourClr>";

		// With no color the output is the empty pair "<a:contourClr></a:contourClr>".
		if (super.colorChoice != null)
		{
			str += super.colorChoice.toString();
		}

		str += "</a:contourClr>";

		return str;
	}	
}
