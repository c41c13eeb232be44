/*
 * Reads the attributes of a w:insideH element into the border fields it inherits from Border, and
 * writes them back as a self-closing w:insideH tag through toString. The reader constructor takes
 * all attributes first, while the reader is on the start tag, then advances to the matching end
 * tag so the caller continues after the element. clone copies each field, giving the copy its own
 * Color.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class HorizontalInsideBorder extends Border
{

    public HorizontalInsideBorder()
    {

    }

    /**
     * Sets only the style; every other field keeps the value Border gives it.
     */
    public HorizontalInsideBorder(StandardBorderStyle style)
    {
        this.style = style;
    }

    /**
     * Attributes must be read before the loop below moves the reader off the start tag, since
     * getAttributeValue applies to the current start element.
     */
    public HorizontalInsideBorder(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        String styleString = xmlReader.get().getAttributeValue(Util.W, "val");
        String widthString = xmlReader.get().getAttributeValue(Util.W, "sz");
        String spaceString = xmlReader.get().getAttributeValue(Util.W, "space");
        String colorString = xmlReader.get().getAttributeValue(Util.W, "color");
        String themeColorString = xmlReader.get().getAttributeValue(Util.W, "themeColor");
        String shadeString = xmlReader.get().getAttributeValue(Util.W, "themeShade");
        String tintString = xmlReader.get().getAttributeValue(Util.W, "themeTint");
        String frameString = xmlReader.get().getAttributeValue(Util.W, "frame");
        String shadowString = xmlReader.get().getAttributeValue(Util.W, "shadow");

        if (styleString != null)
        {
            style = WordEnumUtil.parseStandardBorderStyle(styleString);
        }

        if (widthString != null && widthString.length() > 0)
        {
            // Integer.parseInt throws NumberFormatException on non-digit text, which propagates
            // out of the constructor; an absent or empty attribute leaves the inherited value.
            width = Integer.parseInt(widthString);
        }

        if (spaceString != null && spaceString.length() > 0)
        {
            space = Integer.parseInt(spaceString);
        }

        if (colorString != null && colorString.length() > 0)
        {
            color = new Color(colorString);
        }

        if (themeColorString != null && themeColorString.length() > 0)
        {
            themeColor = WordEnumUtil.parseThemeColor(themeColorString);
        }

        // Shade and tint are two hex digits, so "BF" parses to 191, while a value of any other
        // length is ignored.
        if (shadeString != null && shadeString.length() == 2)
        {
            themeShade = Integer.parseInt(shadeString, 16);
        }

        if (tintString != null && tintString.length() == 2)
        {
            themeTint = Integer.parseInt(tintString, 16);
        }

        // frame and shadow are three-state: present and on gives TRUE, present and off gives OFF,
        // and absent leaves the field unchanged; toString writes them only when they are not
        // FALSE.
        if (frameString != null)
        {
            if (EnumUtil.parseOnOff(frameString))
            {
                frameEffect = ExtendedBoolean.TRUE;
            }
            else
            {
                frameEffect = ExtendedBoolean.OFF;
            }
        }

        if (shadowString != null)
        {
            if (EnumUtil.parseOnOff(shadowString))
            {
                shadow = ExtendedBoolean.TRUE;
            }
            else
            {
                shadow = ExtendedBoolean.OFF;
            }
        }

        // Skips any content up to the insideH end tag; the loop only stops there or on an
        // exception from the reader.
        do
        {
            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("insideH") && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
                break;
            }

            xmlReader.get().next();

        } while (true);
    }

    @Override
    public HorizontalInsideBorder clone()
    {
        HorizontalInsideBorder copy = new HorizontalInsideBorder();

        // Color is cloned so the copy does not share it with the original; the other fields are
        // assigned directly.
        if (color != null)
        {
            copy.color = color.clone();
        }

        copy.shadow = shadow;
        copy.space = space;
        copy.style = style;
        copy.themeColor = themeColor;
        copy.themeShade = themeShade;
        copy.themeTint = themeTint;
        copy.width = width;
        copy.frameEffect = frameEffect;

        return copy;
    }

    @Override
    public String toString()
    {
        // val is always written; the other attributes follow in a fixed order and are added only
        // when set, and the whole string is wrapped in the element tag at the end.
        String value = " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";

        // A negative width or space leaves the attribute out, so width 4 gives w:sz="4" but -1
        // gives nothing.
        if (width >= 0)
        {
            value += " w:sz=\"" + width + "\"";
        }

        if (space >= 0)
        {
            value += " w:space=\"" + space + "\"";
        }

        if (color != null)
        {
            value += " w:color=\"" + color.toString() + "\"";
        }

        if (themeColor != ThemeColor.NONE)
        {
            value += " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
        }

        // Only values 0 to 255 are written, as two hex digits, so 11 comes out as "0b", which the
        // two-character check in the reader reads back.
        if (themeShade >= 0 && themeShade < 256)
        {
            value += " w:themeShade=\"" + String.format("%02x", themeShade) + "\"";
        }

        if (themeTint >= 0 && themeTint < 256)
        {
            value += " w:themeTint=\"" + String.format("%02x", themeTint) + "\"";
        }

        if (frameEffect != ExtendedBoolean.FALSE)
        {
            if (frameEffect == ExtendedBoolean.TRUE)
            {
                value += " w:frame=\"1\"";
            }
            else
            {
                value += " w:frame=\"0\"";
            }
        }

        if (shadow != ExtendedBoolean.FALSE)
        {
            if (shadow == ExtendedBoolean.TRUE)
            {
                value += " w:shadow=\"1\"";
            }
            else
            {
                value += " w:shadow=\"0\"";
            }
        }

        value = "<w:insideH" + value + "/>";

        return value;
    }

}
