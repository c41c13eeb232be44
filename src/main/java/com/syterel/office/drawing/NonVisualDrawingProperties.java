/*
 * Reads the id, name, descr and hidden attributes of a DrawingML cNvPr element and writes them
 * back as a self-closing a:cNvPr tag. The parser constructor expects the reader on the cNvPr start
 * tag and returns with it on the matching end tag, skipping any extLst block on the way. toString
 * leaves out each null string and writes hidden only when true, so a default instance serializes
 * to exactly the text isEmptyTag checks for.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class NonVisualDrawingProperties {
	private String id;
	private String name;
	private String description;
	private boolean hidden;

	/**
	 * Package-private constructor used by clone, which leaves every string null and hidden false.
	 */
	NonVisualDrawingProperties() {
	}

	NonVisualDrawingProperties(InternalXMLStreamReader parser)
			throws XMLStreamException {
		readAttributes(parser);
	}

	private void readAttributes(InternalXMLStreamReader parser)
			throws XMLStreamException {
		id = parser.get().getAttributeValue(null, "id");
		name = parser.get().getAttributeValue(null, "name");
		description = parser.get().getAttributeValue(null, "descr");

		String hiddenAttributeValue = parser.get().getAttributeValue(null,
				"hidden");

		// An absent or empty hidden attribute keeps the default false.
		if (hiddenAttributeValue != null && hiddenAttributeValue.length() > 0) {
			hidden = DrawingEnumUtil.parseBoolean(hiddenAttributeValue);
		}

		// Each pass first skips a whole extLst block if the reader is on its start tag, then stops
		// on the cNvPr end tag, and otherwise advances one event.
		while (true) {
			if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null
					&& parser.get().getLocalName().equals("extLst")
					&& parser
							.get()
							.getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Stepping stops at the extLst end tag in this namespace, so the extension
				// content is not read.
				while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser
						.get().getNamespaceURI() != null && parser.get()
						.getLocalName().equals("extLst") && parser
						.get()
						.getNamespaceURI()
						.equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
					parser.get().next();
				}
			}

			if (parser.get().isEndElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null
					&& parser.get().getLocalName().equals("cNvPr")
					&& parser.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			parser.get().next();
		}
	}

	@Override
	public NonVisualDrawingProperties clone() {
		NonVisualDrawingProperties elementCopy = new NonVisualDrawingProperties();
		// Copying the String references is enough because strings are immutable.
		elementCopy.description = this.description;
		elementCopy.id = this.id;
		elementCopy.hidden = this.hidden;
		elementCopy.name = this.name;
		return elementCopy;
	}

	@Override
	public String toString() {
		String tag = "<a:cNvPr";

		if (id != null) {
			// Each string goes through Util.encodeEscapeCharacters before it is quoted.
			tag += " id=" + "\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (name != null) {
			tag += " name=" + "\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (description != null) {
			tag += " descr=" + "\"" + Util.encodeEscapeCharacters(description)
					+ "\"";
		}

		if (hidden) {
			tag += " hidden=\"1\"";
		}

		tag += "/>";

		return tag;
	}
	 
	/**
	 * True only for the output of an instance with no id, name or description and hidden false.
	 */
	static boolean isEmptyTag(String xml) {
		return xml.equals("<a:cNvPr/>");
	}
	
	final String getID() {
		return id;
	}

	final void setID(String id) {
		this.id = id;
	}

	final String getName() {
		return name;
	}

	final void setName(String name) {
		this.name = name;
	}

	final String getDescription() {
		return description;
	}

	final void setDescription(String description) {
		this.description = description;
	}

	final boolean isHidden() {
		return hidden;
	}

	final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
