/*
 * Reads and writes a DrawingML custClr element that holds an optional name attribute and one color
 * choice. The reader constructor takes the name from the current start tag. It then scans to the
 * custClr end tag, building the color from whichever recognised color child it meets. Getters and
 * setters expose both values, and toString rebuilds the element from them, so parsed and
 * hand-built instances serialise alike.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class CustomColor 
{
	/**
	 * Null until a color child is parsed or a color is set. While it is null, toString writes the
	 * element with no color inside.
	 */
	private ColorChoice colorChoice;
	/**
	 * Null when the name attribute is absent, and also after the no-argument constructor unless
	 * setName is called.
	 */
	private String name;

	/**
	 * Creates a custom color
	 */
	public CustomColor()
	{
		
	}

	public CustomColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElement(reader);
	}
	
	/**
	 * The name is read from the current event before the loop advances. The reader must therefore
	 * be on the custClr start tag, or the attribute is not found.
	 */
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		name = reader.get().getAttributeValue(null, "name"); 
		
		while (true)
		{
			if (reader.get().isStartElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					// A later color child overwrites an earlier one, so the last recognised color
					// is kept. Unrecognised children are passed over by the next() call at the
					// bottom.
					if (reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						colorChoice = new HslColor(reader);
					}
					else if (reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						colorChoice = new PresetColor(reader);
					}
					else if (reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						colorChoice = new SchemeColor(reader);
					}
					else if (reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						colorChoice = new RgbColor(reader);
					}
					else if (reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						colorChoice = new RgbHexColor(reader);
					}
					else if (reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						colorChoice = new SystemColor(reader);
					}
				}
			}
			else if (reader.get().isEndElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					if (reader.get().getLocalName().equals("custClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						// Breaking here leaves the reader on the custClr end tag without calling
						// next(), so the caller resumes from that event.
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
	public CustomColor clone()
	{
		CustomColor customColor = new CustomColor();
		
		if(colorChoice != null)
		{
			customColor.colorChoice = colorChoice.clone();
		}
		
		// Strings are immutable, so sharing the reference is enough. The color, by contrast, is
		// cloned above when present.
		customColor.name = name;
		
		return customColor;
	}

	@Override
	public String toString()
	{
		String str = "<a:custClr";

		// Only a null name omits the attribute; an empty name still produces name="". The value
		// passes through Util.encodeEscapeCharacters before it is placed inside the quotes.
		if (name != null)
		{
			str += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		str += ">";

		if (colorChoice != null)
		{
			str += colorChoice.toString();
		}

		str += "</a:custClr>";

		return str;
	}

	/**
	 * Color choice
	 * 
	 * @return color choice
	 */
	public ColorChoice getColorChoice()
	{
		return colorChoice;
	}

	/**
	 * Color choice
	 * 
	 * @param value color choice
	 */
	public void setColorChoice(ColorChoice value)
	{
		colorChoice = value;
	}

	/**
	 * Name property
	 * 
	 * @return name property
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Name property
	 * 
	 * @param value name property
	 */
	public void setName(String value)
	{
		name = value;
	}
}
