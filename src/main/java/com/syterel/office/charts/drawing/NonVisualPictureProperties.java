/*
 * Holds the non-visual part of a picture in a chart drawing, the cdr:nvPicPr element, made of a
 * cNvPr part and a cNvPicPr part. The reading constructor routes those children to
 * NonVisualProperties and PictureShapeProperties on the same reader. toString writes back
 * whichever parts are not empty, and copy, also reached through clone, rebuilds both parts.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

final class NonVisualPictureProperties {

	/**
	 * Initialised to empty parts, so the fields are non-null even when parsing met no matching
	 * child.
	 */
	private PictureShapeProperties pictureProperties = new PictureShapeProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public NonVisualPictureProperties() {

	}

	NonVisualPictureProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	/**
	 * Scans events from the current one up to the first nvPicPr end tag in the chartDrawing
	 * namespace and stays there, as the break precedes next(). For duplicate children, the last
	 * one read wins.
	 */
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals("cNvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
					pictureProperties = new PictureShapeProperties(reader);
				} else if (reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
					nonVisualProperties = new NonVisualProperties(reader);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The new instance gets pictureProperties.copy() and nonVisualProperties.clone() in place of
	 * the default empty parts.
	 */
	public final NonVisualPictureProperties copy() {

		NonVisualPictureProperties copy = new NonVisualPictureProperties();
		copy.pictureProperties = pictureProperties.copy();
		copy.nonVisualProperties = nonVisualProperties.clone();
		return copy;
	}

	@Override
	public final String toString() {

		// cNvPr is written first and cNvPicPr second regardless of input order. An empty cNvPr per
		// NonVisualProperties.isEmpty, or a picture part printing as
		// <cdr:cNvPicPr></cdr:cNvPicPr>, is omitted.
		String str = "<cdr:nvPicPr>";

		String nonVisualPropertiesAsString = nonVisualProperties.toString();

		if (!NonVisualProperties.isEmpty(nonVisualPropertiesAsString)) {
			str += nonVisualPropertiesAsString;
		}

		String connectorPropertiesAsString = pictureProperties.toString();

		if (!connectorPropertiesAsString.equals("<cdr:cNvPicPr></cdr:cNvPicPr>")) {
			str += connectorPropertiesAsString;
		}

		str += "</cdr:nvPicPr>";

		return str;
	}

	/**
	 * @return the pictureProperties
	 */
	final PictureShapeProperties getPictureProperties() {
		return pictureProperties;
	}

	/**
	 * @return the nonVisualProperties
	 */
	final NonVisualProperties getNonVisualProperties() {
		return nonVisualProperties;
	}
}
