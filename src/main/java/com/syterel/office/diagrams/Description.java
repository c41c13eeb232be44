package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * A dgm:desc element holding a language tag and a text value; both are optional and left out when
 * null.
 */
public class Description {

	private String language;
	private String val;

	public Description() {

	}

	Description(InternalXMLStreamReader x) throws XMLStreamException {
		readFromXml(x);
	}

	/**
	 * Reads both attributes, then skips to the matching desc end tag so the caller resumes after
	 * it.
	 */
	private void readFromXml(InternalXMLStreamReader x) throws XMLStreamException {
		language = x.get().getAttributeValue(null, "lang");
		val = x.get().getAttributeValue(null, "val");

		while (!(x.get().isEndElement() && x.get().getLocalName() != null && x.get().getNamespaceURI() != null
				&& x.get().getLocalName().equals("desc") && x.get().getNamespaceURI()
				.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))) {
			x.get().next();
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

	public String getValue() {
		return val;
	}

	public void setValue(String value) {
		this.val = value;
	}
}
