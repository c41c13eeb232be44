/*
 * Models one connection element of a diagram data model. The package-private constructor reads the
 * element's attributes from the current start element of a stream reader, then skips to that
 * element's end. toString writes the same attributes back as a self-closing dgm:cxn element. Unset
 * values are null strings, -1 ordinals and ConnectionType.NONE, and toString leaves each of these
 * out, so an unset value and an absent attribute produce the same output. clone gives a copy that
 * can be edited without changing the original.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class Connection {

	private String destinationID;
	/**
	 * Stays -1 when destOrd is missing or empty. toString writes destOrd only for values above -1,
	 * so 0 is still written as destOrd="0".
	 */
	private long destinationPosition = -1;
	private String modelID;
	private String parentTransitionID;
	private String presentationID;

	private String siblingTransitionID;
	private String sourceID;
	private long sourcePosition = -1;
	/**
	 * Stays NONE when type is missing, empty or not one of the four strings matched in
	 * readFromXml.
	 */
	private ConnectionType connectionType = ConnectionType.NONE;

	public Connection() {

	}

	/**
	 * The reader must stand on the cxn start element, because attributes are read from the current
	 * event. On return the reader stands on the matching end element, and the caller is left to
	 * advance past it.
	 */
	Connection(InternalXMLStreamReader reader) throws XMLStreamException {
		readFromXml(reader);
	}

	private void readFromXml(InternalXMLStreamReader reader) throws XMLStreamException {
		destinationID = reader.get().getAttributeValue(null, "destId");
		modelID = reader.get().getAttributeValue(null, "modelId");
		parentTransitionID = reader.get().getAttributeValue(null, "parTransId");
		presentationID = reader.get().getAttributeValue(null, "presId");
		siblingTransitionID = reader.get().getAttributeValue(null, "sibTransId");
		sourceID = reader.get().getAttributeValue(null, "srcId");

		// Ordinals arrive as text and are parsed below only when present and non-empty. Text that
		// is not a whole number makes Long.parseLong throw NumberFormatException, which this
		// method does not catch.
		String destinationPositionString = reader.get().getAttributeValue(null, "destOrd");
		String sourcePositionString = reader.get().getAttributeValue(null, "srcOrd");
		String typeString = reader.get().getAttributeValue(null, "type");

		if (destinationPositionString != null && destinationPositionString.length() > 0) {
			destinationPosition = Long.parseLong(destinationPositionString);
		}

		if (sourcePositionString != null && sourcePositionString.length() > 0) {
			sourcePosition = Long.parseLong(sourcePositionString);
		}

		// Matching is exact and case-sensitive, so for example "ParOf" leaves the type at NONE.
		if (typeString != null && typeString.length() > 0) {
			if (typeString != null && typeString.equals("parOf")) {
				connectionType = ConnectionType.PARENT_OF;
			} else if (typeString != null && typeString.equals("presOf")) {
				connectionType = ConnectionType.PRESENTATION_OF;
			} else if (typeString != null && typeString.equals("presParOf")) {
				connectionType = ConnectionType.PRESENTATION_PARENT_OF;
			} else if (typeString != null && typeString.equals("unknownRelationship")) {
				connectionType = ConnectionType.UNKNOWN_RELATIONSHIP;
			}
		}

		// Advances one event at a time until an end element named cxn in the diagram namespace,
		// skipping any child content. The reader is left on that end element, not past it.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
				&& reader.get().getLocalName().equals("cxn") && reader.get().getNamespaceURI()
				.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))) {
			reader.get().next();
		}
	}

	@Override
	public Connection clone() {
		// Every field is a String, a long or an enum constant, so copying the values is enough for
		// the copy to change independently of this object.
		Connection clonedCxn = new Connection();
		clonedCxn.destinationID = this.destinationID;
		clonedCxn.destinationPosition = this.destinationPosition;
		clonedCxn.modelID = this.modelID;
		clonedCxn.parentTransitionID = this.parentTransitionID;
		clonedCxn.presentationID = this.presentationID;
		clonedCxn.siblingTransitionID = this.siblingTransitionID;
		clonedCxn.sourceID = this.sourceID;
		clonedCxn.sourcePosition = this.sourcePosition;
		clonedCxn.connectionType = this.connectionType;
		return clonedCxn;
	}

	/**
	 * Return the xml representation of the object.
	 * 
	 * @return The object as xml string.
	 */
	@Override
	public String toString() {
		String xml = "";

		if (modelID != null) {
			xml += " modelId=\"" + Util.encodeEscapeCharacters(modelID) + "\"";
		}

		// Each constant is mapped back to the string readFromXml accepts for it, so a parsed type
		// is written out unchanged.
		if (connectionType != ConnectionType.NONE) {
			xml += " type=\"";

			if (connectionType == ConnectionType.PARENT_OF) {
				xml += "parOf";
			} else if (connectionType == ConnectionType.PRESENTATION_OF) {
				xml += "presOf";
			} else if (connectionType == ConnectionType.PRESENTATION_PARENT_OF) {
				xml += "presParOf";
			} else if (connectionType == ConnectionType.UNKNOWN_RELATIONSHIP) {
				xml += "unknownRelationship";
			} else {
				xml += "NONE";
			}

			xml += "\"";
		}

		// Attributes are written in a fixed order, whatever order they were read in. String values
		// pass through Util.encodeEscapeCharacters before being placed between quotes.
		if (sourceID != null) {
			xml += " srcId=\"" + Util.encodeEscapeCharacters(sourceID) + "\"";
		}

		if (destinationID != null) {
			xml += " destId=\"" + Util.encodeEscapeCharacters(destinationID) + "\"";
		}

		// For example, sourcePosition 3 gives srcOrd="3", while the -1 default writes no
		// attribute.
		if (sourcePosition > -1) {
			xml += " srcOrd=\"" + sourcePosition + "\"";
		}

		if (destinationPosition > -1) {
			xml += " destOrd=\"" + destinationPosition + "\"";
		}

		if (parentTransitionID != null) {
			xml += " parTransId=\"" + Util.encodeEscapeCharacters(parentTransitionID) + "\"";
		}

		if (siblingTransitionID != null) {
			xml += " sibTransId=\"" + Util.encodeEscapeCharacters(siblingTransitionID) + "\"";
		}

		if (presentationID != null) {
			xml += " presId=\"" + Util.encodeEscapeCharacters(presentationID) + "\"";
		}

		// Only attributes are written, so any child content skipped while reading does not appear
		// in the output.
		return "<dgm:cxn" + xml + "/>";
	}

	public String getDestinationID() {
		return destinationID;
	}

	public void setDestinationID(String destinationId) {
		this.destinationID = destinationId;
	}

	public long getDestinationPosition() {
		return destinationPosition;
	}

	public void setDestinationPosition(long destinationPosition) {
		this.destinationPosition = destinationPosition;
	}

	public String getModelID() {
		return modelID;
	}

	public void setModelID(String modelId) {
		this.modelID = modelId;
	}

	public String getParentTransitionID() {
		return parentTransitionID;
	}

	public void setParentTransitionID(String parentTransitionId) {
		this.parentTransitionID = parentTransitionId;
	}

	public String getPresentationID() {
		return presentationID;
	}

	public void setPresentationID(String presentationId) {
		this.presentationID = presentationId;
	}

	public String getSiblingTransitionID() {
		return siblingTransitionID;
	}

	public void setSiblingTransitionID(String siblingTransitionId) {
		this.siblingTransitionID = siblingTransitionId;
	}

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceId) {
		this.sourceID = sourceId;
	}

	public long getSourcePosition() {
		return sourcePosition;
	}

	public void setSourcePosition(long sourcePosition) {
		this.sourcePosition = sourcePosition;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(ConnectionType connectionType) {
		this.connectionType = connectionType;
	}
}
