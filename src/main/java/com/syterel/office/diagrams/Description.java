/*
 * Holds the lang and val attributes of a desc element in the diagram namespace: it reads them from
 * a stream reader, copies them in clone, and writes them back as a self-closing dgm:desc element
 * that omits null values.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class Description {

	private String language;
	private String val;

	public Description() {

	}

	/**
	 * The reader must stand on the desc start element. On return it stands on that element's end
	 * element.
	 */
	Description(InternalXMLStreamReader reader) throws XMLStreamException {
		readFromXml(reader);
	}

	private void readFromXml(InternalXMLStreamReader reader) throws XMLStreamException {
		language = reader.get().getAttributeValue(null, "lang");
		val = reader.get().getAttributeValue(null, "val");

		// Skips any child content up to the desc end element in the diagram namespace.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
				&& reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI()
				.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))) {
			reader.get().next();
		}
	}

	@Override
	public Description clone() {
		Description clonedDesc = new Description();
		clonedDesc.language = this.language;
		clonedDesc.val = this.val;
		return clonedDesc;
	}

	/**
	 * Return the xml representation of the object.
	 * 
	 * @return The object as xml string.
	 */
	@Override
	public String toString() {
		String xml = "";

		if (language != null) {
			xml += " lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if (val != null) {
			xml += " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		return "<dgm:desc" + xml + "/>";
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Reads and writes the field holding the val attribute.
	 */
	public String getValue() {
		return val;
	}

	public void setValue(String value) {
		this.val = value;
	}
}
