package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Character bullet, represented by the buChar element.
 */
public class CharacterBullet extends TextBullet {

	private String character;

	public CharacterBullet()
	{
		
	}
	
	CharacterBullet(InternalXMLStreamReader parser) throws XMLStreamException
	{
		// Stays null when the char attribute is missing. An empty string is kept as it is.
		character = parser.get().getAttributeValue(null, "char");
		
		// buChar has no children that are read here. The loop only moves the reader to the buChar
		// end tag.
		while (true)
		{
			if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("buChar") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
			    break;
			}
					
			parser.get().next();		
		}
	}

	public CharacterBullet clone()
	{
		CharacterBullet copy = new CharacterBullet();
		copy.character = character;
		
		return copy;
	}
	
	public String toString()
	{
		String str = "<a:buChar";
		
		// A null character omits the attribute. Otherwise it is escaped so quotes or markup
		// characters cannot break the XML.
		if (this.character != null)
		{
			str += " char=\"" + Util.encodeEscapeCharacters(character) + "\"";
		}
		
		str += "/>";
		
		return str;
	}
	
	/**
	 * Specifies the character to be used as a bullet.
	 * 
	 * @return String value
	 */
	public String getCharacter() 
	{
		return character;
	}

	/**
	 * Specifies the character to be used as a bullet.
	 * 
	 * @param value String value
	 */
	public void setCharacter(String value) 
	{
		this.character = value;
	}
}
