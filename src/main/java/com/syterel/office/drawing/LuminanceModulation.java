/*
 * Holds one integer taken from the val attribute of a DrawingML lumMod element and writes it back
 * as a self-closing a:lumMod tag. The parser constructor expects the reader on the lumMod start
 * tag and returns with it on the matching end tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class LuminanceModulation extends ColorTransform {
	/**
	 * Integer.MIN_VALUE marks an absent val, and toString then omits the attribute.
	 */
	private int value = Integer.MIN_VALUE;

	public LuminanceModulation() {

	}

	LuminanceModulation(InternalXMLStreamReader parser)
			throws XMLStreamException {
		String valAttributeValue = parser.get().getAttributeValue(null, "val");

		// An absent or empty val keeps the marker, while non-integer text makes parseInt throw
		// NumberFormatException.
		if (valAttributeValue != null && valAttributeValue.length() > 0) {
			value = Integer.parseInt(valAttributeValue);
		}

		while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get()
				.getNamespaceURI() != null && parser.get().getLocalName()
				.equals("lumMod")
				&& parser
						.get()
						.getNamespaceURI()
						.equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
			parser.get().next();
		}
	}

	@Override
	public LuminanceModulation clone() {
		LuminanceModulation elementCopy = new LuminanceModulation();
		elementCopy.value = value;
		return elementCopy;
	}

	@Override
	public String toString() {
		String tag = "<a:lumMod";

		// For example, value 75000 gives <a:lumMod val="75000"/>, and the marker gives
		// <a:lumMod/>.
		if (value > Integer.MIN_VALUE) {
			tag = tag + " val=" + "\"" + value + "\"";
		}

		tag = tag + "/>";

		return tag;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
