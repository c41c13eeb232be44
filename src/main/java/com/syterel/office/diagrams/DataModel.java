/*
 * Holds a diagram data model: ordered lists of points and connections, plus an optional background
 * and whole. Parsing walks a stream reader one event at a time. It takes either a reader already
 * inside the element or a fresh reader built over a byte buffer and Relationship. Each recognised
 * start element in the diagram namespace is handed to the child's constructor, and parsing stops
 * at the dataModel end element. toXml and toString write the parts in a fixed order; only toXml
 * adds the XML declaration and namespace bindings.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class DataModel {

	private BackgroundFormatting backgroundFormatting;
	/**
	 * Filled in document order. There is no setter for this list or for points; callers edit the
	 * lists returned by the getters.
	 */
	private List<Connection> connections = new ArrayList<Connection>();
	private List<Point> points = new ArrayList<Point>();
	/**
	 * Stays null when the input has no whole element; toXml and toString then omit it.
	 */
	private Whole whole;

	public DataModel() {

	}

	DataModel(InternalXMLStreamReader reader) throws XMLStreamException {
		readFromXml(reader);
	}

	/**
	 * The relationship is passed to the new reader together with the buffer's stream.
	 */
	DataModel(byte[] buffer, Relationship relationship) throws XMLStreamException {
		ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader parser = new InternalXMLStreamReader(stream, relationship);

		readFromXml(parser);
	}

	private void readFromXml(InternalXMLStreamReader reader) throws XMLStreamException {
		// Each pass tests the current event against every recognised element in turn, then
		// advances one event. The loop ends only at the dataModel end element in the diagram
		// namespace, so the input must contain it.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("bg") && reader.get().getNamespaceURI()
					.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// A later bg element replaces an earlier one, because the field is simply
				// reassigned. The whole element is handled the same way below.
				backgroundFormatting = new BackgroundFormatting(reader);
			}

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("cxnLst") && reader.get().getNamespaceURI()
					.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// Connections are collected only inside cxnLst; a cxn start seen elsewhere is
				// ignored. Connection returns on its own end element, and the next() below moves
				// on to the following sibling.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("cxn") && reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						Connection connection = new Connection(reader);
						connections.add(connection);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("cxnLst") && reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						// The reader stays on the cxnLst end element. The checks below do not
						// match it, and the outer loop's next() moves past it.
						break;
					}

					reader.get().next();
				}
			}

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("ptLst") && reader.get().getNamespaceURI()
					.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// Uses the same pattern as the connection list: points are collected only inside
				// ptLst.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("pt") && reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						Point point = new Point(reader);
						points.add(point);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("ptLst") && reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						break;
					}
					reader.get().next();
				}
			}

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("whole") && reader.get().getNamespaceURI()
					.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				whole = new Whole(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("dataModel") && reader.get().getNamespaceURI()
					.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public DataModel clone() {
		// Both lists are refilled with each element's clone(), and the optional parts are cloned
		// only when present, so a null part stays null in the copy.
		DataModel clonedDataModel = new DataModel();

		if (backgroundFormatting != null) {
			clonedDataModel.backgroundFormatting = this.backgroundFormatting.clone();
		}

		for (Connection cnx : connections) {
			clonedDataModel.connections.add(cnx.clone());
		}

		for (Point pt : points) {
			clonedDataModel.points.add(pt.clone());
		}

		if (whole != null) {
			clonedDataModel.whole = this.whole.clone();
		}

		return clonedDataModel;
	}

	/**
	 * Return the xml representation of the object.
	 * 
	 * @return The object as xml string.
	 */
	public String toXml() {
		// Produces a standalone part: an XML declaration plus a root element that binds the dgm, a
		// and r prefixes.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
		xml += "<dgm:dataModel xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"  xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";
		// ptLst is always written, even when empty, while cxnLst is written only when there is at
		// least one connection. Output order is points, connections, background, whole, regardless
		// of input order.
		xml += "<dgm:ptLst>";

		for (int i = 0; i < points.size(); i++) {
			xml += points.get(i).toString();
		}

		xml += "</dgm:ptLst>";

		if (connections.size() > 0) {
			xml += "<dgm:cxnLst>";

			for (int i = 0; i < connections.size(); i++) {
				xml += connections.get(i).toString();
			}
			xml += "</dgm:cxnLst>";
		}

		if (backgroundFormatting != null) {
			xml += backgroundFormatting.toString();
		}

		if (whole != null) {
			xml += whole.toString();
		}

		xml += "</dgm:dataModel>";

		return xml;
	}

	/**
	 * Return the xml representation of the object.
	 * 
	 * @return The object as xml string.
	 */
	@Override
	public String toString() {
		// Same body as toXml but without the declaration or namespace bindings. The dgm prefix is
		// therefore unbound unless an enclosing element binds it.
		String xml = "<dgm:dataModel>";
		xml += "<dgm:ptLst>";

		for (int i = 0; i < points.size(); i++) {
			xml += points.get(i).toString();
		}

		xml += "</dgm:ptLst>";

		if (connections.size() > 0) {
			xml += "<dgm:cxnLst>";

			for (int i = 0; i < connections.size(); i++) {
				xml += connections.get(i).toString();
			}
			xml += "</dgm:cxnLst>";
		}

		if (backgroundFormatting != null) {
			xml += backgroundFormatting.toString();
		}

		if (whole != null) {
			xml += whole.toString();
		}

		xml += "</dgm:dataModel>";

		return xml;
	}

	public BackgroundFormatting getBackgroundFormatting() {
		return backgroundFormatting;
	}

	public void setBackgroundFormatting(BackgroundFormatting backgroundFormatting) {
		this.backgroundFormatting = backgroundFormatting;
	}

	/**
	 * Returns the list itself, not a copy, so adding or removing through it changes this model and
	 * what toXml writes.
	 */
	public List<Connection> getConnections() {
		return connections;
	}

	public List<Point> getPoints() {
		return points;
	}

	public Whole getWhole() {
		return whole;
	}

	public void setWhole(Whole whole) {
		this.whole = whole;
	}
}
