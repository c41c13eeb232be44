/*
 * Holds the integer val of a DrawingML shade color transform, read from the element and written
 * back as an empty a:shade tag. Integer.MIN_VALUE marks the value as unset.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Shade extends ColorTransform {

	private int value = Integer.MIN_VALUE;

	public Shade() {

	}

	/**
	 * Starts on the shade start element to read val, then skips everything up to the first shade
	 * end element in the DrawingML main namespace, where the reader is left.
	 */
	Shade(InternalXMLStreamReader reader) throws XMLStreamException {
		String valString = reader.get().getAttributeValue(null, "val");

		if (valString != null && valString.length() > 0) {
			value = Integer.parseInt(valString);
		}

		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shade") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	public Shade clone(){
		Shade shade = new Shade();
		shade.value = this.value;
		
		return shade;
	}

	public String toString() {
		String valString = "";

		// For example a value of 50000 yields <a:shade val="50000"/>; the MIN_VALUE sentinel
		// yields <a:shade/>.
		if (value > Integer.MIN_VALUE) {
			valString = " val=\"" + value + "\"";
		}

		return "<a:shade" + valString + "/>";
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
