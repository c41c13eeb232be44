/*
 * Holds the non-visual part of a chart-drawing connector shape, read from and written back as a
 * cdr:nvCxnSpPr element. The reading constructor walks the XML stream and hands any cNvPr and
 * cNvCxnSpPr children, with the same reader, to NonVisualProperties and ConnectorShapeProperties.
 * toString rebuilds the element from those two parts. copy, and clone through it, build a new
 * instance from the parts' own copy methods.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

final class NonVisualConnectorProperties {

	/**
	 * Both parts start as empty instances, so toString and copy can call them without null checks
	 * when the element had no such child.
	 */
	private ConnectorShapeProperties connectorProperties = new ConnectorShapeProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public NonVisualConnectorProperties() {

	}

	NonVisualConnectorProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	/**
	 * Expects the reader on or before the nvCxnSpPr start tag. It stops on the first nvCxnSpPr end
	 * tag in the chartDrawing namespace, and because the break comes before next(), the reader is
	 * left on that tag. A child that appears twice keeps only the last one read.
	 */
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals("cNvCxnSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
					connectorProperties = new ConnectorShapeProperties(reader);
				} else if (reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
					nonVisualProperties = new NonVisualProperties(reader);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvCxnSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Fills a fresh instance from the parts' copy() and clone() results; clone() above returns
	 * this same result typed as Object.
	 */
	public final NonVisualConnectorProperties copy() {

		NonVisualConnectorProperties copy = new NonVisualConnectorProperties();
		copy.connectorProperties = connectorProperties.copy();
		copy.nonVisualProperties = nonVisualProperties.clone();
		return copy;
	}

	@Override
	public final String toString() {

		// Writes cNvPr before cNvCxnSpPr whatever order they were read in. Either part is dropped
		// when it is empty: cNvPr as judged by NonVisualProperties.isEmpty, and the connector part
		// when it prints as the bare empty element pair.
		String str = "<cdr:nvCxnSpPr>";

		String nonVisualPropertiesAsString = nonVisualProperties.toString();

		if (!NonVisualProperties.isEmpty(nonVisualPropertiesAsString)) {
			str += nonVisualPropertiesAsString;
		}

		String connectorPropertiesAsString = connectorProperties.toString();

		if (!connectorPropertiesAsString.equals("<cdr:cNvCxnSpPr></cdr:cNvCxnSpPr>")) {
			str += connectorPropertiesAsString;
		}

		str += "</cdr:nvCxnSpPr>";

		return str;
	}

	/**
	 * @return the connectorProperties
	 */
	final ConnectorShapeProperties getConnectorProperties() {
		return connectorProperties;
	}

	/**
	 * @return the nonVisualProperties
	 */
	final NonVisualProperties getNonVisualProperties() {
		return nonVisualProperties;
	}
}
