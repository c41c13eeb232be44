/*
 * Reads and writes a DrawingML extrusionClr element that wraps one color child. The reading
 * constructor walks the stream event by event from wherever the caller left it. It builds a color
 * object for each recognised start tag in the DrawingML main namespace and stops on the matching
 * end tag. clone deep-copies that color, and toString writes it back between a:extrusionClr tags.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ExtrusionColor extends Color
{
	/**
	 * Leaves the inherited colorChoice null, so toString gives an empty element; clone starts from
	 * this constructor.
	 */
	public ExtrusionColor()
	{

	}

	public ExtrusionColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Each pass tests the current event and then advances. If several color children appear,
		// the last one parsed replaces the earlier ones, and other elements are passed over
		// without being read.
		while (true)
		{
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

			// Tested after the color checks on the same event and before next(), so the loop ends
			// with the reader left on the closing tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusionClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public ExtrusionColor clone()
	{
		ExtrusionColor tmp = new ExtrusionColor();

		if (colorChoice != null)
		{
			tmp.colorChoice = colorChoice.clone();
		}

		return tmp;
	}
	
	@Override
	public String toString()
	{
		String value = "";

		if (colorChoice != null)
		{
			// The a prefix is not declared here, so enclosing output has to bind it to the
			// DrawingML namespace.
			value += "<a:extrusionClr>" + colorChoice.toString();
		}
		else
		{
			value += "<a:extrusionClr>";
		}

		value += "</a:extrusionClr>";

		return value;
	}	
}
