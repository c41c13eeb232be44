/*
 * Holds the non-visual part of a group shape in a chart drawing, the cdr:nvGrpSpPr element.
 * Parsing passes the shared reader to GroupShapeProperties for cNvGrpSpPr and to
 * NonVisualProperties for cNvPr. toString writes the two back inside nvGrpSpPr tags, and copy,
 * which clone returns, rebuilds both parts through their copy methods.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

final class NonVisualGroupProperties {

	/**
	 * Non-null from construction, so serialising or copying an instance that never saw these
	 * children still works and yields their empty forms.
	 */
	private GroupShapeProperties groupProperties = new GroupShapeProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return copy();
	}

	NonVisualGroupProperties() {

	}

	NonVisualGroupProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	/**
	 * The loop ends on the first nvGrpSpPr end tag in the chartDrawing namespace and leaves the
	 * reader positioned on it. A second cNvPr or cNvGrpSpPr replaces the first; any other element
	 * is passed over.
	 */
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals("cNvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
					groupProperties = new GroupShapeProperties(reader);
				} else if (reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
					nonVisualProperties = new NonVisualProperties(reader);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Builds the new instance from groupProperties.copy() and nonVisualProperties.clone(), rather
	 * than assigning the same part objects.
	 */
	public final NonVisualGroupProperties copy() {

		NonVisualGroupProperties copy = new NonVisualGroupProperties();
		copy.groupProperties = groupProperties.copy();
		copy.nonVisualProperties = nonVisualProperties.clone();
		return copy;
	}

	@Override
	public final String toString() {

		// The output order is fixed, cNvPr then cNvGrpSpPr. A part is left out when it is empty,
		// so a default instance prints just the open and close nvGrpSpPr tags.
		String str = "<cdr:nvGrpSpPr>";

		String nonVisualPropertiesAsString = nonVisualProperties.toString();

		if (!NonVisualProperties.isEmpty(nonVisualPropertiesAsString)) {
			str += nonVisualPropertiesAsString;
		}

		String connectorPropertiesAsString = groupProperties.toString();

		if (!connectorPropertiesAsString.equals("<cdr:cNvGrpSpPr></cdr:cNvGrpSpPr>")) {
			str += connectorPropertiesAsString;
		}

		str += "</cdr:nvGrpSpPr>";

		return str;
	}

	/**
	 * @return the groupProperties
	 */
	final GroupShapeProperties getGroupProperties() {
		return groupProperties;
	}

	/**
	 * @return the nonVisualProperties
	 */
	final NonVisualProperties getNonVisualProperties() {
		return nonVisualProperties;
	}
}
