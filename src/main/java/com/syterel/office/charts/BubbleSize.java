/*
 * Holds the bubble size data of a chart series, read from a bubbleSize element in the chart
 * namespace as either a number literal or a number reference, copied by clone, and written back as
 * markup by toString. The streaming constructor expects the reader to be positioned inside that
 * element, and it returns with the reader on the closing bubbleSize tag.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class BubbleSize {

	private NumberLiteral numberLiteral;
	private NumberReference numberReference;

	public BubbleSize() {

	}

	BubbleSize(InternalXMLStreamReader reader) throws XMLStreamException {
		read(reader);
	}

	private void read(InternalXMLStreamReader reader) throws XMLStreamException {
		boolean loop = true;

		// Each pass checks the current event for a known child start tag, then either stops on the
		// closing bubbleSize tag or advances one event, so unknown children are skipped event by
		// event. The reader is not advanced past the closing tag, which leaves the caller's own
		// loop to move on from it.
		while (loop) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				numberLiteral = new NumberLiteral(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				numberReference = new NumberReference(reader);
			} 

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubbleSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				loop = false;
				break;
			} else {
				reader.get().next();
			}
		}
	}

	@Override
	public BubbleSize clone() {
		BubbleSize bubbleSize = new BubbleSize();

		if (numberLiteral != null) {
			bubbleSize.numberLiteral = numberLiteral.clone();
		}

		if (numberReference != null) {
			bubbleSize.numberReference = numberReference.clone();
		}

		return bubbleSize;
	}

	@Override
	public String toString() {
		String content = "<c:bubbleSize>";
		
		// The reference is written before the literal. With both fields null the result is just
		// the empty pair <c:bubbleSize></c:bubbleSize>.
		if (numberReference != null) {
			content = "<c:bubbleSize>" + numberReference.toString();
		}

		if (numberLiteral != null) {
			content += numberLiteral.toString();
		} 

		content += "</c:bubbleSize>";
		return content;
	}

	/**
	 * Gets value for the bubble size.
	 */
	public NumberLiteral getNumberLiteral() {
		return numberLiteral;
	}

	/**
	 * Sets value for the bubble size.
	 */
	public void setNumberLiteral(NumberLiteral cachedValues) {
		this.numberLiteral = cachedValues;
	}

	/**
	 * Gets bubble size range reference.
	 */
	public NumberReference getNumberReference() {
		return numberReference;
	}

	/**
	 * Sets bubble size range reference.
	 */
	public void setNumberReference(NumberReference numberReference) {
		this.numberReference = numberReference;
	}

}
