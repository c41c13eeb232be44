/*
 * Holds the integer val of a DrawingML satOff transform, parsed from the element and serialised as
 * an empty a:satOff tag. Integer.MIN_VALUE stands for a missing value.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class SaturationOffset extends ColorTransform {

	private int value = Integer.MIN_VALUE;

	public SaturationOffset() {

	}

	/**
	 * Reads val from the current satOff start event, then advances until the matching satOff end
	 * element in the DrawingML main namespace, leaving the reader there.
	 */
	SaturationOffset(InternalXMLStreamReader reader) throws XMLStreamException {
		String valString = reader.get().getAttributeValue(null, "val");

		if (valString != null && valString.length() > 0) {
			value = Integer.parseInt(valString);
		}

		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	public SaturationOffset clone(){
		SaturationOffset saturationOffset = new SaturationOffset();
		saturationOffset.value = this.value;
		
		return saturationOffset;
		
	}

	public String toString() {
		String valString = "";

		// Negative offsets are valid output. For example -10000 gives <a:satOff val="-10000"/>,
		// and only MIN_VALUE drops the attribute.
		if (value > Integer.MIN_VALUE) {
			valString = " val=\"" + value + "\"";
		}

		return "<a:satOff" + valString + "/>";
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
