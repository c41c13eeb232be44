/*
 * Reads the typeface, panose, charset and pitchFamily attributes of a sym element, then consumes
 * events up to its closing tag; toString rebuilds a self-closing a:sym tag. The two integer fields
 * use Integer.MIN_VALUE to mean the attribute is absent, and both the parser and toString rely on
 * that value. A setter given that value therefore removes the attribute from the output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class SymbolFont
{
	private String typeface;
	private String panose;
	/**
	 * Integer.MIN_VALUE marks these two attributes as not present, and toString skips them while
	 * they hold it.
	 */
	private int similarCharacterSet = Integer.MIN_VALUE;
	private int similarFontFamily = Integer.MIN_VALUE;

	public SymbolFont()
	{
	}

	/**
	 * This constructor is package-private, so only classes in this package build the object from a
	 * reader. The reader must be on the sym start element.
	 */
	SymbolFont(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseXml(reader);
	}

	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		panose = reader.get().getAttributeValue(null, "panose");
		typeface = reader.get().getAttributeValue(null, "typeface");
		String charSetValue = reader.get().getAttributeValue(null, "charset");
		String pitchFamilyValue = reader.get().getAttributeValue(null, "pitchFamily");

		// An absent or empty attribute keeps the sentinel. A non-numeric value makes
		// Integer.parseInt throw NumberFormatException out of the constructor. For example,
		// charset="2" stores 2.
		if ((charSetValue != null) && (charSetValue.length() > 0))
		{
			similarCharacterSet = Integer.parseInt(charSetValue);
		}

		if ((pitchFamilyValue != null) && (pitchFamilyValue.length() > 0))
		{
			similarFontFamily = Integer.parseInt(pitchFamilyValue);
		}

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sym") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public SymbolFont clone()
	{
		SymbolFont copy = new SymbolFont();

		copy.similarCharacterSet = similarCharacterSet;
		copy.panose = panose;
		copy.similarFontFamily = similarFontFamily;
		copy.typeface = typeface;

		return copy;
	}

	@Override
	public String toString()
	{
		String value = "";

		if (typeface != null)
		{
			value += " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
		}

		if (panose != null)
		{
			value += " panose=\"" + Util.encodeEscapeCharacters(panose) + "\"";
		}

		// Any value above the sentinel is written, so 0 and negative numbers still appear. Output
		// order is typeface, panose, pitchFamily, charset, whatever order the input used.
		if (similarFontFamily > Integer.MIN_VALUE)
		{
			value += " pitchFamily=\"" + similarFontFamily + "\"";
		}

		if (similarCharacterSet > Integer.MIN_VALUE)
		{
			value += " charset=\"" + similarCharacterSet + "\"";
		}

		value += "/>";

		return "<a:sym" + value;
	}

	public int getSimilarCharacterSet()
	{
		return similarCharacterSet;
	}

	public void setSimilarCharacterSet(int charSet)
	{
		this.similarCharacterSet = charSet;
	}

	public String getPanose()
	{
		return panose;
	}

	public void setPanose(String panose)
	{
		this.panose = panose;
	}

	public int getSimilarFontFamily()
	{
		return similarFontFamily;
	}

	public void setSimilarFontFamily(int pitchFamily)
	{
		this.similarFontFamily = pitchFamily;
	}

	public String getTypeface()
	{
		return typeface;
	}

	public void setTypeface(String typeface)
	{
		this.typeface = typeface;
	}
}
