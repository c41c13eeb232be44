/*
 * Represents a tint color transform whose single val attribute is read from the stream and written
 * back as an empty a:tint element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Tint extends ColorTransform {
	
	/**
	 * Integer.MIN_VALUE means no val was given. toString then omits the attribute, so setting the
	 * value back to it clears the attribute.
	 */
	private int value = java.lang.Integer.MIN_VALUE;

	/**
	 * Initializes a new instance of the Tint class.
	 */
	public Tint() {

	}

	Tint(InternalXMLStreamReader reader) throws XMLStreamException {
		String attributeValue = reader.get().getAttributeValue(null, "val");

		if (attributeValue != null && attributeValue.length() > 0)
		{
			value = Integer.parseInt(attributeValue);
		}

		// Stops on the tint end tag and leaves the reader there; anything between the tags is
		// skipped.
		while (true)
		{
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

			reader.get().next();
        }
	}

	@Override
	public Tint clone() {
		Tint copy = new Tint();

		copy.value = value;

		return copy;
	}

	@Override
	public String toString() {
		String str = "<a:tint";

		if (value > java.lang.Integer.MIN_VALUE)
		{
			str += " val=\"" + value + "\"";
		}

		str += "/>";

		return str;
	}

    /**
     * Specifies the value of the given tint color
     */
	public int getValue() {
		return value;
	}

    /**
     * Specifies the value of the given tint color
     */
	public void setValue(int value) {
		this.value = value;
	}
}
