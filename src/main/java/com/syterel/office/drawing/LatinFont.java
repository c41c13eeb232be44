/*
 * Keeps the attributes of a DrawingML latin font element (typeface, panose, charset and
 * pitchFamily) and writes them back as a self-closing a:latin tag. readXml copies the attributes
 * from the current start tag and then advances past everything up to the latin end tag, so no
 * child content is kept. clone and the accessors work only on these four fields.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class LatinFont
{
	/**
	 * Integer.MIN_VALUE means the attribute was absent; toString writes charset and pitchFamily
	 * only when their value is above it.
	 */
	private int similarCharacterSet = Integer.MIN_VALUE;
	private String panose;
	private int similarFontFamily = Integer.MIN_VALUE;
	private String typeface;
	
	public LatinFont()
	{
		
	}
	
	public LatinFont(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);
	}
	
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The strings are stored as read and are null when missing. An empty string is kept and is
		// then written back as an empty attribute.
		panose = reader.get().getAttributeValue(null, "panose");
		typeface = reader.get().getAttributeValue(null, "typeface");
		String similarCharacterSetText = reader.get().getAttributeValue(null, "charset");
		String similarFontFamilyText = reader.get().getAttributeValue(null, "pitchFamily");
		
		if(similarCharacterSetText != null && similarCharacterSetText.length() > 0)
		{
			// A charset or pitchFamily that is not a decimal integer makes Integer.parseInt throw
			// NumberFormatException.
			similarCharacterSet = Integer.parseInt(similarCharacterSetText);
		}
		
		if(similarFontFamilyText != null && similarFontFamilyText.length() > 0)
		{
			similarFontFamily = Integer.parseInt(similarFontFamilyText);
		}

		// Skips every event up to the latin end tag; nothing inside the element is stored.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public LatinFont clone()
	{
		// Every field is a primitive or an immutable String, so a field-by-field copy shares no
		// mutable state with this font.
		LatinFont copy = new LatinFont();
		
		copy.similarCharacterSet = similarCharacterSet;
		copy.panose = panose;
		copy.similarFontFamily = similarFontFamily;
		copy.typeface = typeface;
		
		return copy;
	}	
	
	public String toString()
	{	
		String str = "";
		
		if(typeface != null)
		{
			// Typeface and panose are passed through Util.encodeEscapeCharacters before being
			// quoted. The integers are written as decimal text.
			str += " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
		}
		
		if(panose != null)
		{
			str += " panose=\"" + Util.encodeEscapeCharacters(panose) + "\"";
		}
		
		if(similarFontFamily > Integer.MIN_VALUE)
		{
			str += " pitchFamily=\"" + similarFontFamily + "\"";
		}

		
		str = "<a:latin" + str;
        
        // charset is appended after the tag name is prefixed, so the output order is typeface,
        // panose, pitchFamily, then charset.
        if(similarCharacterSet > Integer.MIN_VALUE)
        {
        	str += " charset=\"" + similarCharacterSet + "\"";
        }
        
        str += "/>";
        
        return str;
	}
	
	public int getSimilarCharacterSet() 
	{
		return similarCharacterSet;
	}
  
	public void setSimilarCharacterSet(int charset)
	{
		this.similarCharacterSet = charset;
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
