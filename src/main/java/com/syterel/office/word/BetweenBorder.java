/*
 * Holds the attributes of a between border, read from a w:between element and written back as a
 * self-closing w:between element. The package-private constructor parses the attributes and then
 * advances the shared reader to the element's end tag. clone makes an independent copy, and
 * toString serialises the inherited Border fields under the same attribute names the constructor
 * reads.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class BetweenBorder  extends Border
{
	/**
	 * Keeps the Border defaults; clone relies on this before it copies every field across.
	 */
	public BetweenBorder()
	{

	}
	
	public BetweenBorder(StandardBorderStyle style)
	{
		this.style = style;
	}
	
	/**
	 * Must be called while the reader is on the w:between start element, since every attribute is
	 * read there before the reader is moved.
	 */
	BetweenBorder(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String tempStyle = reader.get().getAttributeValue(Util.W, "val");
		String tempWidth = reader.get().getAttributeValue(Util.W, "sz");
		String tempSpace = reader.get().getAttributeValue(Util.W, "space");
		String tempColor = reader.get().getAttributeValue(Util.W, "color");
		String tempThemeColor = reader.get().getAttributeValue(Util.W, "themeColor");
		String tempThemeShade = reader.get().getAttributeValue(Util.W, "themeShade");
		String tempThemeTint = reader.get().getAttributeValue(Util.W, "themeTint");
		String tempFrame = reader.get().getAttributeValue(Util.W, "frame");
		String tempShadow = reader.get().getAttributeValue(Util.W, "shadow");
		
		if (tempStyle != null)
		{
			style = WordEnumUtil.parseStandardBorderStyle(tempStyle);
		}

		// Width and space are decimal; an empty string is ignored, and text that is not a number
		// throws NumberFormatException out of the constructor.
		if ( tempWidth != null && tempWidth.length() > 0)
		{
			width = Integer.parseInt(tempWidth);
		}
		
		if (tempSpace != null && tempSpace.length() > 0)
		{
		    space =  Integer.parseInt(tempSpace); 
		}

		if (tempColor != null && tempColor.length() > 0)
		{
			color = new Color(tempColor);
		}

		if (tempThemeColor != null && tempThemeColor.length() > 0)
		{
			themeColor = WordEnumUtil.parseThemeColor(tempThemeColor);
		}

		// Only a two-character hex value is parsed, so "40" gives 64 and a one- or three-character
		// value is ignored.
		if (tempThemeShade != null && tempThemeShade.length() == 2)
		{
			themeShade = Integer.parseInt(tempThemeShade, 16);
		}

		if (tempThemeTint != null && tempThemeTint.length() == 2)
		{
			themeTint = Integer.parseInt(tempThemeTint, 16);
		}

		// Parsing can yield only TRUE or OFF, which means a frame that was present is always
		// reproduced on output.
		if (tempFrame != null)
		{
			if (EnumUtil.parseOnOff(tempFrame))
			{
				frameEffect = ExtendedBoolean.TRUE;
			}
			else
			{
				frameEffect = ExtendedBoolean.OFF;
			}
		}

		if (tempShadow != null)
		{
			if (EnumUtil.parseOnOff(tempShadow))
			{
				shadow = ExtendedBoolean.TRUE;
			}
			else
			{
				shadow = ExtendedBoolean.OFF;
			}
		}

		// Reads forward through any child content until the end tag named between in the W
		// namespace, which is where the caller resumes.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("between") && reader.get().getNamespaceURI().equals(Util.W)))
        {
            reader.get().next();
        }
	}
	
	@Override
	public BetweenBorder clone()
	{
		BetweenBorder copy = new BetweenBorder();
		
		// Color gets its own clone so later changes to one border's color do not reach the other;
		// all other fields are plain values.
		if (color != null)
		{
			copy.color = color.clone();
		}
		
		copy.frameEffect = frameEffect;
		copy.shadow = shadow;
		copy.space = space;
		copy.style = style;
		copy.themeColor = themeColor;
		copy.themeShade = themeShade;
		copy.themeTint = themeTint;
		copy.width = width;
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String ret = "";

		// Style is always emitted, whatever its value.
		ret = ret + " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";

		// Negative numbers mean unset here, so neither width nor space is written when below zero.
		if (width >= 0)
		{
		    ret = ret + " w:sz=\"" + width + "\"";
		}

		if (space >= 0)
		{
		    ret = ret + " w:space=\"" + space + "\"";
		}

		if (color != null)
		{
		    ret = ret + " w:color=\"" + color.toString() + "\"";
		}

		if (themeColor != ThemeColor.NONE)
		{
		    ret = ret + " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
		}

		if (themeShade >= 0 && themeShade < 256)
		{
		    // Written zero padded to two hex digits, so a tint of 5 comes out as "05".
		    ret = ret + " w:themeShade=\"" + String.format("%02x", themeShade) + "\"";
		}

		// The tint is written only within 0 to 255, as two lowercase hex digits; 64 becomes "40".
		if (themeTint >= 0 && themeTint < 256)
		{
		    ret = ret + " w:themeTint=\"" + String.format("%02x", themeTint) + "\"";
		}

		// Only FALSE suppresses the attribute; TRUE gives "1", and OFF or any other value gives
		// "0".
		if (frameEffect != ExtendedBoolean.FALSE)
		{
		    if (frameEffect == ExtendedBoolean.TRUE)
		    {
		        ret = ret + " w:frame=\"1\"";
		    }
		    else
		    {
		        ret = ret + " w:frame=\"0\"";
		    }
		}

		if (shadow != ExtendedBoolean.FALSE)
		{
		    if (shadow == ExtendedBoolean.TRUE)
		    {
		        ret = ret + " w:shadow=\"1\"";
		    }
		    else
		    {
		        ret = ret + " w:shadow=\"0\"";
		    }
		}

		// The attribute string is built first and only then wrapped in the element name and
		// closing slash.
		ret = "<w:between" + ret + "/>";

		return ret;
	}
}
