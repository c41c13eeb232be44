/*
 * Models a DrawingML scrgbClr color: three integer channel attributes r, g and b plus an ordered
 * list of color transform children held in the colorTransforms list from ColorChoice. The reader
 * constructor takes the channels from the current start tag, then walks the stream. It turns each
 * recognised transform child into its object, appends it in document order and stops on the
 * scrgbClr end tag. toString writes each channel that is zero or more, followed by each
 * transform's own markup. clone fills a new instance with each transform's clone and the same
 * channel values.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class RgbColor extends ColorChoice
{	
	/**
	 * Minus one marks an absent channel, and toString omits any channel below zero.
	 */
	private int blueValue = -1;
	private int greenValue = -1;
	private int redValue = -1;
	
	/**
	 * Leaves all three channels at minus one and adds no transforms; clone starts from this state.
	 */
	public RgbColor()
	{
		
	}
	
	/**
	 * The reader must sit on the scrgbClr start tag, since the channels come from the current
	 * event's attributes before the loop advances anything.
	 */
	public RgbColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String bValue = reader.get().getAttributeValue(null, "b");
		String gValue = reader.get().getAttributeValue(null, "g");
		String rValue = reader.get().getAttributeValue(null, "r");

		if (bValue != null && bValue.length() > 0)
		{
			// For example, b="50000" gives blueValue 50000. An empty attribute keeps minus one,
			// and a value with a fraction or a percent sign makes Integer.parseInt throw
			// NumberFormatException.
			blueValue = Integer.parseInt(bValue);
		}

		if (gValue != null && gValue.length() > 0)
		{
			greenValue = Integer.parseInt(gValue);
		}

		if (rValue != null && rValue.length() > 0)
		{
			redValue = Integer.parseInt(rValue);
		}
		
		// Each pass tests the current event against the transform names, then checks for the
		// scrgbClr end tag, then advances one event. Children match only by local name in the
		// DrawingML main namespace. Unknown elements, text and other end tags fall through all
		// branches and are passed over by next.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Transform constructors that take the reader receive the shared reader on their
				// start tag. Whatever event they leave it on is what this pass then tests for the
				// end tag before calling next.
				Alpha alpha = new Alpha(reader);
				colorTransforms.add(alpha);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				AlphaModulation alphaMod = new AlphaModulation(reader);
				colorTransforms.add(alphaMod);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				AlphaOffset alphaOff = new AlphaOffset(reader);
				colorTransforms.add(alphaOff);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Blue blue = new Blue(reader);
				colorTransforms.add(blue);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				BlueModulation blueMod = new BlueModulation(reader);
				colorTransforms.add(blueMod);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				BlueOffset blueOff = new BlueOffset(reader);
				colorTransforms.add(blueOff);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("comp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Complement, Gamma, Gray, Inverse and InverseGamma are built without the reader,
				// so no attributes or children of their elements are read here. The loop's next
				// call then moves on from their start tags.
				Complement comp = new Complement();
				colorTransforms.add(comp);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Gamma gamma = new Gamma();
				colorTransforms.add(gamma);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gray") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Gray gray = new Gray();
				colorTransforms.add(gray);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("green") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Green green = new Green(reader);
				colorTransforms.add(green);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GreenModulation greenMod = new GreenModulation(reader);
				colorTransforms.add(greenMod);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GreenOffset greenOff = new GreenOffset(reader);
				colorTransforms.add(greenOff);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Hue hue = new Hue(reader);
				colorTransforms.add(hue);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				HueModulation hueMod = new HueModulation(reader);
				colorTransforms.add(hueMod);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				HueOffset hueOff = new HueOffset(reader);
				colorTransforms.add(hueOff);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("inv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Inverse inverse = new Inverse();
				colorTransforms.add(inverse);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invGamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				InverseGamma invGamma = new InverseGamma();
				colorTransforms.add(invGamma);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Luminance lum = new Luminance(reader);
				colorTransforms.add(lum);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				LuminanceModulation lumMod = new LuminanceModulation(reader);
				colorTransforms.add(lumMod);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				LuminanceOffset lumOff = new LuminanceOffset(reader);
				colorTransforms.add(lumOff);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("red") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Red red = new Red(reader);
				colorTransforms.add(red);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RedModulation redMod = new RedModulation(reader);
				colorTransforms.add(redMod);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RedOffset redOff = new RedOffset(reader);
				colorTransforms.add(redOff);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Saturation sat = new Saturation(reader);
				colorTransforms.add(sat);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SaturationModulation satMod = new SaturationModulation(reader);
				colorTransforms.add(satMod);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SaturationOffset satOff = new SaturationOffset(reader);
				colorTransforms.add(satOff);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shade") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Shade shade = new Shade(reader);
				colorTransforms.add(shade);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Tint tint = new Tint(reader);
				colorTransforms.add(tint);
			}

			// This check runs in the same pass as the child checks, so it also sees where a child
			// constructor left the reader. Only scrgbClr in the DrawingML namespace ends the loop,
			// and break comes before next. The reader is therefore left on this end tag for the
			// caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Advances one event. Without this call the loop would test the same event forever.
			reader.get().next();
		}
	}
	
	public RgbColor clone()
	{
		RgbColor copy = new RgbColor();
		
		// The copy gets its own list, filled in the same order with each transform's clone rather
		// than the original objects.
		for (ColorTransform colorTransform : colorTransforms)
		{
			copy.colorTransforms.add(colorTransform.clone());
		}

		copy.blueValue = this.blueValue;
		copy.greenValue = this.greenValue;
		copy.redValue = this.redValue;
		
		return copy;
	}  
	
	public String toString()
	{
		String result = "";

		// Channels are written in r, g, b order, the reverse of the order they are read in, and
		// the zero check keeps a channel with value 0. For example, red 0, green minus one and
		// blue 255 produce <a:scrgbClr r="0" b="255">.
		if (redValue >= 0)
		{
			result += " r=\"" + redValue + "\"";
		}
		if (greenValue >= 0)
		{
			result += " g=\"" + greenValue + "\"";
		}
		if (blueValue >= 0)
		{
			result += " b=\"" + blueValue + "\"";
		}

		// An explicit closing tag is written even when there are no transforms, so an empty color
		// becomes <a:scrgbClr r="0" b="255"></a:scrgbClr> rather than a self-closing tag.
		result = "<a:scrgbClr" + result + ">";

		// Transforms are written in list order, which after reading is their document order, each
		// through its own toString.
		for (int i = 0; i < colorTransforms.size(); i++)
		{
			result += colorTransforms.get(i).toString();
		}

		result += "</a:scrgbClr>";

		return result;
	}
	

	/**
	 * Returns minus one when the channel was absent from the element and has not been set since.
	 */
	public int getBlueValue()
	{
		return blueValue;
	}
	
	/**
	 * Any int is stored with no range check, and a negative value hides the channel from toString.
	 * The green and red setters behave the same way.
	 */
	public void setBlueValue(int value)
	{
		blueValue = value;
	}
	
	public int getGreenValue()
	{
		return greenValue;
	}
	
	public void setGreenValue(int value)
	{
		greenValue = value;
	}
	
	public int getRedValue()
	{
		return redValue;
	}
	
	public void setRedValue(int value)
	{
		redValue = value;
	}
}
