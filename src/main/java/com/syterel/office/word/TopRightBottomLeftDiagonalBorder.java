/*
 * Reads and writes the diagonal border that runs from top right to bottom left. The reader
 * constructor copies each present attribute into the inherited fields and leaves the rest at
 * Border's defaults. toString writes back only the fields whose values pass its range and sentinel
 * checks, and clone copies every field, duplicating the color.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Border element written as <w:tr2bl/> in the WordprocessingML namespace; all state lives in fields
 * inherited from Border.
 */
public class TopRightBottomLeftDiagonalBorder  extends Border
{
	public TopRightBottomLeftDiagonalBorder()
	{

	}
	
	/**
	 * Only the style is set; width, colors and the rest keep Border's defaults.
	 */
	public TopRightBottomLeftDiagonalBorder(StandardBorderStyle style)
	{
		this.style = style;
	}
	
	/**
	 * Reads the attributes of the current start element, then advances the reader to the matching
	 * </w:tr2bl> end tag, so the caller resumes after this element.
	 */
	public TopRightBottomLeftDiagonalBorder(InternalXMLStreamReader reader) throws XMLStreamException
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

		// A non-numeric sz or space makes parseInt throw NumberFormatException out of the
		// constructor, while an empty value is skipped.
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

		// Only a two-character value is read, as hex: "BF" gives 191, while "F" or "0BF" is
		// ignored.
		if (tempThemeShade != null && tempThemeShade.length() == 2)
		{
			themeShade = Integer.parseInt(tempThemeShade, 16);
		}

		if (tempThemeTint != null && tempThemeTint.length() == 2)
		{
			themeTint = Integer.parseInt(tempThemeTint, 16);
		}

		// A present frame maps to TRUE or OFF, never FALSE; because toString omits only FALSE, an
		// explicit off is written back as w:frame="0".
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

		// Skips any child content until the end tag named "tr2bl" in Util.W; reading stops there and
		// does not consume past it.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tr2bl") && reader.get().getNamespaceURI().equals(Util.W)))
        {
            reader.get().next();
        }
	}
	
	@Override
	public TopRightBottomLeftDiagonalBorder clone()
	{
		TopRightBottomLeftDiagonalBorder copy = new TopRightBottomLeftDiagonalBorder();
		
		if (color != null)
		{
			// The color is duplicated so that the copy can be changed on its own; the remaining
			// fields are enums and ints.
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

		ret = ret + " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";

		// A negative width or space counts as unset and is left out.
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

		// NONE means there is no theme color, and nothing is written.
		if (themeColor != ThemeColor.NONE)
		{
		    ret = ret + " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
		}

		// Values outside 0 to 255 are treated as unset and omitted.
		if (themeShade >= 0 && themeShade < 256)
		{
		    // Always two hex digits with a leading zero, so a shade of 10 is written as "0a", not
		    // "a".
		    ret = ret + " w:themeShade=\"" + String.format("%02x", themeShade) + "\"";
		}

		if (themeTint >= 0 && themeTint < 256)
		{
		    ret = ret + " w:themeTint=\"" + String.format("%02x", themeTint) + "\"";
		}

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

		// Same rule as frame: FALSE omits the attribute, TRUE writes 1, and any other value writes
		// 0.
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

		// Self-closing, since this border has no child content.
		ret = "<w:tr2bl" + ret + "/>";

		return ret;
	}
}
