/*
 * Holds one spacing value as either a percentage or a point size, converting to and from the
 * integer units DrawingML stores. The reader constructor reads a wrapper element whose name the
 * caller supplies, taking the value from its spcPct or spcPts child. toXmlElement writes the same
 * structure back under a name the caller chooses.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class TextSpacing {
	
	/**
	 * A new instance means zero percent until a value is set or parsed.
	 */
	private TextSpacingUnit unit     = TextSpacingUnit.PERCENT;
	private double           value;

	/**
	 * Initializes a new instance of the TextSpacing class.
	 */
	public TextSpacing() {

	}

	/**
	 * Initializes a new instance of the TextSpacing class.
	 */
	public TextSpacing(double value, TextSpacingUnit unit) {
		this.value = value;
		this.unit = unit;
	}

	TextSpacing(InternalXMLStreamReader reader, String localName) throws XMLStreamException {
		parseXml(reader, localName);
	}

	/**
	 * If both children occur, the one read last sets unit and value. A non-integer val makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private void parseXml(InternalXMLStreamReader reader, String localName) throws XMLStreamException {
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spcPct") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				unit = TextSpacingUnit.PERCENT;
				
				String attributeValue = reader.get().getAttributeValue(null, "val");
				
				if (attributeValue != null && attributeValue.length() > 0)
				{
					// The attribute is in thousandths of a percent, so val="150000" gives 150.0.
					value = Integer.parseInt(attributeValue) / 1000d;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spcPts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				unit = TextSpacingUnit.POINT;
				
				String attributeValue = reader.get().getAttributeValue(null, "val");
				
				if (attributeValue != null && attributeValue.length() > 0)
				{
					// The attribute is in hundredths of a point, so val="1200" gives 12.0.
					value = Integer.parseInt(attributeValue) / 100d;
				}
			}

			// Stops on the end tag of the caller-named wrapper and leaves the reader on it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}      
	}

	@Override
	public TextSpacing clone() {
		TextSpacing copy = new TextSpacing();
		
		copy.value = this.value;
		copy.unit = this.unit;

		return copy;
	}
	
	final  String toXmlElement(String name) {
		String str = "<a:"+ name + ">" ;

		// Any unit other than PERCENT is written as points. The cast truncates, so 12.345 points
		// becomes val="1234" and precision finer than the stored unit is lost.
		if (unit == TextSpacingUnit.PERCENT)
		{
			str += "<a:spcPct val=\"" + (int)(value * 1000) + "\"/>";         
		}
		else
		{
			str += "<a:spcPts val=\"" + (int)(value * 100) + "\"/>";          
		}
		
		str += "</a:" + name + ">" ;

		return str;
	}
	
    /**
     * Specifies the spacing units that are used
     */
	public TextSpacingUnit getUnit() {
		return unit;
	}

    /**
     * Specifies the spacing units that are used
     */
	public void setUnit(TextSpacingUnit unit) {
		this.unit = unit;
	}

    /**
     * Specifies the value of spacing for paragraph
     */
	public double getValue() {
		return value;
	}

    /**
     * Specifies the value of spacing for paragraph
     */
	public void setValue(double value) {
		this.value = value;
	}
}
