/*
 * Models the right edge of a border as a w:right element. Its attributes become typed fields
 * inherited from Border, and toString writes them back as a self-closing w:right tag. The reader
 * constructor reads every attribute from the start element before advancing the shared reader to
 * the matching w:right end element, where it stops. clone gives the copy a colour made with
 * color.clone() and copies the other fields directly.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class RightBorder extends Border
{   
    public RightBorder()
    {
    	
    }
    
    public RightBorder(StandardBorderStyle style)
    {
    	this.style = style;
    }
    
    /**
     * A missing or empty attribute leaves the inherited field untouched. sz and space go through
     * Integer.parseInt, so text such as "thick" throws NumberFormatException out of this
     * constructor.
     */
    public RightBorder(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String val = reader.get().getAttributeValue(Util.W, "val");
        String sz = reader.get().getAttributeValue(Util.W, "sz");
        String space = reader.get().getAttributeValue(Util.W, "space");
        String color = reader.get().getAttributeValue(Util.W, "color");
        String themeColor = reader.get().getAttributeValue(Util.W, "themeColor");
        String themeShade = reader.get().getAttributeValue(Util.W, "themeShade");
        String themeTint = reader.get().getAttributeValue(Util.W, "themeTint");
        String frame = reader.get().getAttributeValue(Util.W, "frame");
        String shadow = reader.get().getAttributeValue(Util.W, "shadow");
                
        if(val != null)
        {
            style = WordEnumUtil.parseStandardBorderStyle(val);
        }

        if(sz != null && sz.length() > 0)
        {
            width = Integer.parseInt(sz);
        }

        if(space != null && space.length() > 0)
        {
            this.space = Integer.parseInt(space);
        }

        if(color != null && color.length() > 0)
        {
            this.color = new com.syterel.office.word.Color(color);
        }

        if(themeColor != null && themeColor.length() > 0)
        {
            this.themeColor = WordEnumUtil.parseThemeColor(themeColor);
        }

        // Needs exactly two hex digits: "40" becomes 64, while a one- or three-character value is
        // ignored and the field keeps its earlier value.
        if(themeShade != null && themeShade.length() == 2)
        {
        	this.themeShade = Integer.parseInt(themeShade, 16);
        }

        if(themeTint != null && themeTint.length() == 2)
        {
        	this.themeTint = Integer.parseInt(themeTint, 16);
        }

        // Any off value maps to OFF, not FALSE, so an explicit off survives a round trip as
        // w:frame="0" instead of disappearing.
        if(frame != null)
        {
            if(EnumUtil.parseOnOff(frame))
            {
                this.frameEffect = com.syterel.office.ExtendedBoolean.TRUE;
            }
            else
            {
                this.frameEffect = com.syterel.office.ExtendedBoolean.OFF;
            }
        }

        if(shadow != null)
        {
            if(EnumUtil.parseOnOff(shadow))
            {
                this.shadow = com.syterel.office.ExtendedBoolean.TRUE;
            }
            else
            {
                this.shadow = com.syterel.office.ExtendedBoolean.OFF;
            }
        }

        // Ends positioned on the w:right end element, and callers continue reading from there.
        while (true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
    }    
    
    public RightBorder clone()
    {
    	RightBorder border = new RightBorder();
        
        if(color != null)
        {
        	border.color = this.color.clone();
        }
        
        border.shadow = shadow;
        border.space = space;
        border.style = style;
        border.themeColor = themeColor;
        border.themeShade = themeShade;
        border.themeTint = themeTint;
        border.width = width;
        border.frameEffect = frameEffect;        
        
        return border;
    }
    
    public String toString()
    {
        // w:val comes first and is always present; w:sz and w:space follow whenever they are zero
        // or more.
        String xml = " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(style) + "\"";
        
        if(width >= 0)
        {
        	xml += " w:sz=\"" + width + "\"";
        }
        
        if (space >= 0)
        {
        	xml += " w:space=\"" + space + "\"";
        }
        
        if(color != null)
        {
        	xml += " w:color=\"" + color.toString() + "\"";
        }
        
        if (themeColor != ThemeColor.NONE)
        {
        	xml += " w:themeColor=\"" + WordEnumUtil.parseThemeColor(themeColor) + "\"";
        }
        
        // Only 0..255 is written, always as two hex digits such as "0f" for 15, as parsing expects.
        if(themeShade >= 0 && themeShade < 256)
        {
        	xml += " w:themeShade=\"" + String.format("%02x", themeShade) + "\"";
        }
        
        if (themeTint >= 0 && themeTint < 256)
        {
        	xml += " w:themeTint=\"" + String.format("%02x", themeTint) + "\"";
        }
        
        if(frameEffect != ExtendedBoolean.FALSE)
        {
        	if(frameEffect == ExtendedBoolean.TRUE)
        	{
        		xml += " w:frame=\"1\"";
        	}
        	else
        	{
        		xml += " w:frame=\"0\"";
        	}
        }
        
        // FALSE leaves out w:shadow, TRUE writes "1", and every other value, OFF included, writes
        // "0".
        if(shadow != ExtendedBoolean.FALSE)
        {
        	if(shadow == ExtendedBoolean.TRUE)
        	{
        		xml += " w:shadow=\"1\"";
        	}
        	else
        	{
        		xml += " w:shadow=\"0\"";
        	}
        }        
        
        xml = "<w:right" + xml + "/>";

        return xml;
    }        
}
