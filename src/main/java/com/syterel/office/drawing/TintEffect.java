/*
 * Holds the hue and amount of a tint effect, parsed from the hue and amt attributes of a tint
 * element and written back as an empty a:tint element. It uses the same element name as the Tint
 * color transform but shares no code with it. Attributes are read before the reader is advanced to
 * the closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class TintEffect {
	
	/**
	 * -1 marks an unset hue, and toString writes hue only when it is zero or more. Amount uses
	 * Integer.MIN_VALUE instead, so a negative amount such as -50000 is still written.
	 */
	private int hue = -1;
	private int amount = java.lang.Integer.MIN_VALUE;

	/**
	 * Initializes a new instance of the TintEffect class.
	 */
	public TintEffect() {

	}

	TintEffect(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {
		String hue = reader.get().getAttributeValue(null, "hue");
		String amount = reader.get().getAttributeValue(null, "amt");

		if (hue != null && hue.length() > 0)
		{
			this.hue = Integer.parseInt(hue);
		}

		if (amount != null && amount.length() > 0)
		{
			this.amount = Integer.parseInt(amount);
		}

		// Stops on the tint end tag and leaves the reader on it.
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
	public TintEffect clone() {
		TintEffect copy = new TintEffect();

		copy.hue = hue;
		copy.amount = amount;

		return copy;
	}

	@Override
	public String toString() {
		String str = "<a:tint";

		if (hue >= 0)
		{
			str += " hue=\"" + hue + "\"";
		}

		if (amount > java.lang.Integer.MIN_VALUE)
		{
			str += " amt=\"" + amount + "\"";
		}

		str += "/>";

		return str;
	}

    /**
     * Specifies the hue
     */
	public int getHue() {
		return hue;
	}

    /**
     * Specifies the hue
     */
	public void setHue(int hue) {
		this.hue = hue;
	}

    /**
     * Specifies the amount
     */
	public int getAmount() {
		return amount;
	}

    /**
     * Specifies the amount
     */
	public void setAmount(int amount) {
		this.amount = amount;
	}
}
