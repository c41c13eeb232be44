/*
 * Handles the DrawingML folHlink element, a wrapper holding a single color choice inherited from
 * Color. The stream constructor scans from the reader's current event to the closing folHlink tag,
 * turning each recognised color start tag into the matching color object. clone deep-copies that
 * object. toString writes it inside a:folHlink tags, or writes an empty pair when no color was
 * found.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class FollowedHyperlink extends Color
{
	/**
	 * clone starts from this empty instance.
	 */
	public FollowedHyperlink()
	{

	}

	public FollowedHyperlink(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// No attribute is read, so the loop can begin on the start tag itself. Tags other than the
		// six color forms are skipped, and a later color child overwrites an earlier one.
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

			// Tested on every event before advancing, so the reader stops on the closing tag; the
			// loop keeps reading until that tag is reached.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("folHlink") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public FollowedHyperlink clone()
	{
		FollowedHyperlink tmp = new FollowedHyperlink();

		if (colorChoice != null)
		{
			tmp.colorChoice = colorChoice.clone();
		}

		return tmp;
	}

	@Override
	public String toString()
	{
		// Both branches open the same tag and differ only in whether the color's text follows.
		String value = "";

		if (colorChoice != null)
		{
			value += "<a:folHlink>" + colorChoice.toString();
		}
		else
		{
			value += "<a:folHlink>";
		}

		value += "</a:folHlink>";

		return value;
	}
}
