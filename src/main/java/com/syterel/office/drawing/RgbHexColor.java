/*
 * Reads an sRGB color element from a stream into its hex value plus an ordered list of color
 * transforms, and writes it back as XML text. The reading constructor expects the reader to be on
 * the srgbClr start element. It takes the val attribute, then steps through events, turning each
 * recognized transform child into an object appended to the inherited colorTransforms list, until
 * the matching end tag. clone makes an independent copy of that list, and toString rebuilds the
 * element from the value and the transforms in list order, so a parsed color is written back with
 * its transforms in document order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The transforms live in the colorTransforms list inherited from ColorChoice; clone adds to
 * copy.colorTransforms right after the empty constructor, so it relies on ColorChoice creating
 * that list.
 */
public class RgbHexColor extends ColorChoice
{
	/**
	 * Hex text exactly as read or as set by the caller; it is neither checked nor normalized here,
	 * and it is null when val is absent, in which case toString omits the attribute.
	 */
	private String value;

	/**
	 * Gives a color with a null value and no transforms; clone uses it as the blank target it then
	 * fills in.
	 */
	public RgbHexColor()
	{
	}

	/**
	 * The reader must be on the srgbClr start tag, since val is read from the current event before
	 * any advance. On return the reader rests on the srgbClr end tag, and stepping past it is left
	 * to the caller.
	 */
	public RgbHexColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.value = reader.get().getAttributeValue(null, "val");

		// Each pass inspects the current event, then checks for the closing srgbClr tag, then
		// advances one event. That end-tag check is the only exit, so the stream must contain the
		// closing tag.
		while (true)
		{
			// A recognized transform start tag is handed to its class together with the reader,
			// and the object is appended to colorTransforms, so list order matches document order.
			// Children with any other name fall through every branch and are stepped over one
			// event at a time.
			if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Alpha alpha = new Alpha(reader);
				this.colorTransforms.add(alpha);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				AlphaModulation alphaModulation = new AlphaModulation(reader);
				this.colorTransforms.add(alphaModulation);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				AlphaOffset alphaOffset = new AlphaOffset(reader);
				this.colorTransforms.add(alphaOffset);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Blue blue = new Blue(reader);
				this.colorTransforms.add(blue);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				BlueModulation blueModulation = new BlueModulation(reader);
				this.colorTransforms.add(blueModulation);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				BlueOffset blueOffset = new BlueOffset(reader);
				this.colorTransforms.add(blueOffset);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("comp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				// comp, gamma, gray, inv and invGamma are built without the reader, so nothing is
				// read from those elements; the loop itself steps over them.
				Complement complement = new Complement();
				this.colorTransforms.add(complement);
			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Gamma gamma = new Gamma();
				this.colorTransforms.add(gamma);
			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gray") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Gray gray = new Gray();
				this.colorTransforms.add(gray);
			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("green") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Green green = new Green(reader);
				this.colorTransforms.add(green);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				GreenModulation greenModulation = new GreenModulation(reader);
				this.colorTransforms.add(greenModulation);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				GreenOffset greenOffset = new GreenOffset(reader);
				this.colorTransforms.add(greenOffset);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Hue hue = new Hue(reader);
				this.colorTransforms.add(hue);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				HueModulation hueModulation = new HueModulation(reader);
				this.colorTransforms.add(hueModulation);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				HueOffset hueOffset = new HueOffset(reader);
				this.colorTransforms.add(hueOffset);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("inv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Inverse inverse = new Inverse();
				this.colorTransforms.add(inverse);
			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invGamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				InverseGamma inverseGamma = new InverseGamma();
				this.colorTransforms.add(inverseGamma);
			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Luminance luminance = new Luminance(reader);
				this.colorTransforms.add(luminance);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				LuminanceModulation luminanceModulation = new LuminanceModulation(reader);
				this.colorTransforms.add(luminanceModulation);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				LuminanceOffset luminanceOffset = new LuminanceOffset(reader);
				this.colorTransforms.add(luminanceOffset);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("red") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Red red = new Red(reader);
				this.colorTransforms.add(red);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				RedModulation redModulation = new RedModulation(reader);
				this.colorTransforms.add(redModulation);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				RedOffset redOffset = new RedOffset(reader);
				this.colorTransforms.add(redOffset);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Saturation saturation = new Saturation(reader);
				this.colorTransforms.add(saturation);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				SaturationModulation saturationModulation = new SaturationModulation(reader);
				this.colorTransforms.add(saturationModulation);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				SaturationOffset saturationOffset = new SaturationOffset(reader);
				this.colorTransforms.add(saturationOffset);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shade") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Shade shade = new Shade(reader);
				this.colorTransforms.add(shade);

			}
			else if ((reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				Tint tint = new Tint(reader);
				this.colorTransforms.add(tint);

			}

			// Tested on whatever event the reader holds after any child parse and before next(),
			// so the closing srgbClr tag ends the loop instead of being skipped.
			if ((reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				break;
			}

			// Advances exactly one event per pass, past end tags and text as well, so content that
			// matches no branch is consumed without being stored.
			reader.get().next();
		}
	}

	@Override
	public RgbHexColor clone()
	{
		RgbHexColor copy = new RgbHexColor();

		// Each transform is cloned, so edits to the copy's transforms do not reach the original;
		// value is a String and is shared directly.
		for (ColorTransform colorTransform : this.colorTransforms)
		{
			copy.colorTransforms.add(colorTransform.clone());

		}

		copy.value = this.value;

		return copy;
	}

	@Override
	public String toString()
	{
		// Writes the element with the a: prefix, so the surrounding XML must bind that prefix to
		// the DrawingML main namespace for the output to pass the namespace checks used when
		// parsing.
		String str = "<a:srgbClr";

		if (this.value != null)
		{
			// The value is passed through Util.encodeEscapeCharacters and then quoted; for example
			// FF0000 gives <a:srgbClr val="FF0000">.
			str += " val=" + '"' + Util.encodeEscapeCharacters(this.value) + '"';
		}

		// A separate start tag and end tag are always written, even when the list is empty: a
		// color with no value and no transforms gives <a:srgbClr></a:srgbClr>.
		str += ">";

		// Each transform is appended through its own toString in list order, so the output follows
		// the parse order plus any later edits to the list.
		for (int i = 0; i < this.colorTransforms.size(); i++)
		{
			str += this.colorTransforms.get(i).toString();
		}

		str += "</a:srgbClr>";

		return str;
	}

	/**
	 * Returns color value in hexadecimal. Possible values for this RGB color String are: " RRGGBB".
	 */
	public String getValue()
	{
		// Returns the stored string unchanged, or null when none was read or set.
		return value;
	}

	/**
	 * Sets color value in hexadecimal. Possible values for this RGB color String are: " RRGGBB".
	 */
	public void setValue(String value)
	{
		// No format check is made; the text is only escaped when toString writes it.
		this.value = value;
	}

}
