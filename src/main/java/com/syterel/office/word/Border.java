/*
 * Converts between the attributes of a border element and typed fields: the reading constructor
 * parses each attribute it finds and keeps the defaults for absent ones, and toString writes back
 * only the fields that are set.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * A border: line style, width in eighths of a point, spacing in points, colour and theme colour
 * with shade and tint, and the frame and shadow flags. Negative numbers mean unset. This class is
 * the run border (w:bdr); the paragraph, table and cell borders (w:top, w:left, w:insideH, ...)
 * extend it and read and write their own elements.
 */
public class Border
{
	protected StandardBorderStyle style = StandardBorderStyle.NONE;
	protected int width = -1;
	protected int space = -1;
	protected Color color;
	protected ThemeColor themeColor = ThemeColor.NONE;
	protected int themeShade = -1;
	protected int themeTint = -1;
	/**
	 * ExtendedBoolean has three states here: FALSE means absent and is not written, TRUE writes 1,
	 * and OFF writes 0.
	 */
	protected ExtendedBoolean frameEffect = ExtendedBoolean.FALSE;
	protected ExtendedBoolean shadow = ExtendedBoolean.FALSE;

	public Border()
	{
	}

	/**
	 * Reads w:bdr up to its end tag.
	 */
	public Border(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// All attributes are taken first, because the loop below advances the reader past the
		// start tag that holds them.
		String tempStyle = reader.get().getAttributeValue(Util.W, "val");
		String tempWidth = reader.get().getAttributeValue(Util.W, "sz");
		String tempSpace = reader.get().getAttributeValue(Util.W, "space");
		String tempColor = reader.get().getAttributeValue(Util.W, "color");
		String tempThemeColor = reader.get().getAttributeValue(Util.W, "themeColor");
		String tempThemeShade = reader.get().getAttributeValue(Util.W, "themeShade");
		String tempThemeTint = reader.get().getAttributeValue(Util.W, "themeTint");
		String tempFrame = reader.get().getAttributeValue(Util.W, "frame");
		String tempShadow = reader.get().getAttributeValue(Util.W, "shadow");

		// Only null is tested here, so an empty val still goes to parseStandardBorderStyle.
		if (tempStyle != null)
		{
			style = WordEnumUtil.parseStandardBorderStyle(tempStyle);
		}

		if (tempWidth != null && tempWidth.length() > 0)
		{
			// A value such as "4" gives 4, which is half a point; text that is not a whole number
			// makes parseInt throw NumberFormatException.
			width = Integer.parseInt(tempWidth);
		}

		if (tempSpace != null && tempSpace.length() > 0)
		{
			space = Integer.parseInt(tempSpace);
		}

		if (tempColor != null && tempColor.length() > 0)
		{
			color = new Color(tempColor);
		}

		if (tempThemeColor != null && tempThemeColor.length() > 0)
		{
			themeColor = WordEnumUtil.parseThemeColor(tempThemeColor);
		}

		// Only two-character values are read, as hex: "BF" gives 191, which toString writes back
		// as "bf"; any other length leaves the field unset.
		if (tempThemeShade != null && tempThemeShade.length() == 2)
		{
			themeShade = Integer.parseInt(tempThemeShade, 16);
		}

		if (tempThemeTint != null && tempThemeTint.length() == 2)
		{
			themeTint = Integer.parseInt(tempThemeTint, 16);
		}

		if (tempFrame != null)
		{
			// A present attribute, whether true or false, becomes TRUE or OFF, so the written
			// output keeps an explicit off value.
			frameEffect = EnumUtil.parseOnOff(tempFrame) ? ExtendedBoolean.TRUE : ExtendedBoolean.OFF;
		}

		if (tempShadow != null)
		{
			shadow = EnumUtil.parseOnOff(tempShadow) ? ExtendedBoolean.TRUE : ExtendedBoolean.OFF;
		}

		// Skips everything up to the w:bdr end tag and leaves the reader on it for the caller to
		// advance.
		while (!(reader.get().isEndElement() && "bdr".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			reader.get().next();
		}
	}

	@Override
	public Border clone()
	{
		Border copy = new Border();
		copy.style = style;
		copy.width = width;
		copy.space = space;
		// Color gets its own clone; the other fields are enums and ints.
		copy.color = color != null ? color.clone() : null;
		copy.themeColor = themeColor;
		copy.themeShade = themeShade;
		copy.themeTint = themeTint;
		copy.frameEffect = frameEffect;
		copy.shadow = shadow;

		return copy;
	}

	@Override
	public String toString()
	{
		// w:val is always written, even for NONE.
		String xml = "<w:bdr w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";

		// Only negative means unset here; a width of 0 is written.
		if (width >= 0)
		{
			xml += " w:sz=\"" + width + "\"";
		}

		if (space >= 0)
		{
			xml += " w:space=\"" + space + "\"";
		}

		if (color != null)
		{
			xml += " w:color=\"" + color + "\"";
		}

		if (themeColor != ThemeColor.NONE)
		{
			xml += " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
		}

		// The range check keeps the output to two hex digits; values such as -1 or 300 are left
		// out.
		if (themeShade >= 0 && themeShade < 256)
		{
			xml += " w:themeShade=\"" + String.format("%02x", themeShade) + "\"";
		}

		if (themeTint >= 0 && themeTint < 256)
		{
			xml += " w:themeTint=\"" + String.format("%02x", themeTint) + "\"";
		}

		if (frameEffect != ExtendedBoolean.FALSE)
		{
			xml += " w:frame=\"" + (frameEffect == ExtendedBoolean.TRUE ? "1" : "0") + "\"";
		}

		if (shadow != ExtendedBoolean.FALSE)
		{
			xml += " w:shadow=\"" + (shadow == ExtendedBoolean.TRUE ? "1" : "0") + "\"";
		}

		// The element is self-closing, because a border has no children.
		return xml + "/>";
	}

	public StandardBorderStyle getStyle()
	{
		return style;
	}

	public void setStyle(StandardBorderStyle style)
	{
		this.style = style;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getSpace()
	{
		return space;
	}

	public void setSpace(int space)
	{
		this.space = space;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	public ThemeColor getThemeColor()
	{
		return themeColor;
	}

	public void setThemeColor(ThemeColor themeColor)
	{
		this.themeColor = themeColor;
	}

	public int getThemeShade()
	{
		return themeShade;
	}

	public void setThemeShade(int themeShade)
	{
		this.themeShade = themeShade;
	}

	public int getThemeTint()
	{
		return themeTint;
	}

	public void setThemeTint(int themeTint)
	{
		this.themeTint = themeTint;
	}

	public ExtendedBoolean getFrameEffect()
	{
		return frameEffect;
	}

	public void setFrameEffect(ExtendedBoolean frameEffect)
	{
		this.frameEffect = frameEffect;
	}

	public ExtendedBoolean getShadow()
	{
		return shadow;
	}

	public void setShadow(ExtendedBoolean shadow)
	{
		this.shadow = shadow;
	}
}
