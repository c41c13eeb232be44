/*
 * Holds a bottom border's properties, either read from the attributes of a w:bottom start element
 * or set directly, and writes them back as a self-closing w:bottom element. The reading
 * constructor takes every attribute first and then skips forward to the matching end element, so
 * the caller's reader is left on that end tag. toString writes only the attributes whose values
 * pass its range, NONE or FALSE checks. clone copies every field and gives the copy its own color
 * object.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class BottomBorder extends Border
{
	public BottomBorder()
	{

	}	
	
	public BottomBorder(StandardBorderStyle style)
	{
		this.style = style;
	}	
	
	/**
	 * Expects the reader to be on the w:bottom start element. Attributes missing from the markup
	 * keep the values inherited from Border.
	 */
	public BottomBorder(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String val = reader.get().getAttributeValue(Util.W, "val");
		String width = reader.get().getAttributeValue(Util.W, "sz");
		String space = reader.get().getAttributeValue(Util.W, "space");
		String color = reader.get().getAttributeValue(Util.W, "color");
		String themeColor = reader.get().getAttributeValue(Util.W, "themeColor");
		String themeShade = reader.get().getAttributeValue(Util.W, "themeShade");
		String themeTint = reader.get().getAttributeValue(Util.W, "themeTint");
		String frame = reader.get().getAttributeValue(Util.W, "frame");
		String shadow = reader.get().getAttributeValue(Util.W, "shadow");
	
		if (val != null){
			this.style = WordEnumUtil.parseStandardBorderStyle(val);
		}
		
		// An empty sz or space is skipped instead of being passed to Integer.parseInt, which would
		// throw on it. A non-numeric value still throws NumberFormatException.
		if(width != null && width.length() > 0){
			this.width = Integer.parseInt(width);
		}
		
		if (space != null && space.length() > 0){			
			this.space = Integer.parseInt(space);
		}
		
		if (color != null && color.length() > 0){
			this.color = new Color(color);
		}
		
		if (themeColor != null && themeColor.length() > 0){			
			this.themeColor = WordEnumUtil.parseThemeColor(themeColor);
		}
		
		// Shade and tint are read only when they are exactly two characters long, and they are
		// parsed as hex: "BF" becomes 191, while "BFF" or "" leave the field unchanged.
		if (themeShade != null && themeShade.length() == 2){
			this.themeShade = Integer.parseInt(themeShade, 16);
		}
		
		if (themeTint != null && themeTint.length() == 2){
			this.themeTint = Integer.parseInt(themeTint, 16);
		}
		
		// A frame value that parseOnOff reports as false maps to OFF, not FALSE, so toString later
		// writes it back explicitly as w:frame="0".
		if (frame != null){
			if(EnumUtil.parseOnOff(frame)){
				this.frameEffect = ExtendedBoolean.TRUE;
			}else{
				this.frameEffect = ExtendedBoolean.OFF;
			}
		}
		
		if (shadow != null){
			if(EnumUtil.parseOnOff(shadow)){
				this.shadow = ExtendedBoolean.TRUE;
			}else{
				this.shadow = ExtendedBoolean.OFF;
			}
		}

		// Skips any child content up to the closing w:bottom tag in the W namespace. The check
		// runs before next(), so the loop stops on the end tag itself.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals(Util.W))
			{				
				break;
			}

			reader.get().next();
		}
	}	
	
	@Override
    public BottomBorder clone()
    {
		BottomBorder copy = new BottomBorder();
		
		if (this.color != null)
		{
			copy.color = this.color.clone();
		}
		
		copy.shadow = this.shadow;
		copy.space = this.space;
		copy.style = this.style;
		copy.themeColor = this.themeColor;
		copy.themeShade = this.themeShade;
		copy.themeTint = this.themeTint;
		copy.width = this.width;
		copy.frameEffect = this.frameEffect;

		return copy;
    }
	
	@Override
    public String toString()
    {            
		// The style is always written, even when it was never set.
		String value = " w:val=\"" + WordEnumUtil.parseStandardBorderStyle(this.style) + "\"";
		
        // A negative width or space means "not set" and is left out.
        if(this.width >= 0){
        	value += " w:sz=\"" + this.width + "\"";
        }
        
        if(this.space >= 0){
        	value += " w:space=\"" + this.space + "\"";
        }
        
        if(this.color != null){
        	value += " w:color=\"" + this.color.toString() + "\"";
        }
        
        if(this.themeColor != ThemeColor.NONE){        	
        	value += " w:themeColor=\"" + WordEnumUtil.parseThemeColor(this.themeColor) + "\"";
        }	

        // Only values 0 to 255 are written, as two lowercase hex digits.
        if(this.themeShade >= 0 && this.themeShade < 256){
        	value += " w:themeShade=\"" + String.format("%02x", this.themeShade) + "\"";
        }
        
        if(this.themeTint >= 0 && this.themeTint < 256){
        	value += " w:themeTint=\"" + String.format("%02x", this.themeTint) + "\"";
        }
        
        // FALSE leaves the attribute out entirely. TRUE writes "1", and any other value, such as
        // OFF from parsing, writes "0".
        if(this.frameEffect != ExtendedBoolean.FALSE){
            if(this.frameEffect == ExtendedBoolean.TRUE){
            	value += " w:frame=\"1\"";
            }else{
            	value += " w:frame=\"0\"";
            }
    	}

		if(this.shadow != ExtendedBoolean.FALSE){
			if(this.shadow == ExtendedBoolean.TRUE){
        		value += " w:shadow=\"1\"";
        	}else{
        		value += " w:shadow=\"0\"";
        	}
		}

		return "<w:bottom" + value + "/>";
    }
}
