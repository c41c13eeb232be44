/*
 * Holds the integer val of a DrawingML satMod transform, parsed from the element and written back
 * as an empty a:satMod tag. An unset value is represented by Integer.MIN_VALUE.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class SaturationModulation extends ColorTransform {

	private int value = Integer.MIN_VALUE;

	public SaturationModulation() {

	}

	/**
	 * The reader must be on the satMod start element. A missing or empty val keeps MIN_VALUE, and
	 * non-numeric text throws NumberFormatException. Returns on the satMod end element.
	 */
	SaturationModulation(InternalXMLStreamReader reader) throws XMLStreamException {
		String valString = reader.get().getAttributeValue(null, "val");

		if (valString != null && valString.length() > 0) {
			value = Integer.parseInt(valString);
		}

		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	public SaturationModulation clone(){
		SaturationModulation saturationModulation = new SaturationModulation();
		saturationModulation.value = this.value;
		
		return saturationModulation;
	}

	public String toString() {
		String valString = "";

		// For example a value of 120000 produces <a:satMod val="120000"/>; the unset sentinel
		// produces <a:satMod/>.
		if (value > Integer.MIN_VALUE) {
			valString = " val=\"" + value + "\"";
		}

		return "<a:satMod" + valString + "/>";
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
