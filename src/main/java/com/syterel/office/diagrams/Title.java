package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Classification of a piece of insertable content
 *
 */
public class Title {
	private String value;
	private String language;

	/**
	 * Initializes a new instance of the Title class.
	 */
	public Title() {

	}

	/**
	 * Both attributes are read from the current start element. The loop that follows only skips
	 * ahead to the closing title tag.
	 */
	Title(InternalXMLStreamReader reader) throws XMLStreamException {
		readTitle(reader);
	}

	private void readTitle(InternalXMLStreamReader reader) throws XMLStreamException {
		// An attribute that is absent gives null, and a null field is left out of toString.
		language = reader.get().getAttributeValue(null, "lang");
		value = reader.get().getAttributeValue(null, "val");

		// Any child content is skipped. The loop ends at the diagram-namespace title end tag.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Title clone() {
		Title title = new Title();
		title.language = this.language;
		title.value = this.value;
		return title;
	}

	@Override
	public String toString() {
		String node = "<dgm:title";

		if (language != null) {
			// Values are escaped before they are placed inside the quoted attributes. An empty
			// string is still written as an empty attribute.
			node += " lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if (value != null) {
			node += " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		node += "/>";

		return node;
	}

	/**
	 * Gets language identifier.
	 * 
	 * @return language identifier
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Sets language identifier.
	 * 
	 * @param language
	 *            language identifier
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Gets title of the part of information model.
	 * 
	 * @return title of the part of information model
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets title of the part of information model.
	 * 
	 * @param val
	 *            title of the part of information model
	 */
	public void setValue(String val) {
		this.value = val;
	}
}
