/*
 * Represents a system color choice. The reader constructor reads the val and lastClr attributes,
 * then walks the child events and appends one ColorTransform per recognized transform element to
 * the colorTransforms list inherited from ColorChoice, in document order. toString writes the
 * attributes and then the transforms, in list order, inside an a:sysClr pair. clone builds an
 * independent copy by cloning each transform. Because the list order is the output order, a caller
 * that edits the list directly changes the order of the emitted children.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class SystemColor extends ColorChoice
{
	/**
	 * NONE means there is no val attribute. The constructor replaces it only when the attribute is
	 * non-empty, and toString leaves val out while the field holds NONE.
	 */
	private SystemColorValue value = SystemColorValue.NONE;
	/**
	 * Kept as the raw attribute string without parsing. Null means the attribute was absent, and
	 * toString then leaves it out.
	 */
	private String lastColor;

	public SystemColor()
	{
	}

	/**
	 * Unlike the sibling classes, this constructor parses inline. The reader must be on the sysClr
	 * start element, because both attributes are taken from the current event before any next()
	 * call.
	 */
	public SystemColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		lastColor = reader.get().getAttributeValue(null, "lastClr");
		
		String valueAttribute = reader.get().getAttributeValue(null, "val");
		
		if (valueAttribute != null && valueAttribute.length() > 0)
		{
			// DrawingEnumUtil does the conversion, and what happens with an unknown name is
			// decided there.
			this.value = DrawingEnumUtil.parseSystemColorValue(valueAttribute);
		}
		
		// Each pass tests the current event against the transform names, then separately against
		// the sysClr end tag, then advances one event. Start elements with other names, text and
		// the transforms' own end tags match nothing and are simply stepped over.
		while (true)
		{
			// The branches form one else-if chain, so at most one transform is created per event.
			// Every name is matched together with the DrawingML main namespace, so an element with
			// the same local name in another namespace is ignored.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Transforms built from the reader, such as this one, receive it while it is on
				// their start element. The new object is appended, so list order follows the order
				// of the child elements.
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
				AlphaOffset alphaOffset = new AlphaOffset(reader);
				colorTransforms.add(alphaOffset);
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
				BlueOffset blueOffset = new BlueOffset(reader);
				colorTransforms.add(blueOffset);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("comp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// comp, gamma, gray, inv and invGamma are built without the reader, so nothing is
				// read from those elements and the loop's next() alone moves past them.
				Complement complement = new Complement();
				colorTransforms.add(complement);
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
				GreenOffset greenOffset = new GreenOffset(reader);
				colorTransforms.add(greenOffset);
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
				InverseGamma inverseGamma = new InverseGamma();
				colorTransforms.add(inverseGamma);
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
				RedOffset redOffset = new RedOffset(reader);
				colorTransforms.add(redOffset);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Saturation saturation = new Saturation(reader);
				colorTransforms.add(saturation);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SaturationModulation saturationMod = new SaturationModulation(reader);
				colorTransforms.add(saturationMod);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SaturationOffset saturationOffset = new SaturationOffset(reader);
				colorTransforms.add(saturationOffset);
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

			// This is a separate if, not part of the chain. After a transform's constructor
			// returns, the same pass still checks whether the current event is the closing sysClr
			// tag before stepping on.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Advancing happens only here, once per pass, and the only break is on the sysClr end
			// tag.
			reader.get().next();
		}
	}

	/**
	 * The copy starts with an empty list from the no-argument constructor. Each transform is
	 * cloned rather than shared, so editing the copy's transforms leaves this instance unchanged.
	 * The enum constant and the immutable string are copied by reference.
	 */
	@Override
	public SystemColor clone()
	{
		SystemColor copy = new SystemColor();

		for (ColorTransform colorTransform : colorTransforms)
		{
			copy.colorTransforms.add(colorTransform.clone());
		}

		copy.value = value;
		copy.lastColor = lastColor;

		return copy;
	}

	@Override
	public String toString()
	{
		// This local string shadows the value field, which is why the field is reached as
		// this.value below.
		String value = "";

		// The enum is written through DrawingEnumUtil.formatSystemColorValue, while lastClr goes
		// through Util.encodeEscapeCharacters.
		if (this.value != SystemColorValue.NONE)
		{
			value += " val=\"" + DrawingEnumUtil.formatSystemColorValue(this.value) + "\"";
		}

		if (lastColor != null)
		{
			value += " lastClr=\"" + Util.encodeEscapeCharacters(lastColor) + "\"";
		}

		// The start tag is always closed with ">" and paired with an explicit end tag, even when
		// the list is empty. With NONE, a null lastColor and no transforms, the result is
		// "<a:sysClr></a:sysClr>".
		value += ">";

		// Each transform's own toString supplies its markup, so the children are nested in list
		// order.
		for (int i = 0; i < colorTransforms.size(); i++)
		{
			value += colorTransforms.get(i).toString();
		}

		value += "</a:sysClr>";

		return "<a:sysClr" + value;
	}

	public SystemColorValue getValue()
	{
		return value;
	}

	/**
	 * Setting NONE makes toString leave out val.
	 */
	public void setValue(SystemColorValue value)
	{
		this.value = value;
	}

	public String getLastColor()
	{
		return lastColor;
	}

	/**
	 * Passing null removes lastClr from the output.
	 */
	public void setLastColor(String color)
	{
		this.lastColor = color;
	}
}
