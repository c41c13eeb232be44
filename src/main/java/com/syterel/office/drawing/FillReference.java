/*
 * Represents a DrawingML fillRef element: an index into a style matrix plus an optional color.
 * Reading takes the idx attribute from the current start tag, then consumes events until the
 * closing fillRef tag, keeping the last color child it recognises. clone copies the index and
 * deep-copies the color, and toString rebuilds the element from both.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class FillReference
{
	private ColorChoice colorChoice;
	/**
	 * -1 marks a missing index, and toString leaves out any negative value.
	 */
	private int styleMatrixIndex = -1;

	public FillReference()
	{
		
	}

	public FillReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readFillReference(reader);
	}
	
	private void readFillReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String idxString = reader.get().getAttributeValue(null, "idx");

		if (idxString != null && idxString.length() > 0)
		{
			// A non-numeric idx makes Integer.parseInt throw NumberFormatException, which escapes
			// the constructor. Example: idx="3" stores 3, and toString writes idx="3" back.
			styleMatrixIndex = Integer.parseInt(idxString);
		}

		while (true)
		{
			// Six color forms are recognised by local name in the DrawingML main namespace, and
			// each one replaces any color read before it.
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

			// Checked after the color tests, so the reader ends on the closing fillRef tag, not
			// past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public FillReference clone()
	{
		FillReference tmp = new FillReference();

		if (colorChoice != null)
		{
			tmp.colorChoice = colorChoice.clone();
		}

		tmp.styleMatrixIndex = styleMatrixIndex;

		return tmp;
	}
	
	@Override
	public String toString()
	{
		String value = "<a:fillRef";

		// An index of 0 is written because the test is >= 0. Only the -1 default and other
		// negatives are dropped, so a parsed negative idx does not appear in the output.
		if (styleMatrixIndex >= 0)
		{
			value += (" idx=\"" + styleMatrixIndex + "\"");
		}

		value += ">";

		if (colorChoice != null)
		{
			value += colorChoice.toString();
		}

		value += "</a:fillRef>";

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

	public int getStyleMatrixIndex()
	{
		return styleMatrixIndex;
	}

	public void setStyleMatrixIndex(int value)
	{
		styleMatrixIndex = value;
	}
}
