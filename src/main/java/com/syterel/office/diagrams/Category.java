/*
 * Models a diagram category, the dgm:cat element, with a type string and a priority read from its
 * attributes and written back as a self-closing tag. clone copies both values into a new instance.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class Category {

	private String type;
	/**
	 * -1 means no pri attribute. toString omits pri for -1 and for any other negative value.
	 */
	private long priority = -1;

	public Category() {

	}

	Category(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	/**
	 * Reads type and pri from the current event, so the reader must be on the cat start tag. It
	 * then skips any content up to the first cat end tag in the diagram namespace and stays on
	 * that tag. A missing type stays null and is omitted on output.
	 */
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

		type = reader.get().getAttributeValue(null, "type");

		String priString = reader.get().getAttributeValue(null, "pri");

		if (priString != null && priString.length() > 0) {
			priority = Long.parseLong(priString);
		}

		while (true) {

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	public Category clone() {

		Category copy = new Category();
		copy.type = type;
		copy.priority = priority;
		return copy;
	}

	@Override
	public String toString() {

		String str = "";

		if (type != null) {
			// The type text goes through Util.encodeEscapeCharacters before it is quoted. For
			// example, a null type with priority 5 gives <dgm:cat pri="5"/>.
			str = str + " type=\"" + Util.encodeEscapeCharacters(type) + "\"";
		}

		if (priority > -1) {
			str = str + " pri=\"" + priority + "\"";
		}

		str = "<dgm:cat" + str + "/>";
		return str;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the priority
	 */
	public long getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority to set
	 */
	public void setPriority(long priority) {
		this.priority = priority;
	}
}
