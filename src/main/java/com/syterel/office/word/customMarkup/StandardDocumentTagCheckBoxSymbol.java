package com.syterel.office.word.customMarkup;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * One check box state symbol, held as a numeric value and a font name.
 */
public class StandardDocumentTagCheckBoxSymbol 
{
	private int value;
	private String font;
	
	public StandardDocumentTagCheckBoxSymbol()
	{
		
	}
	
	StandardDocumentTagCheckBoxSymbol(InternalXMLStreamReader reader, String symbol) throws XMLStreamException
	{
		readSymbol(reader, symbol);
	}
	
	/**
	 * Reads the attributes while the reader is on the start tag, then moves to the matching end
	 * tag so the caller continues after this element.
	 */
	private void readSymbol(InternalXMLStreamReader reader, String symbol) throws XMLStreamException
	{
		font = reader.get().getAttributeValue("http://schemas.microsoft.com/office/word/2010/wordml", "font");

		String val = reader.get().getAttributeValue("http://schemas.microsoft.com/office/word/2010/wordml", "val");

		if (val != null && val.length() > 0)
		{
			// A val that is not hexadecimal throws NumberFormatException.
			value = Integer.parseInt(val, 16);
		}

		// Advance to the closing tag of this symbol element
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(symbol) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2010/wordml"))
			{
				return;
			}

			reader.get().next();
		}
	}
	
	public StandardDocumentTagCheckBoxSymbol clone()
	{
		StandardDocumentTagCheckBoxSymbol newSymbol = new StandardDocumentTagCheckBoxSymbol();
		
		newSymbol.value = value;
		newSymbol.font = font;
		
		return newSymbol;
	}
	
	public String toString(String symbol)
	{
		String xml = "";

		// Zero and negative values are left out, so a parsed val of 0 is not written back. The
		// val is a short hex number, four digits, e.g. 2612 or 00FE.
		if (value > 0)
        {
        	xml += " w14:val=\"" + String.format("%04X", value) + "\"";
        }

        if (font != null)
        {
        	xml += " w14:font=\"" + Util.encodeEscapeCharacters(font) + "\"";
        }

        // The space added here joins each attribute's own leading space, so the output has two
        // spaces before the first attribute.
        xml = "<w14:" + symbol + " " + xml + "/>";

        return xml;
	}
	
	public int getValue() 
	{
		return value;
	}

	public void setValue(int value) 
	{
		this.value = value;
	}

	public String getFont() 
	{
		return font;
	}

	public void setFont(String font) 
	{
		this.font = font;
	}
}
