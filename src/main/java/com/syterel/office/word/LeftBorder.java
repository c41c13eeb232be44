/*
 * Models the left edge of a border as a w:left element. The reader constructor turns its
 * attributes into typed fields inherited from Border, and toString writes them back as a
 * self-closing w:left tag. Parsing reads every attribute from the current start element first,
 * then advances the shared reader to the matching w:left end element. clone builds a new instance
 * field by field, using color.clone() for the colour and copying the other values directly.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class LeftBorder extends Border
{   
    public LeftBorder()
    {
    	
    }
    
    public LeftBorder(StandardBorderStyle style)
    {
    	this.style = style;
    }
    
    /**
     * An absent or empty attribute leaves the inherited field as Border set it. A non-numeric sz
     * or space makes Integer.parseInt throw NumberFormatException, which this constructor does not
     * catch.
     */
    public LeftBorder(InternalXMLStreamReader reader) throws XMLStreamException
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

        // Only a value of exactly two characters is read, as hex: "BF" gives 191, while "F" or
        // "0BF" leaves the field unchanged.
        if(themeShade != null && themeShade.length() == 2)
        {
        	this.themeShade = Integer.parseInt(themeShade, 16);
        }

        if(themeTint != null && themeTint.length() == 2)
        {
        	this.themeTint = Integer.parseInt(themeTint, 16);
        }

        // An on value sets TRUE and an off value sets OFF rather than FALSE, so toString later
        // writes an explicit "0" for it. FALSE is the state that toString leaves out.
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

        // Stops on the w:left end element and leaves the reader there for the caller; for a
        // self-closing tag a single next() reaches it.
        while (true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
    }    
    
    public LeftBorder clone()
    {
        LeftBorder border = new LeftBorder();
        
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
        // w:val is written unconditionally as the first attribute, while width and space are
        // written whenever they are zero or more.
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
        
        // Values outside 0..255 mean unset. Values are written as two hex digits, so 10
        // becomes "0a", which the two-character rule in parsing reads back.
        if(themeShade >= 0 && themeShade < 256)
        {
        	xml += " w:themeShade=\"" + String.format("%02x", themeShade) + "\"";
        }
        
        if (themeTint >= 0 && themeTint < 256)
        {
        	xml += " w:themeTint=\"" + String.format("%02x", themeTint) + "\"";
        }
        
        // There are three outcomes: FALSE writes nothing, TRUE writes "1", and any other value,
        // such as OFF, writes "0".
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
        
        xml = "<w:left" + xml + "/>";

        return xml;
    }        
}
