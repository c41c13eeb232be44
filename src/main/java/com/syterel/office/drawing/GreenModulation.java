/*
 * Holds the val of a DrawingML greenMod color transform. The reader constructor parses it from the
 * start tag and advances to the greenMod end tag, and toString writes it back as a self-closing
 * a:greenMod tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class GreenModulation extends ColorTransform {

	/**
	 * Integer.MIN_VALUE means no value was read or set, and toString then omits val, so setting
	 * the field to this value drops the attribute.
	 */
	private int value = Integer.MIN_VALUE;

	public GreenModulation() {
		
	}
	
	GreenModulation(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String val = reader.get().getAttributeValue(null, "val");
		if(val != null && val.length() > 0)
		{
			value = Integer.parseInt(val);
		}

		while (true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
		
			reader.get().next();
		}
	}
	
	@Override
	public GreenModulation clone()
	{
		GreenModulation copy = new GreenModulation();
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

		return "<a:greenMod" + innerXml + "/>";
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
