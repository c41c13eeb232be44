/*
 * Represents one w:docPart: readEntry stores its w:docPartPr as properties and its w:docPartBody
 * as body, and toString writes them back in that order. Name, ID, category, description, style,
 * types and insertion behaviors are all read and set through the properties object. That object is
 * never null, because it starts as a default instance and is only replaced by a parsed one.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.List;

public class GlossaryDocumentEntry {
	
	private GlossaryDocumentEntryBody body;
	private GlossaryDocumentEntryProperties properties = new GlossaryDocumentEntryProperties();

	public GlossaryDocumentEntry() {

	}
	
	GlossaryDocumentEntry(InternalXMLStreamReader reader) throws XMLStreamException {
		readEntry(reader);
	}

	private void readEntry(InternalXMLStreamReader reader) throws XMLStreamException {
		// Checks the current event before advancing, so the reader is expected to be on the
		// docPart start tag, as GlossaryDocument passes it. The loop ends on the docPart end tag
		// and leaves the reader there for the caller to move past.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docPartBody")
					&& reader.get().getNamespaceURI().equals(Util.W)) {
				// The body and property constructors consume their own elements from the shared
				// reader; a second docPartBody or docPartPr would replace the earlier one.
				body = new GlossaryDocumentEntryBody(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docPartPr")
					&& reader.get().getNamespaceURI().equals(Util.W)) {
				properties = new GlossaryDocumentEntryProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docPart")
					&& reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}
	}

	public GlossaryDocumentEntry clone() {
		GlossaryDocumentEntry cloned = new GlossaryDocumentEntry();
		
		if (body != null) {
			cloned.body = body.clone();
		}

		// No null check is needed because properties is never null.
		cloned.properties = properties.clone();

		return cloned;
	}

	public String toString() {
		String str = "<w:docPart>";
		String propertiesString = properties.toString();
		
		// Properties are serialized first and included only when isEmptyDocPart reports that text
		// as not empty; the body, if any, follows.
		if(GlossaryDocumentEntryProperties.isEmptyDocPart(propertiesString) == false) {
			str += propertiesString;
		}

		if (body != null) {
			str += body.toString();
		}

		str += "</w:docPart>";

		return str;
	}
	
	public GlossaryDocumentEntryBody getBody() {
		return body;
	}

	public void setBody(GlossaryDocumentEntryBody value) {
		this.body = value;
	}

	public List<InsertionBehavior> getInsertionBehaviors() {
		return properties.getInsertionBehaviors();
	}

	public GlossaryDocumentEntryCategory getCategory() {
		return properties.getCategory();
	}

	public void setCategory(GlossaryDocumentEntryCategory value) {
		properties.setCategory(value);
	}

	public String getDescription() {
		return properties.getDescription();
	}

	public void setDescription(String value) {
		properties.setDescription(value);;
	}

	public String getID() {
		return properties.getID();
	}

	public void setID(String value) {
		properties.setID(value);
	}

	public String getName() {
		return properties.getName();
	}

	public void setName(String value) {
		properties.setName(value);
	}

	public String getStyle() {
		return properties.getStyle();
	}

	public void setStyle(String value) {
		properties.setStyle(value);
	}

	public GlossaryDocumentEntryTypes getTypes() {
		return properties.getTypes();
	}

	public void setTypes(GlossaryDocumentEntryTypes value) {
		properties.setTypes(value);
	}
}
