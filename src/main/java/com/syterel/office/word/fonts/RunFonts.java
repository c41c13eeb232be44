/*
 * Holds the font choices of a WordprocessingML rFonts element: an explicit font name and a theme
 * font for each of four character ranges (ascii, complex script, East Asian, high ANSI), plus a
 * font type hint. The reader constructor pulls these from attributes of the current element and
 * then moves the stream past the content up to the end tag. toString writes them back as a
 * self-closing w:rFonts tag that carries only the values that are set. Unset names stay null and
 * unset themes and hint stay NONE, and isEmpty and toString treat those values as absent.
 */
package com.syterel.office.word.fonts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class RunFonts 
{
	/**
	 * Font names are null when the attribute is absent; an attribute present with an empty value
	 * is stored as the empty string and still counts as set.
	 */
	private String asciiFont;
	/**
	 * Theme and hint fields start at NONE so that a missing or empty attribute leaves them unset.
	 */
	private ThemeFont asciiThemeFont = ThemeFont.NONE;
	private String complexScriptFont;
	private ThemeFont complexScriptThemeFont = ThemeFont.NONE;
	private String eastAsiaFont;
	private ThemeFont eastAsiaThemeFont = ThemeFont.NONE;
	private String highAnsiFont;
	private ThemeFont highAnsiThemeFont = ThemeFont.NONE;
	private FontTypeHint fontTypeHint = FontTypeHint.NONE;

	/**
	 * Creates an instance with every value unset, so isEmpty returns true until a setter is
	 * called.
	 */
	public RunFonts()
	{

	}

	/**
	 * The reader must sit on the w:rFonts start element; on return it sits on the next w:rFonts
	 * end element.
	 */
	public RunFonts(InternalXMLStreamReader reader) throws XMLStreamException  
	{
		readElement(reader);
	}
	
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    // Attributes are looked up in the Util.W namespace only, so unprefixed or differently
	    // namespaced attributes are ignored.
	    asciiFont = reader.get().getAttributeValue(Util.W, "ascii");
	    complexScriptFont = reader.get().getAttributeValue(Util.W, "cs");
	    eastAsiaFont = reader.get().getAttributeValue(Util.W, "eastAsia");
	    highAnsiFont = reader.get().getAttributeValue(Util.W, "hAnsi");
	    
	    String asciiThemeText = reader.get().getAttributeValue(Util.W, "asciiTheme"); 
	    String complexScriptThemeText = reader.get().getAttributeValue(Util.W, "cstheme"); 
	    String eastAsiaThemeText = reader.get().getAttributeValue(Util.W, "eastAsiaTheme"); 
	    String highAnsiThemeText = reader.get().getAttributeValue(Util.W, "hAnsiTheme"); 
	    String fontTypeHintText = reader.get().getAttributeValue(Util.W, "hint"); 
	    
	    // An empty theme or hint value is skipped just like a missing one, leaving the field at
	    // NONE instead of passing "" to the parser.
	    if(asciiThemeText != null && asciiThemeText.length() > 0)
		{
	    	asciiThemeFont = WordEnumUtil.parseThemeFont(asciiThemeText);
	    }
	    
	    if(complexScriptThemeText != null && complexScriptThemeText.length() > 0)
		{
	    	complexScriptThemeFont = WordEnumUtil.parseThemeFont(complexScriptThemeText);
	    }
	    
	    if(eastAsiaThemeText != null && eastAsiaThemeText.length() > 0)
		{
	    	eastAsiaThemeFont = WordEnumUtil.parseThemeFont(eastAsiaThemeText);
	    }
	    
	    if(highAnsiThemeText != null && highAnsiThemeText.length() > 0)
		{
	    	highAnsiThemeFont = WordEnumUtil.parseThemeFont(highAnsiThemeText);
	    }
	    
	    if(fontTypeHintText != null && fontTypeHintText.length() > 0)
		{
			fontTypeHint = WordEnumUtil.parseFontTypeHint(fontTypeHintText);
		}
	    
	    // Walks forward event by event until the w:rFonts end element is current, skipping any
	    // content between the tags unread. Testing before calling next() leaves the reader on that
	    // end element rather than past it.
	    while (true)
	    {
	    	if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("rFonts") && reader.get().getNamespaceURI().equals(Util.W))
	    	{
	    		break;
	    	}
	    	
	    	reader.get().next();
	    }
	}
	
	/**
	 * Copies every field reference into a fresh instance; afterwards the two objects change
	 * independently through their setters.
	 */
	public RunFonts clone()
	{
		RunFonts runFonts = new RunFonts();
		
		runFonts.asciiFont = this.asciiFont;
		runFonts.asciiThemeFont = this.asciiThemeFont;
		runFonts.complexScriptFont = this.complexScriptFont;
		runFonts.complexScriptThemeFont = this.complexScriptThemeFont;
		runFonts.eastAsiaFont = this.eastAsiaFont;
		runFonts.eastAsiaThemeFont = this.eastAsiaThemeFont;
		runFonts.fontTypeHint = this.fontTypeHint;
		runFonts.highAnsiFont = this.highAnsiFont;
		runFonts.highAnsiThemeFont = this.highAnsiThemeFont;
		
		return runFonts;
	}
	
	/**
	 * Emits attributes in a fixed order, escaping names through Util.encodeEscapeCharacters and
	 * turning themes and hint back into text with WordEnumUtil. For example asciiFont "Arial" and
	 * complexScriptFont "Arial" with the rest unset give <w:rFonts w:ascii="Arial" w:cs="Arial"/>,
	 * and with nothing set the result is <w:rFonts/>.
	 */
	public String toString()
	{
		String data = "";
		
		if(asciiFont != null)
		{
			data += " w:ascii=\"" + Util.encodeEscapeCharacters(asciiFont) + "\"";
		}
		
		if(asciiThemeFont != ThemeFont.NONE)
		{
			data += " w:asciiTheme=\"" + WordEnumUtil.parseThemeFont(asciiThemeFont) + "\"";
		}
		
		if(complexScriptFont != null)
		{
			data += " w:cs=\"" + Util.encodeEscapeCharacters(complexScriptFont) + "\"";
		}
		
		if(complexScriptThemeFont != ThemeFont.NONE)
		{
			data += " w:cstheme=\"" + WordEnumUtil.parseThemeFont(complexScriptThemeFont) + "\"";
		}
		
		if(eastAsiaFont != null)
		{
			data += " w:eastAsia=\"" + Util.encodeEscapeCharacters(eastAsiaFont) + "\"";
		}
		
		if(eastAsiaThemeFont != ThemeFont.NONE)
		{
			data += " w:eastAsiaTheme=\"" + WordEnumUtil.parseThemeFont(eastAsiaThemeFont) + "\"";
		}
		
		if(highAnsiFont != null)
		{
			data += " w:hAnsi=\"" + Util.encodeEscapeCharacters(highAnsiFont) + "\"";
		}
		
		if(highAnsiThemeFont != ThemeFont.NONE)
		{
			data += " w:hAnsiTheme=\"" + WordEnumUtil.parseThemeFont(highAnsiThemeFont) + "\"";
		}
		
		if(fontTypeHint != FontTypeHint.NONE)
		{
			data += " w:hint=\"" + WordEnumUtil.parseFontTypeHint(fontTypeHint) + "\"";
		}
		
		return "<w:rFonts" + data + "/>";
	}

	/**
	 * True only when all four names are null and all four themes and the hint are NONE; an
	 * empty-string name makes it false.
	 */
	public boolean isEmpty()
	{
		if (asciiFont == null && complexScriptFont == null && eastAsiaFont == null && highAnsiFont == null &&
			asciiThemeFont == ThemeFont.NONE && complexScriptThemeFont == ThemeFont.NONE && eastAsiaThemeFont == ThemeFont.NONE
			&& highAnsiThemeFont == ThemeFont.NONE && fontTypeHint == FontTypeHint.NONE)
		{
			return true;
		}

		return false;
	}
	
	public String getAsciiFont() 
	{
		return asciiFont;
	}

	public void setAsciiFont(String asciiFont) 
	{
		this.asciiFont = asciiFont;
	}

	public ThemeFont getAsciiThemeFont() 
	{
		return asciiThemeFont;
	}

	public void setAsciiThemeFont(ThemeFont asciiThemeFont) 
	{
		this.asciiThemeFont = asciiThemeFont;
	}

	public String getComplexScriptFont() 
	{
		return complexScriptFont;
	}

	public void setComplexScriptFont(String complexScriptFont) 
	{
		this.complexScriptFont = complexScriptFont;
	}

	public ThemeFont getComplexScriptThemeFont() 
	{
		return complexScriptThemeFont;
	}

	public void setComplexScriptThemeFont(ThemeFont complexScriptThemeFont) 
	{
		this.complexScriptThemeFont = complexScriptThemeFont;
	}

	public String getEastAsiaFont() 
	{
		return eastAsiaFont;
	}

	public void setEastAsiaFont(String eastAsiaFont) 
	{
		this.eastAsiaFont = eastAsiaFont;
	}

	public ThemeFont getEastAsiaThemeFont() 
	{
		return eastAsiaThemeFont;
	}

	public void setEastAsiaThemeFont(ThemeFont eastAsiaThemeFont) 
	{
		this.eastAsiaThemeFont = eastAsiaThemeFont;
	}

	public String getHighAnsiFont() 
	{
		return highAnsiFont;
	}

	public void setHighAnsiFont(String highAnsiFont) 
	{
		this.highAnsiFont = highAnsiFont;
	}

	public ThemeFont getHighAnsiThemeFont() 
	{
		return highAnsiThemeFont;
	}

	public void setHighAnsiThemeFont(ThemeFont highAnsiThemeFont) 
	{
		this.highAnsiThemeFont = highAnsiThemeFont;
	}

	public FontTypeHint getFontTypeHint() 
	{
		return fontTypeHint;
	}

	public void setFontTypeHint(FontTypeHint fontTypeHint) 
	{
		this.fontTypeHint = fontTypeHint;
	}
}
