/*
 * Holds the integer val of a DrawingML sat color transform, read from the element and written back
 * as an empty a:sat tag. Integer.MIN_VALUE marks an unset value.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Saturation extends ColorTransform {

	private int value = Integer.MIN_VALUE;

	public Saturation() {

	}

	/**
	 * Must start on the sat start element, where val is read; it then skips to the first sat end
	 * element in the DrawingML main namespace and stops there.
	 */
	Saturation(InternalXMLStreamReader reader) throws XMLStreamException {
		String valString = reader.get().getAttributeValue(null, "val");

		if (valString != null && valString.length() > 0) {
			value = Integer.parseInt(valString);
		}

		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	public Saturation clone(){
		Saturation saturation = new Saturation();
		saturation.value = this.value;
		
		return saturation;
	}

	public String toString() {
		String valString = "";

		// Any value above MIN_VALUE is written, including zero and negatives. For example -20000
		// gives <a:sat val="-20000"/>, while MIN_VALUE itself gives <a:sat/>.
		if (value > Integer.MIN_VALUE) {
			valString = " val=\"" + value + "\"";
		}

		return "<a:sat" + valString + "/>";
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
