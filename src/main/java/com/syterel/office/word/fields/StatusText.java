/*
 * Holds a status-text setting made of a type and a value, read from a w:statusText element and
 * written back as a self-closing one. The package-private reader constructor expects the reader on
 * the start tag; parse takes both attributes there and then advances to the matching end tag.
 */
package com.syterel.office.word.fields;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class StatusText {
	/**
	 * NONE means no type attribute was present; toString then omits it.
	 */
	private InfoTextType type = InfoTextType.NONE;
	private String value;

	/**
	* Initialize an empty StatusText instance
	*/
	public StatusText() {
		
	}
	
	StatusText(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		value = xmlStreamReader.get().getAttributeValue(Util.W, "val");
		
		String helpTextType = xmlStreamReader.get().getAttributeValue(Util.W, "type");
		
		if(helpTextType != null && helpTextType.length() > 0) {
			type = WordEnumUtil.parseInfoTextType(helpTextType);
		}
		
		// Any child events are skipped; the reader is left on the statusText end tag.
		while(!(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("statusText") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))) {
			xmlStreamReader.get().next();
		}
	}
	
	/**
	 * Creates a copy of this StatusText instance
	 * @return A copy of this StatusText instance
	 */
	@Override
	public StatusText clone() {
		StatusText copy = new StatusText();
		
		copy.type = type;
		copy.value = value;
		
		return copy;
	}
	
	@Override
	public String toString() {
		String valueText = "";
		
		if(type != InfoTextType.NONE) {
			valueText = " w:type=\"" + WordEnumUtil.parseInfoTextType(type) + "\"";
		}
		
		String s = "";
		
		// w:val is written, escaped, only when value is non-null; otherwise the tag carries at
		// most the type attribute.
		if(value != null) {
			s = "<w:statusText" + valueText + " w:val=\"" + Util.encodeEscapeCharacters(value) + "\"/>";
		}
		else {
			s = "<w:statusText" + valueText + "/>";
		}

		return s;
	}
	
	public InfoTextType getType() {
		return type;
	}

	public void setType(InfoTextType type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
