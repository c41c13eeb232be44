/*
 * Represents a diagram layout algorithm, the dgm:alg element, with a type, an optional revision
 * number and an ordered list of parameters. The reading constructor maps the type attribute's
 * short names onto AlgorithmType, parses rev, and collects each param child as a Parameter.
 * toString reverses that mapping and writes the parameters in list order. clone rebuilds the list
 * from each parameter's clone().
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Algorithm implements IElement, ILayoutNodeElement {

	private List<Parameter> parameters = new ArrayList<Parameter>();
	/**
	 * -1 stands for no rev attribute. toString writes rev only for values above -1, so any
	 * negative value set here is left out.
	 */
	private long revisionNumber = -1;
	/**
	 * NONE serves for both a missing and an unrecognised type, and a NONE type is never written.
	 */
	private AlgorithmType type = AlgorithmType.NONE;

	public Algorithm() {

	}

	Algorithm(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	/**
	 * Attributes are read from the current event, so the reader must be on the alg start tag. A
	 * rev that is not a valid long makes Long.parseLong throw NumberFormatException.
	 */
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

		String revString = reader.get().getAttributeValue(null, "rev");
		String typeString = reader.get().getAttributeValue(null, "type");

		if (revString != null && revString.length() > 0) {
			revisionNumber = Long.parseLong(revString);
		}

		if (typeString != null && typeString.length() > 0) {
			// Matches the exact, case-sensitive short name. For example, "hierRoot" yields
			// HIERARCHY_ROOT, while "Lin" or any other unknown name falls through to NONE.
			type = (typeString != null && typeString.equals("composite")) ? AlgorithmType.COMPOSITE : (typeString != null && typeString.equals("conn")) ? AlgorithmType.CONNECTOR : (typeString != null && typeString.equals("cycle")) ? AlgorithmType.CYCLE : (typeString != null && typeString.equals("hierChild")) ? AlgorithmType.HIERARCHY_CHILD : (typeString != null && typeString.equals("hierRoot")) ? AlgorithmType.HIERARCHY_ROOT : (typeString != null && typeString.equals("lin")) ? AlgorithmType.LINEAR : (typeString != null && typeString.equals("pyra")) ? AlgorithmType.PYRAMID : (typeString != null && typeString.equals("snake")) ? AlgorithmType.SNAKE : (typeString != null && typeString.equals("sp")) ? AlgorithmType.SPACE : (typeString != null && typeString.equals("tx")) ? AlgorithmType.TEXT : AlgorithmType.NONE;
		}

		// Parameters are appended in document order. The loop ends on the first alg end tag in the
		// diagram namespace and leaves the reader on it.
		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {

				if (reader.get().getLocalName().equals("param") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
					Parameter parameter = new Parameter(reader);
					parameters.add(parameter);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	public Algorithm clone() {

		Algorithm copy = new Algorithm();

		// Each parameter is cloned into the copy's own list, so adding to or removing from one
		// list does not change the other.
		for (Parameter p : parameters) {
			copy.parameters.add(p.clone());
		}

		copy.revisionNumber = revisionNumber;
		copy.type = type;
		return copy;
	}

	@Override
	public String toString() {

		String str = "";

		if (type != AlgorithmType.NONE) {
			// Writes type before rev. For example, LINEAR with revision 2 and no parameters gives
			// <dgm:alg type="lin" rev="2"></dgm:alg>.
			str = str + " type=\"" + ((type == AlgorithmType.COMPOSITE) ? "composite" : (type == AlgorithmType.CONNECTOR) ? "conn" : (type == AlgorithmType.CYCLE) ? "cycle" : (type == AlgorithmType.HIERARCHY_CHILD) ? "hierChild" : (type == AlgorithmType.HIERARCHY_ROOT) ? "hierRoot" : (type == AlgorithmType.LINEAR) ? "lin" : (type == AlgorithmType.PYRAMID) ? "pyra" : (type == AlgorithmType.SNAKE) ? "snake" : (type == AlgorithmType.SPACE) ? "sp" : (type == AlgorithmType.TEXT) ? "tx" : "none") + "\"";
		}

		if (revisionNumber > -1) {
			str = str + " rev=\"" + revisionNumber + "\"";
		}

		str = "<dgm:alg" + str + ">";

		for (int i = 0; i < parameters.size(); i++) {
			str += parameters.get(i).toString();
		}

		str = str + "</dgm:alg>";

		return str;
	}

	/**
	 * @return the parameters
	 */
	public List<Parameter> getParameters() {
		// Returns the list held by this instance, so changes made through it show up in later
		// toString and clone calls.
		return parameters;
	}

	/**
	 * @return the revisionNumber
	 */
	public long getRevisionNumber() {
		return revisionNumber;
	}

	/**
	 * @param revisionNumber the revisionNumber to set
	 */
	public void setRevisionNumber(long revisionNumber) {
		this.revisionNumber = revisionNumber;
	}

	/**
	 * @return the type
	 */
	public AlgorithmType getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(AlgorithmType type) {
		this.type = type;
	}
}
