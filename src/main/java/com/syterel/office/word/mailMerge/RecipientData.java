/*
 * Holds one recipient row of a mail merge list: an active flag, a column index and a tag value.
 * parseXml fills these from the children of a recipientData element in the 2006 wordml namespace,
 * and toString writes them back with the wne prefix. clone copies all three fields.
 */
package com.syterel.office.word.mailMerge;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class RecipientData {

	/**
	 * -1 marks an unset column; toString writes column only for values above -1.
	 */
	private long columnIndex = -1;
	/**
	 * FALSE means no active element was seen and none is written; TRUE and OFF record a present
	 * element as on or explicitly off.
	 */
	private ExtendedBoolean active = ExtendedBoolean.FALSE;
	private String uniqueTag;

	public RecipientData() {

	}

	RecipientData(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parseXml(xmlStreamReader);
	}

	/**
	 * Loops until the end tag of recipientData in the same namespace, testing for it before
	 * advancing, so the reader rests on that end tag when this returns.
	 */
	private void parseXml(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		while (true) {
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("column") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2006/wordml")) {
				String value = xmlStreamReader.get().getAttributeValue("http://schemas.microsoft.com/office/word/2006/wordml", "val");

				if (value != null && value.length() > 0) {
					// A non-numeric val makes Long.parseLong throw NumberFormatException.
					columnIndex = Long.parseLong(value);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("active") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2006/wordml")) {
				String value = xmlStreamReader.get().getAttributeValue("http://schemas.microsoft.com/office/word/2006/wordml", "val");

				// An active element without val counts as on; any val that parseOnOff rejects
				// gives OFF.
				if (value == null || EnumUtil.parseOnOff(value)) {
					active = ExtendedBoolean.TRUE;
				}else {
					active = ExtendedBoolean.OFF;
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("hash") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2006/wordml")) {
				 uniqueTag = xmlStreamReader.get().getAttributeValue("http://schemas.microsoft.com/office/word/2006/wordml", "val");
			}

			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("recipientData") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2006/wordml")) {
				break;
			}

			xmlStreamReader.get().next();
		}
	}

	public RecipientData clone() {
		RecipientData copy = new RecipientData();

		copy.active = active;
		copy.columnIndex = columnIndex;
		copy.uniqueTag = uniqueTag;


		return copy;
	}

	/**
	 * Children are written as active, then column, then hash; e.g. TRUE, column 2 and no tag give
	 * <wne:recipientData><wne:active wne:val="1"/><wne:column wne:val="2"/></wne:recipientData>.
	 */
	public String toString() {
		String data = "<wne:recipientData>";

		if (active != ExtendedBoolean.FALSE) {
			if (active == ExtendedBoolean.TRUE) {
				// The opening tag is rebuilt instead of appended to, which works because active is
				// the first child written.
				data = "<wne:recipientData>" + "<wne:active wne:val=\"1\"/>";
			}else {
				data = "<wne:recipientData>" + "<wne:active wne:val=\"0\"/>";
			}
		}

		if (columnIndex > -1) {
			data += "<wne:column wne:val=\"" + columnIndex + "\"/>";
		}

		// The tag is escaped on output, so it can hold characters such as quotes or ampersands.
		if (uniqueTag != null) {
			data += "<wne:hash  wne:val=\"" + Util.encodeEscapeCharacters(uniqueTag) + "\"/>";
		}

		data += "</wne:recipientData>";

		return data;
	}

	public long getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(long columnIndex) {
		this.columnIndex = columnIndex;
	}

	public ExtendedBoolean getActive() {
		return active;
	}

	public void setActive(ExtendedBoolean active) {
		this.active = active;
	}

	public String getUniqueTag() {
		return uniqueTag;
	}

	public void setUniqueTag(String uniqueTag) {
		this.uniqueTag = uniqueTag;
	}

}
