/*
 * Holds a DrawingML hslClr color: three integer attributes plus the ordered list of color
 * transforms inherited from ColorChoice. The reader constructor takes the attributes from the
 * current start element, then walks the children up to the closing hslClr tag. It creates one
 * ColorTransform for each recognized child and appends it in document order. clone copies the
 * numbers and clones each transform, and toString writes the element back as an a:hslClr string,
 * leaving out unset attributes and emitting the transforms in list order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class HslColor extends ColorChoice
{
	/**
	 * -1 marks the hue as unset. toString writes the attribute only for values of zero or more, so
	 * any negative hue, whether parsed or set, is dropped on output.
	 */
	private int hueValue = -1;
	/**
	 * Uses the same -1 marker as hueValue; a parsed lum of -5 is stored but never written back.
	 */
	private int luminanceValue = -1;
	/**
	 * Uses the same -1 marker; it is read from the sat attribute and written only when it is zero
	 * or more.
	 */
	private int saturationValue = -1;
	
	public HslColor()
	{
		
	}

	/**
	 * The reader must be on the hslClr start element when this is called, because the attributes
	 * are read from the current event before the loop moves on. On return, the reader rests on the
	 * matching hslClr end tag.
	 */
	public HslColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String hueString = reader.get().getAttributeValue(null, "hue");
		String luminanceString = reader.get().getAttributeValue(null, "lum");
		String saturationString = reader.get().getAttributeValue(null, "sat");
		
		// A null or empty string leaves the field at -1. Any other text must parse as an int, or
		// Integer.parseInt throws NumberFormatException out of the constructor.
		if(hueString != null && hueString.length() > 0)
		{
			// The text is stored as-is with no scaling or range check; for example, hue="600000"
			// stores 600000.
			hueValue = Integer.parseInt(hueString);
		}
		
		if(luminanceString != null && luminanceString.length() > 0)
		{
			luminanceValue = Integer.parseInt(luminanceString);
		}
		
		if(saturationString != null && saturationString.length() > 0)
		{
			saturationValue = Integer.parseInt(saturationString);
		}

		// Each pass inspects the current event. The first pass sees the hslClr start element
		// itself, which matches no branch. For an empty element the next event is the hslClr end
		// tag, so the loop stops with no transforms.
		while(true)
		{
			// The branches are exclusive, so at most one transform is added per event. Names are
			// matched case-sensitively and only in the DrawingML main namespace; any other child
			// is passed over.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Alpha alpha = new Alpha(reader);
				// Appending keeps the transforms in the order the children appear, which toString
				// reproduces.
				colorTransforms.add(alpha);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				AlphaModulation alphaMod = new AlphaModulation(reader);
				colorTransforms.add(alphaMod);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("alphaOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				AlphaOffset alphaOff = new AlphaOffset(reader);
				colorTransforms.add(alphaOff);				
			}			
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("blue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Blue blue = new Blue(reader);
				colorTransforms.add(blue);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("blueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				BlueModulation blueMod = new BlueModulation(reader);
				colorTransforms.add(blueMod);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("blueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				BlueOffset blueOff = new BlueOffset(reader);
				colorTransforms.add(blueOff);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("comp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Complement, Gamma, Gray, Inverse and InverseGamma are built without the reader,
				// so they read no attributes and do not move it. Their end tags are stepped over
				// by the next call at the bottom of the loop.
				Complement comp = new Complement();
				colorTransforms.add(comp);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("gamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Gamma gamma = new Gamma();
				colorTransforms.add(gamma);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("gray") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Gray gray = new Gray();
				colorTransforms.add(gray);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("green") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Green green = new Green(reader);
				colorTransforms.add(green);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("greenMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GreenModulation greenMod = new GreenModulation(reader);
				colorTransforms.add(greenMod);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("greenOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GreenOffset greenOff = new GreenOffset(reader);
				colorTransforms.add(greenOff);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Hue's constructor advances the reader to the end of its own hue element, so the
				// loop resumes on that end tag. This child element is separate from the hue
				// attribute read above.
				Hue hue = new Hue(reader);
				colorTransforms.add(hue);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				HueModulation hueMod = new HueModulation(reader);
				colorTransforms.add(hueMod);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				HueOffset hueOff = new HueOffset(reader);
				colorTransforms.add(hueOff);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("inv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Inverse inv = new Inverse();
				colorTransforms.add(inv);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("invGamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				InverseGamma invGamma = new InverseGamma();
				colorTransforms.add(invGamma);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The lum child element becomes a Luminance transform, separate from the lum
				// attribute already stored in luminanceValue.
				Luminance lum = new Luminance(reader);
				colorTransforms.add(lum);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("lumMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				LuminanceModulation lumMod = new LuminanceModulation(reader);
				colorTransforms.add(lumMod);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("lumOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				LuminanceOffset lumOff = new LuminanceOffset(reader);
				colorTransforms.add(lumOff);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("red") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Red red = new Red(reader);
				colorTransforms.add(red);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("redMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RedModulation redMod = new RedModulation(reader);
				colorTransforms.add(redMod);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("redOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RedOffset redOff = new RedOffset(reader);
				colorTransforms.add(redOff);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("sat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Saturation sat = new Saturation(reader);
				colorTransforms.add(sat);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("satMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SaturationModulation satMod = new SaturationModulation(reader);
				colorTransforms.add(satMod);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SaturationOffset satOff = new SaturationOffset(reader);
				colorTransforms.add(satOff);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("shade") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Shade shade = new Shade(reader);
				colorTransforms.add(shade);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Tint tint = new Tint(reader);
				colorTransforms.add(tint);				
			}
			
			// This check runs after the dispatch on every pass. A child constructor that stops on
			// its own end tag cannot match here, because the names differ.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null 
					&& reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Moves past the current event, which after a child constructor is that child's end
			// tag.
			reader.get().next();
		}	
	}
	
	@Override
	public HslColor clone()
    {
		// The copy starts from the no-argument constructor with all three values at -1, and they
		// are overwritten below.
		HslColor copy = new HslColor();
		
		for(int i = 0; i < colorTransforms.size(); i++)
		{
			// Each transform is replaced by its own clone, rather than the same object being added
			// to both lists.
			ColorTransform colorTransform = colorTransforms.get(i).clone();
			copy.colorTransforms.add(colorTransform);
		}
		
		copy.hueValue = hueValue;
		copy.luminanceValue = luminanceValue;
		copy.saturationValue = saturationValue;
		
		return copy;
    }
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<a:hslClr");
		
		// Attributes are written in the order hue, sat, lum, whatever order they were read in. For
		// example, hue 0, sat -1 and lum 50 give <a:hslClr hue="0" lum="50">.
		if(hueValue >= 0)
		{
			builder.append(" hue=\"");
			builder.append(hueValue);
			builder.append("\"");
		}
		
		if(saturationValue >= 0)
		{
			builder.append(" sat=\"");
			builder.append(saturationValue);
			builder.append("\"");
		}
		
		if(luminanceValue >= 0)
		{
			builder.append(" lum=\"");
			builder.append(luminanceValue);
			builder.append("\"");
		}
		
		// The element is always written with separate start and end tags, even with no transforms;
		// a fresh instance gives <a:hslClr></a:hslClr>.
		builder.append(">");
		
		for(int i = 0; i < colorTransforms.size(); i++)
		{
			// Each transform supplies its own markup; for example, a Hue with value 5 contributes
			// <a:hue val="5"/>.
			builder.append(colorTransforms.get(i).toString());
		}
		
		builder.append("</a:hslClr>");
		return builder.toString();
	}

	/**
	 * Gets the hue value
	 * 
	 * @return The hue value
	 */
	public int getHueValue() 
	{		
		// Returns -1 when the attribute was absent and never set.
		return hueValue;
	}

	/**
	 * Sets the hue value
	 * 
	 * @param value The hue value
	 */
	public void setHueValue(int value) 
	{
		// There is no range check, and a negative value makes toString omit the hue attribute.
		this.hueValue = value;
	}

	/**
	 * Gets the luminance value
	 * 
	 * @return The luminance value
	 */
	public int getLuminanceValue() 
	{		
		// -1 means no lum attribute was read or set.
		return luminanceValue;
	}

	/**
	 * Sets the luminance value
	 * 
	 * @param value The luminance value
	 */
	public void setLuminanceValue(int value) 
	{
		// A negative value is stored but omitted by toString.
		this.luminanceValue = value;
	}

	/**
	 * Gets the saturation value
	 * 
	 * @return The saturation value
	 */
	public int getSaturationValue() 
	{		
		// -1 means no sat attribute was read or set.
		return saturationValue;
	}

	/**
	 * Sets the saturation value
	 * 
	 * @param value The saturation value
	 */
	public void setSaturationValue(int value) 
	{
		// A negative value is stored but omitted by toString.
		this.saturationValue = value;
	}
}
