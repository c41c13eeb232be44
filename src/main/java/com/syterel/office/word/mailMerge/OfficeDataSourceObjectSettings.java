/*
 * Holds the data-source settings of a mail merge and converts them between the w:odso XML element
 * and plain fields. Reading runs parseXml over a shared stream reader until the closing odso tag.
 * It fills the fields, builds FieldMappingData children, and loads recipient rows from a related
 * part through Recipients. Writing goes through toString, which emits the children in a fixed
 * order. For a source or for recipients, toString also registers relationship items and a
 * Recipients document on the SharedObjects singleton, so calling it changes shared state as well
 * as building a string.
 */
package com.syterel.office.word.mailMerge;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.word.SharedWordDocument;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class OfficeDataSourceObjectSettings {

	/**
	 * -1 marks an unset delimiter; toString writes colDelim only when the value is above -1, so 0
	 * is written but -1 is not.
	 */
	private long columnDelimiter = -1;
	/**
	 * FALSE means no fHdr element was seen and none is written; TRUE and OFF both record a present
	 * element, as on or as explicitly off.
	 */
	private ExtendedBoolean firstRowContainsColumnNames = ExtendedBoolean.FALSE;
	/**
	 * Both lists start empty rather than null, so clone and toString iterate them without null
	 * checks.
	 */
	private List<FieldMappingData> fieldMappings = new ArrayList<FieldMappingData>();
	private List<RecipientData> recipients = new ArrayList<RecipientData>();
	/**
	 * Holds a relationship target, not a relationship id; toString builds a new External
	 * relationship for it on every call.
	 */
	private String source;
	private String tableName;
	/**
	 * NONE means no type element was seen, and toString then writes none.
	 */
	private MailMergeSourceType type = MailMergeSourceType.NONE;
	private String universalDataLinkConnectionString;

	public OfficeDataSourceObjectSettings() {

	}

	/**
	 * Parsing stops only at the end tag of odso in namespace Util.W, so the reader must be inside
	 * that element when this is called.
	 */
	OfficeDataSourceObjectSettings(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parseXml(xmlStreamReader);
	}

	/**
	 * Each pass checks the current event against the known children, then tests for the odso end
	 * tag, and only then advances, so the reader is left on the closing tag when this returns.
	 */
	private void parseXml(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		while (true) {
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("colDelim") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");

				if (value != null && value.length() > 0) {
					// A non-numeric value makes Long.parseLong throw NumberFormatException, which
					// is not caught here.
					columnDelimiter = Long.parseLong(value);
				}
			}else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("fHdr") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");

				// A bare fHdr element with no val counts as on; a val that parseOnOff rejects
				// gives OFF rather than FALSE.
				if (value == null || EnumUtil.parseOnOff(value)) {
					firstRowContainsColumnNames = ExtendedBoolean.TRUE;	
				}else {
					firstRowContainsColumnNames = ExtendedBoolean.OFF;
				}
			}else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("fieldMapData") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				// The child parser is handed the same stream reader and reads from its current
				// position.
				FieldMappingData fieldMappingData = new FieldMappingData(xmlStreamReader);
				fieldMappings.add(fieldMappingData);
			}else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("recipientData") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				// The id names a relationship in the officeDocument relationships namespace; the
				// part it targets is loaded and parsed into recipient rows.
				String value = xmlStreamReader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
				
				RelationshipItem relationshipItem;

				if (value != null && value.length() > 0) {
					relationshipItem = xmlStreamReader.getRelationship().getItems().get(value);

					if (relationshipItem != null) {
						SharedWordDocument sharedWordDocument = SharedWordDocument.getInstance();
						// The key joins the main document folder name and the target with a slash,
						// e.g. folder F and target t.xml give F/t.xml.
						byte[] bytes = sharedWordDocument.getWordDocument().getInputFileTable().get(sharedWordDocument.getWordDocument().getMainDocumentFolderName() + "/" + relationshipItem.getTarget());

						Recipients document = new Recipients(bytes);
						// This replaces any rows already held instead of appending, so a second
						// recipientData element would overwrite the first.
						recipients = document.getRecipientsData();
					}
				}
			}else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("src") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = xmlStreamReader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
				
				RelationshipItem relationshipItem;

				if (value != null && value.length() > 0) {
					relationshipItem = xmlStreamReader.getRelationship().getItems().get(value);

					// An id that is missing from the relationships leaves the source unset.
					if (relationshipItem != null) {
						source = relationshipItem.getTarget();
					}
				}
			}else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("table") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				// The value is stored as read; toString escapes it when writing.
				tableName = xmlStreamReader.get().getAttributeValue(Util.W, "val");
			}else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("type") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");

				if (value != null && value.length() > 0) {
					type = WordEnumUtil.parseMailMergeSourceType(value);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("udl") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				universalDataLinkConnectionString = xmlStreamReader.get().getAttributeValue(Util.W, "val");
			} 

			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("odso") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			xmlStreamReader.get().next();
		}
	}

	/**
	 * Field mappings and recipient rows are copied through each element's own clone, so edits to
	 * the copy's rows do not reach this object's rows; the other fields are assigned directly.
	 */
	public OfficeDataSourceObjectSettings clone() {
		OfficeDataSourceObjectSettings copy = new OfficeDataSourceObjectSettings();

		copy.columnDelimiter = columnDelimiter;

		for (FieldMappingData fieldMappingData : fieldMappings) {
			copy.fieldMappings.add(fieldMappingData.clone());
		}

		copy.firstRowContainsColumnNames = firstRowContainsColumnNames;

		for (RecipientData recipientData : recipients) {
			copy.recipients.add(recipientData.clone());
		}

		copy.source = source;
		copy.tableName = tableName;
		copy.type = type;
		copy.universalDataLinkConnectionString = universalDataLinkConnectionString;

		return copy;
	}

	/**
	 * Children are emitted in the order udl, table, src, colDelim, type, fHdr, fieldMapData
	 * entries, recipientData; with nothing set the result is exactly <w:odso></w:odso>, which
	 * isEmpty tests for.
	 */
	public String toString() {
		String mailMergeSettings = "<w:odso>";


		if (universalDataLinkConnectionString != null) {
			// Reassigning instead of appending works only because udl is the first child written.
			mailMergeSettings = "<w:odso>" + "<w:udl w:val=\"" + Util.encodeEscapeCharacters(universalDataLinkConnectionString) + "\"/>";
		}

		if (tableName != null) {
			mailMergeSettings += "<w:table w:val=\"" + Util.encodeEscapeCharacters(tableName) + "\"/>";
		}

		if (source != null) {
			SharedObjects sharedObjects = SharedObjects.getInstance();
			RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/mailMergeSource", source, "External");
			// The id is "rId" followed by the new item's hashCode; the item is handed to
			// SharedObjects, and the src element refers to the same id.
			relationshipItem.setID("rId" + relationshipItem.hashCode());
			sharedObjects.setSourceRelationshipItem(relationshipItem);

			mailMergeSettings += "<w:src r:id=\"" + Util.encodeEscapeCharacters(relationshipItem.getID()) + "\"/>";
		}

		if (columnDelimiter > -1) {
			mailMergeSettings += "<w:colDelim w:val=\"" + columnDelimiter + "\"/>";
		}

		if (type != MailMergeSourceType.NONE) {
			// This overload turns the enum back into its attribute text.
			mailMergeSettings += "<w:type w:val=\"" + WordEnumUtil.parseMailMergeSourceType(type) + "\"/>";
		}

		// FALSE writes nothing, TRUE writes <w:fHdr/>, and OFF writes <w:fHdr w:val="0"/>.
		if (firstRowContainsColumnNames != ExtendedBoolean.FALSE) {
			if (firstRowContainsColumnNames == ExtendedBoolean.TRUE) {
				mailMergeSettings += "<w:fHdr/>";	
			}else {
				mailMergeSettings += "<w:fHdr w:val=\"0\"/>";
			}
		}

		for (int i = 0; i < fieldMappings.size(); i++) {
			mailMergeSettings += fieldMappings.get(i).toString();
		}

		if (recipients.size() > 0) {
			SharedObjects sharedObjects = SharedObjects.getInstance();
			// Rows are written to a separate part named recipientData.xml; the id comes from the
			// list's hashCode, so it can differ whenever the rows differ.
			RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/recipientData", "recipientData.xml");
			relationshipItem.setID("rId" + recipients.hashCode());
			sharedObjects.setRecipientsRelationshipItem(relationshipItem);

			// The rows are wrapped in a Recipients document and stored on SharedObjects alongside
			// the relationship.
			Recipients recipientsDocument = new Recipients(recipients);
			sharedObjects.setRecipients(recipientsDocument);

			mailMergeSettings += "<w:recipientData r:id=\"" + Util.encodeEscapeCharacters(relationshipItem.getID()) + "\"/>";
		}

		mailMergeSettings += "</w:odso>";

		return mailMergeSettings;
	}
	
	/**
	 * This is an exact string match against an empty toString result, and a null argument throws
	 * NullPointerException.
	 */
	static boolean isEmpty(String mailMergeSettings) {
		if (mailMergeSettings.equals("<w:odso></w:odso>")) {
			return true;
		}
		
		return false;
	}
	
	public long getColumnDelimiter() {
		return columnDelimiter;
	}

	public void setColumnDelimiter(long columnDelimiter) {
		this.columnDelimiter = columnDelimiter;
	}

	public ExtendedBoolean getFirstRowContainsColumnNames() {
		return firstRowContainsColumnNames;
	}

	public void setFirstRowContainsColumnNames(ExtendedBoolean firstRowContainsColumnNames) {
		this.firstRowContainsColumnNames = firstRowContainsColumnNames;
	}

	/**
	 * Returns the live list; there is no setter, so callers add or remove mappings through this
	 * list.
	 */
	public List<FieldMappingData> getFieldMappings() {
		return fieldMappings;
	}

	/**
	 * Returns the live list, which parseXml may have swapped for the list built by Recipients.
	 */
	public List<RecipientData> getRecipients() {
		return recipients;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public MailMergeSourceType getType() {
		return type;
	}

	public void setType(MailMergeSourceType type) {
		this.type = type;
	}

	public String getUniversalDataLinkConnectionString() {
		return universalDataLinkConnectionString;
	}

	public void setUniversalDataLinkConnectionString(String universalDataLinkConnectionString) {
		this.universalDataLinkConnectionString = universalDataLinkConnectionString;
	}
}
