/*
 * Models the DrawingML lnRef element: an integer idx attribute and an optional color child. parse
 * reads the attribute from the start tag and then scans the children for one of six color kinds
 * until the closing lnRef tag. clone and toString rebuild the element from the two fields. In
 * those fields, -1 and null stand for "absent".
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class LineReference
{
	private ColorChoice colorChoice;
	/**
	 * -1 marks a missing idx. When writing, every negative value is treated as missing.
	 */
	private int styleMatrixIndex = -1;

	public LineReference()
	{

	}

	public LineReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Read before the loop advances, so this must be called while the reader is on the lnRef
		// start tag.
		String idxVal = reader.get().getAttributeValue(null, "idx");

		if (idxVal != null && idxVal.length() > 0)
		{
			// A non-numeric idx makes Integer.parseInt throw NumberFormatException, which escapes
			// the constructor unchecked.
			styleMatrixIndex = Integer.parseInt(idxVal);
		}

		while (true)
		{
			// These branches exclude each other. When more than one color child is present, the
			// last one assigned is the one kept.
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

			// Only an lnRef end tag in the DrawingML namespace stops the scan, and the reader is
			// left on that tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public LineReference clone()
	{
		LineReference copy = new LineReference();

		if (colorChoice != null)
		{
			copy.colorChoice = colorChoice.clone();
		}

		// The color is cloned so the copy can be changed independently. The index is a plain int
		// copy.
		copy.styleMatrixIndex = this.styleMatrixIndex;

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		String styleMatrixIndexVal = "";

		// Example: idx="2" parses to 2 and is written back as idx="2". idx="-3" parses to -3 but
		// is dropped here, because only values of 0 or more are written.
		if (styleMatrixIndex >= 0)
		{
			styleMatrixIndexVal = " idx=\"" + styleMatrixIndex + "\"";
		}

		builder.append("<a:lnRef" + styleMatrixIndexVal + ">");

		if (colorChoice != null)
		{
			builder.append(colorChoice.toString());
		}

		builder.append("</a:lnRef>");

		return builder.toString();
	}

	public ColorChoice getColorChoice()
	{
		return this.colorChoice;
	}

	public void setColorChoice(ColorChoice colorChoice)
	{
		this.colorChoice = colorChoice;
	}

	public int getStyleMatrixIndex()
	{
		return this.styleMatrixIndex;
	}

	/**
	 * A negative value, such as the default -1, makes toString omit idx.
	 */
	public void setStyleMatrixIndex(int styleMatrixIndex)
	{
		this.styleMatrixIndex = styleMatrixIndex;
	}
}
