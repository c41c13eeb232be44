/*
 * Represents a DrawingML schemeClr color: a scheme color value plus the ordered list of color
 * transforms inherited from ColorChoice. The reader constructor takes val from the start element.
 * It then loops over the events, building one transform object for each recognised child element
 * and appending it to colorTransforms in document order, until the schemeClr end element. toString
 * writes the val attribute and then each transform's own text in list order, so the transform
 * sequence survives a read and write. clone copies the value and clones every transform.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class SchemeColor extends ColorChoice {

	/**
	 * NONE stands for no value; toString omits the val attribute while the value is NONE.
	 */
	private SchemeColorValue value = SchemeColorValue.NONE;

	public SchemeColor() {

	}

	/**
	 * The reader must sit on the schemeClr start element when this runs, because val is read from
	 * the current event; on return it sits on the schemeClr end element.
	 */
	public SchemeColor(InternalXMLStreamReader reader) throws XMLStreamException {
		String valString = reader.get().getAttributeValue(null, "val");

		// A missing or empty val keeps NONE; other text is mapped by
		// DrawingEnumUtil.parseSchemeColorValue.
		if (valString != null && valString.length() > 0) {
			value = DrawingEnumUtil.parseSchemeColorValue(valString);
		}

		// Each pass tests the current event against the known transform names, then checks for the
		// schemeClr end element, then calls next(). A transform constructor that takes the reader
		// returns on its own end element, so this next() steps past it. Unrecognised children are
		// passed over event by event without being stored.
		while (true) {
			// Every branch requires the DrawingML main namespace as well as the local name, so an
			// element with the same local name in another namespace is ignored.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Alpha alpha = new Alpha(reader);
				colorTransforms.add(alpha);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				AlphaModulation alphaModulation = new AlphaModulation(reader);
				colorTransforms.add(alphaModulation);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				AlphaOffset alphaOffset = new AlphaOffset(reader);
				colorTransforms.add(alphaOffset);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Blue blue = new Blue(reader);
				colorTransforms.add(blue);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				BlueModulation blueModulation = new BlueModulation(reader);
				colorTransforms.add(blueModulation);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				BlueOffset blueOffset = new BlueOffset(reader);
				colorTransforms.add(blueOffset);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("comp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// comp, gamma, gray, inv and invGamma are built with no-arg constructors that
				// never see the reader, so no attributes are read for them. Their start and end
				// events are stepped over by the loop's own next() calls.
				Complement comp = new Complement();
				colorTransforms.add(comp);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Gamma gamma = new Gamma();
				colorTransforms.add(gamma);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gray") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Gray gray = new Gray();
				colorTransforms.add(gray);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("green") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Green green = new Green(reader);
				colorTransforms.add(green);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				GreenModulation greenModulation = new GreenModulation(reader);
				colorTransforms.add(greenModulation);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				GreenOffset greenOffset = new GreenOffset(reader);
				colorTransforms.add(greenOffset);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Hue hue = new Hue(reader);
				colorTransforms.add(hue);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				HueModulation hueModulation = new HueModulation(reader);
				colorTransforms.add(hueModulation);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				HueOffset hueOffset = new HueOffset(reader);
				colorTransforms.add(hueOffset);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("inv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Inverse inverse = new Inverse();
				colorTransforms.add(inverse);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invGamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				InverseGamma inverseGamma = new InverseGamma();
				colorTransforms.add(inverseGamma);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Luminance luminance = new Luminance(reader);
				colorTransforms.add(luminance);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				LuminanceModulation luminanceModulation = new LuminanceModulation(reader);
				colorTransforms.add(luminanceModulation);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				LuminanceOffset luminanceOffset = new LuminanceOffset(reader);
				colorTransforms.add(luminanceOffset);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("red") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Red red = new Red(reader);
				colorTransforms.add(red);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				RedModulation redModulation = new RedModulation(reader);
				colorTransforms.add(redModulation);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				RedOffset redOffset = new RedOffset(reader);
				colorTransforms.add(redOffset);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// For example <a:sat val="50000"/> becomes a Saturation with value 50000, appended
				// after any transforms already read.
				Saturation saturation = new Saturation(reader);
				colorTransforms.add(saturation);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				SaturationModulation saturationModulation = new SaturationModulation(reader);
				colorTransforms.add(saturationModulation);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				SaturationOffset saturationOffset = new SaturationOffset(reader);
				colorTransforms.add(saturationOffset);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shade") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Shade shade = new Shade(reader);
				colorTransforms.add(shade);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				Tint tint = new Tint(reader);
				colorTransforms.add(tint);
			}

			// This is tested after the child branches so that only the schemeClr end element stops
			// the loop; the end elements of transform children fail the name test.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Sets only the value and adds no transforms.
	 */
	public SchemeColor(SchemeColorValue value) {
		this.value = value;
	}
	
	/**
	 * The copy holds the objects returned by each transform's clone(), in the same order, rather
	 * than the originals; the enum value is shared directly.
	 */
	public SchemeColor clone(){
		SchemeColor schemeColor = new SchemeColor();
		
		for(int i = 0; i < this.colorTransforms.size(); i++){
			schemeColor.colorTransforms.add(this.colorTransforms.get(i).clone());
		}
		
		schemeColor.value = this.value;
		
		return schemeColor;
	}

	/**
	 * Example: value NONE with one Shade of value 50000 gives <a:schemeClr><a:shade
	 * val="50000"/></a:schemeClr>. With no transforms the result is still an open and close tag
	 * pair, never a self-closing tag.
	 */
	public String toString() {
		String schemeColor = "";
		String valString = "";

		// The attribute text is produced by DrawingEnumUtil.formatSchemeColorValue.
		if (value != SchemeColorValue.NONE) {
			valString = " val=\"" + DrawingEnumUtil.formatSchemeColorValue(value) + "\"";
		}

		schemeColor = "<a:schemeClr" + valString + ">";

		// Transforms are written in list order, which for parsed input is document order.
		for (int i = 0; i < colorTransforms.size(); i++) {
			schemeColor += colorTransforms.get(i).toString();
		}

		schemeColor += "</a:schemeClr>";

		return schemeColor;
	}

	public SchemeColorValue getValue() {
		return value;
	}

	/**
	 * Replaces only the value; the transform list is left as it is.
	 */
	public void setValue(SchemeColorValue val) {
		this.value = val;
	}

}
