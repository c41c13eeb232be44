/*
 * Stores the integer val attribute of a DrawingML lumOff element and writes it back as a
 * self-closing a:lumOff tag. Parsing starts with the reader on the lumOff start tag and leaves it
 * on that element's end tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class LuminanceOffset extends ColorTransform {
	/**
	 * Integer.MIN_VALUE stands for "no val", so toString writes a bare <a:lumOff/>.
	 */
	private int value = Integer.MIN_VALUE;

	public LuminanceOffset() {

	}

	LuminanceOffset(InternalXMLStreamReader parser) throws XMLStreamException {
		String valAttributeValue = parser.get().getAttributeValue(null, "val");

		// Missing or empty text leaves the marker, and text that is not an integer makes parseInt
		// throw NumberFormatException.
		if (valAttributeValue != null && valAttributeValue.length() > 0) {
			value = Integer.parseInt(valAttributeValue);
		}

		while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get()
				.getNamespaceURI() != null && parser.get().getLocalName()
				.equals("lumOff")
				&& parser
						.get()
						.getNamespaceURI()
						.equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
			parser.get().next();
		}
	}

	@Override
	public LuminanceOffset clone() {
		LuminanceOffset elementCopy = new LuminanceOffset();
		elementCopy.value = value;
		return elementCopy;
	}

	@Override
	public String toString() {
		String tag = "<a:lumOff";

		// Any other value is written, including negatives, e.g. -10000 gives <a:lumOff
		// val="-10000"/>.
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
