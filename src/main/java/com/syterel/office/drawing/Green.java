/*
 * Holds the value of a DrawingML green color transform. The value is parsed from the val attribute
 * of a green element and written back as a self-closing a:green tag, and clone copies it.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Green extends ColorTransform {

	/**
	 * Integer.MIN_VALUE marks an unset value, and toString then writes no val attribute; a value
	 * of 50000 gives val="50000".
	 */
	private int value = Integer.MIN_VALUE;

	public Green() {
		
	}
	
	Green(InternalXMLStreamReader reader) throws XMLStreamException {
		
		String val = reader.get().getAttributeValue(null, "val");
		if(val != null && val.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException on a non-integer value.
			value = Integer.parseInt(val);
		}

        while (true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("green") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public Green clone()
	{
		Green copy = new Green();
		copy.value = this.value;
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String innerXml = "";
		
		if(value > Integer.MIN_VALUE)
		{
			innerXml = " val=\"" + value + "\"";
		}

		return "<a:green" + innerXml + "/>";
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
