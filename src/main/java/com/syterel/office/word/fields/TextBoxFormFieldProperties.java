/*
 * Reads and writes the text-input settings of a form field: default text, format, maximum length
 * and input type. The package-private constructor passes the reader to readXml, which collects the
 * w:val attributes of the child elements until the closing w:textInput. toString serialises the
 * same settings back to XML, and isEmptyTextInput recognises the output produced when nothing is
 * set.
 */
package com.syterel.office.word.fields;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class TextBoxFormFieldProperties {
	
	private String defaultValue;
	private String format;
	/**
	 * -1 marks an unset maximum length, and toString omits w:maxLength for any negative value.
	 */
	private int maxLength = -1;
	/**
	 * NONE means toString writes no w:type element.
	 */
	private TextBoxFormFieldType type = TextBoxFormFieldType.NONE;
	
	public TextBoxFormFieldProperties() {
		
	}
	
	TextBoxFormFieldProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}
	
	/**
	 * Starts from the reader's current event, so the caller must place the reader at or before the
	 * w:textInput content. The loop stops on the w:textInput end element without advancing past
	 * it, which leaves the reader there for the caller. Events that match none of the four
	 * elements are passed over.
	 */
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("default") && reader.get().getNamespaceURI().equals(Util.W)) {
				defaultValue = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("format") && reader.get().getNamespaceURI().equals(Util.W)) {
				format = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("maxLength") && reader.get().getNamespaceURI().equals(Util.W)) {
				String buffer = reader.get().getAttributeValue(Util.W, "val");
				
				if (buffer != null && buffer.length() > 0) {
					// A missing or empty val keeps -1. A non-numeric val makes Integer.parseInt
					// throw NumberFormatException out of the constructor.
					maxLength = Integer.parseInt(buffer);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("type") && reader.get().getNamespaceURI().equals(Util.W)) {
				String buffer = reader.get().getAttributeValue(Util.W, "val");
				
				if (buffer != null && buffer.length() > 0) {
					type = WordEnumUtil.parseTextBoxFormFieldType(buffer);
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textInput") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}
	}
	
	public TextBoxFormFieldProperties clone() {
		TextBoxFormFieldProperties copy = new TextBoxFormFieldProperties();
		
		copy.defaultValue = defaultValue;
		copy.format = format;
		copy.maxLength = maxLength;
		copy.type = type;
		
		return copy;
	}
	
	public String toString() {
		String outerXML = "<w:textInput>";
		
		if (type != TextBoxFormFieldType.NONE) {
			// Replaces the opening tag so that w:type comes first, followed by default, maxLength
			// and format. Default and format pass through Util.encodeEscapeCharacters before they
			// are placed in the attribute.
			outerXML = "<w:textInput><w:type w:val=\"" + WordEnumUtil.parseTextBoxFormFieldType(type) + "\" />";
		}
		
		if (defaultValue != null) {
			String encodedValue = Util.encodeEscapeCharacters(defaultValue);
			outerXML += "<w:default w:val=\"" + encodedValue + "\" />";
		}
		
		if (maxLength >= 0) {
			// With only maxLength 10 set, the result is <w:textInput><w:maxLength w:val="10"
			// /></w:textInput>.
			outerXML += "<w:maxLength w:val=\"" + maxLength + "\" />";
		}
		
		if (format != null) {
			String encodedValue = Util.encodeEscapeCharacters(format);
			outerXML += "<w:format w:val=\"" + encodedValue + "\" />";
		}
		
		outerXML += "</w:textInput>";
		
		return outerXML;
	}
	
	/**
	 * Compares against the exact string toString returns when every setting is at its default, so
	 * any change to that output must keep this literal in step.
	 */
	static boolean isEmptyTextInput(String value) {
		if (value.equals("<w:textInput></w:textInput>")) {
			return true;
		}
		
		return false;
	}

	public String getDefault() {
		return defaultValue;
	}

	public void setDefault(String value) {
		this.defaultValue = value;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public TextBoxFormFieldType getType() {
		return type;
	}

	public void setType(TextBoxFormFieldType type) {
		this.type = type;
	}
}
