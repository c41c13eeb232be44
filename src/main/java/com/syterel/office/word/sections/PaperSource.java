/*
 * Holds two integer values, first and other, for a self-closing w:paperSrc element. They are read
 * from the element's W-namespace attributes or set directly, and toString() writes back only those
 * that are not negative.
 */
package com.syterel.office.word.sections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class PaperSource {
	private int first = -1;
	private int other = -1;

	public PaperSource() {
	}

	public PaperSource(int first, int other) {
		this.first = first;
		this.other = other;
	}

	/**
	 * Expects the reader on the w:paperSrc start tag and parses first and other with
	 * Integer.parseInt. It then skips events until the matching end tag and leaves the reader
	 * there.
	 */
	PaperSource(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		String firstString = reader.get().getAttributeValue(Util.W, "first");
		String otherString = reader.get().getAttributeValue(Util.W, "other");

		if (firstString != null && firstString.length() > 0) {
			first = Integer.parseInt(firstString);
		}    

		if (otherString != null && otherString.length() > 0) {
			other = Integer.parseInt(otherString);
		}

		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("paperSrc") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}

	}

	public PaperSource clone() {
		PaperSource paperSource = new PaperSource();
		paperSource.first = this.first;
		paperSource.other = this.other;

		return paperSource;
	}

	/**
	 * For example, new PaperSource(1, -1) gives <w:paperSrc w:first="1"/>, and the no-argument
	 * constructor gives <w:paperSrc/>.
	 */
	public String toString() {
		String att = "";

		if (first >= 0) {
			att = " w:first=\"" + first + "\"";
		}

		if (other >= 0) {
			att = att + " w:other=\"" + other + "\"";
		}

		return "<w:paperSrc" + att + "/>";
	}

	/**
	 * @return the first
	 */
	public int getFirst() {
		return first;
	}

	/**
	 * @param first the first to set
	 */
	public void setFirst(int first) {
		this.first = first;
	}

	/**
	 * @return the other
	 */
	public int getOther() {
		return other;
	}

	/**
	 * @param other the other to set
	 */
	public void setOther(int other) {
		this.other = other;
	}

}
