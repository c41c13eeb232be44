/*
 * Reads and writes the DrawingML lt1 element, which wraps a single color choice held in the
 * colorChoice field inherited from Color. The reading constructor walks the event stream up to the
 * closing lt1 tag and hands each recognized color child to that color type's own constructor.
 * After that, clone and toString work only from colorChoice, so neither needs the reader again.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Light1 extends Color
{
	public Light1()
	{

	}

	/**
	 * Expects the reader to be inside an lt1 element. Each pass tests the current event, and
	 * events that match no branch are simply stepped over. The loop stops only on the lt1 end tag
	 * in the DrawingML namespace.
	 */
	public Light1(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// The six color branches exclude each other. If lt1 holds more than one color child,
			// each new assignment replaces the previous one, so only the last color is kept.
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

			// The end check runs after the color branches in the same pass, so it sees whatever
			// event the color constructor left current.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lt1") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// The advance comes after the end check, so breaking out leaves the lt1 end tag as the
			// current event for the caller.
			reader.get().next();
		}
	}

	/**
	 * The color is copied through its own clone, so this object and the copy share no color
	 * instance. A null color stays null in the copy.
	 */
	@Override
	public Light1 clone()
	{
		Light1 copy = new Light1();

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

		// With no color the result is the empty pair <a:lt1></a:lt1>. Otherwise the color's markup
		// sits between the tags.
		if (this.colorChoice != null)
		{
			builder.append("<a:lt1>" + this.colorChoice.toString());
		}
		else
		{
			builder.append("<a:lt1>");
		}

		builder.append("</a:lt1>");

		return builder.toString();
	}
}
