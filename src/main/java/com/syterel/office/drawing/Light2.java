/*
 * Reads and writes the DrawingML lt2 element, a wrapper around one color choice stored in the
 * colorChoice field inherited from Color. Parsing happens entirely in the reader constructor,
 * which dispatches each color child to its matching type and stops at the lt2 end tag. Copies and
 * serialized output are then built only from that field.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Light2 extends Color
{
	public Light2()
	{

	}

	/**
	 * The reader must already be inside lt2. Unrecognized events are skipped one at a time, and
	 * only an lt2 end tag in the DrawingML namespace ends the loop.
	 */
	public Light2(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// Only one branch can match a given event. Repeated color children overwrite each
			// other, so the last one read wins.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.colorChoice = new HslColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.colorChoice = new PresetColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.colorChoice = new SchemeColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.colorChoice = new RgbColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.colorChoice = new RgbHexColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.colorChoice = new SystemColor(reader);
			}

			// Checked in the same pass after the color branches, against the event the color
			// constructor left current.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lt2") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Runs only when the loop did not break, so on exit the reader still sits on the lt2
			// end tag.
			reader.get().next();
		}
	}

	/**
	 * A null color is left null. Otherwise the copy gets its own cloned color, not a shared
	 * reference.
	 */
	@Override
	public Light2 clone()
	{
		Light2 copy = new Light2();

		if (this.colorChoice != null)
		{
			copy.colorChoice = this.colorChoice.clone();
		}

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		// No color gives <a:lt2></a:lt2>. A color puts its own markup between the opening and
		// closing tags.
		if (this.colorChoice != null)
		{
			builder.append("<a:lt2>" + this.colorChoice.toString());
		}
		else
		{
			builder.append("<a:lt2>");
		}

		builder.append("</a:lt2>");

		return builder.toString();
	}
}
