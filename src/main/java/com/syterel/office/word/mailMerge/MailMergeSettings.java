package com.syterel.office.word.mailMerge;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class MailMergeSettings {

	private long activeRecord = -1;
	private String addressFieldName;
	private long checkErrors = -1;
	private String dataSourceConnectionString;
	private String dataSourceFilePath;
	private String dataSourceType;
	private String destination;
	private ExtendedBoolean removeBlankLines;
	private String headerSource;
	private ExtendedBoolean linkToQuery;
	private ExtendedBoolean mailAsAttachment;
	private String mailSubject;
	private MailMergeDocumentType mainDocumentType;
	private String query;
	private ExtendedBoolean viewMergedData;
	private OfficeDataSourceObjectSettings officeDataSourceObjectSettings;
	
	public MailMergeSettings() {
		removeBlankLines = ExtendedBoolean.FALSE;
		linkToQuery = ExtendedBoolean.FALSE;
		mailAsAttachment = ExtendedBoolean.FALSE;
		mainDocumentType = MailMergeDocumentType.NONE;
		officeDataSourceObjectSettings = new OfficeDataSourceObjectSettings();
		viewMergedData = ExtendedBoolean.FALSE;
	}
	
	/**
	 * Parses a w:mailMerge element. Defaults, including an empty ODSO settings object, are set
	 * before reading, so absent elements keep them.
	 */
	public MailMergeSettings(InternalXMLStreamReader reader) throws XMLStreamException {
		removeBlankLines = ExtendedBoolean.FALSE;
		linkToQuery = ExtendedBoolean.FALSE;
		mailAsAttachment = ExtendedBoolean.FALSE;
		mainDocumentType = MailMergeDocumentType.NONE;
		officeDataSourceObjectSettings = new OfficeDataSourceObjectSettings();
		viewMergedData = ExtendedBoolean.FALSE;
		
		readFromReader(reader);
	}
	
	/**
	 * Reads child elements until the w:mailMerge end tag. If an element repeats, the later one
	 * overwrites the earlier. Non-numeric activeRecord or checkErrors values throw
	 * NumberFormatException.
	 */
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("activeRecord") && reader.get().getNamespaceURI().equals(Util.W)) {

				String content = reader.get().getAttributeValue(Util.W, "val");
				
				if (content != null && content.length() > 0) {
					activeRecord = Long.parseLong(content);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("addressFieldName") && reader.get().getNamespaceURI().equals(Util.W)) {

				addressFieldName = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("checkErrors") && reader.get().getNamespaceURI().equals(Util.W)) {

				String content = reader.get().getAttributeValue(Util.W, "val");
				
				if (content != null && content.length() > 0) {
					checkErrors = Long.parseLong(content);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("connectString") && reader.get().getNamespaceURI().equals(Util.W)) {

				dataSourceConnectionString = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("dataSource") && reader.get().getNamespaceURI().equals(Util.W)) {

				// The data source is referenced by a relationship id in the officeDocument
				// relationships namespace, not by a w:val attribute. The id is resolved through
				// the reader's relationship part to get the stored target path.
				String id = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
				
				if (id != null && id.length() > 0) {
					// An id with no matching relationship item makes get return null, and calling
					// getTarget on that throws.
					dataSourceFilePath = reader.getRelationship().getItems().get(id).getTarget();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("dataType") && reader.get().getNamespaceURI().equals(Util.W)) {

				dataSourceType = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("destination") && reader.get().getNamespaceURI().equals(Util.W)) {

				destination = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("doNotSuppressBlankLines") && reader.get().getNamespaceURI().equals(Util.W)) {

				String content = reader.get().getAttributeValue(Util.W, "val");
				
				// A bare element with no val counts as on. An explicit false value becomes OFF, so
				// the explicit val="0" is kept when writing back out. The same pattern applies to
				// the other on/off elements below.
				if (content == null || EnumUtil.parseOnOff(content)) {
					removeBlankLines = ExtendedBoolean.TRUE;
				} else {
					removeBlankLines = ExtendedBoolean.OFF;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("headerSource") && reader.get().getNamespaceURI().equals(Util.W)) {

				headerSource = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("linkToQuery") && reader.get().getNamespaceURI().equals(Util.W)) {

				String content = reader.get().getAttributeValue(Util.W, "val");
				
				if (content == null || EnumUtil.parseOnOff(content)) {
					linkToQuery = ExtendedBoolean.TRUE;
				} else {
					linkToQuery = ExtendedBoolean.OFF;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("mailAsAttachment") && reader.get().getNamespaceURI().equals(Util.W)) {

				String content = reader.get().getAttributeValue(Util.W, "val");
				
				if (content == null || EnumUtil.parseOnOff(content)) {
					mailAsAttachment = ExtendedBoolean.TRUE;
				} else {
					mailAsAttachment = ExtendedBoolean.OFF;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("mailSubject") && reader.get().getNamespaceURI().equals(Util.W)) {

				mailSubject = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("mainDocumentType") && reader.get().getNamespaceURI().equals(Util.W)) {

				String content = reader.get().getAttributeValue(Util.W, "val");
				
				if (content != null && content.length() > 0) {
					mainDocumentType = WordEnumUtil.parseMailMergeDocumentType(content);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("odso") && reader.get().getNamespaceURI().equals(Util.W)) {

				// Hands the same reader to the ODSO parser, which consumes events up to its own
				// end tag. After that, the loop continues from that position.
				officeDataSourceObjectSettings = new OfficeDataSourceObjectSettings(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("query") && reader.get().getNamespaceURI().equals(Util.W)) {

				query = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("viewMergedData") && reader.get().getNamespaceURI().equals(Util.W)) {

				String content = reader.get().getAttributeValue(Util.W, "val");
				
				if (content == null || EnumUtil.parseOnOff(content)) {
					viewMergedData = ExtendedBoolean.TRUE;
				} else {
					viewMergedData = ExtendedBoolean.OFF;
				}
			}

			// Stops on the mailMerge end tag without calling next, so the caller sees the reader
			// positioned on that end tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("mailMerge") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * The ODSO settings object is cloned rather than shared, so editing the copy's ODSO settings
	 * leaves the original unchanged. All other fields are immutable values.
	 */
	public MailMergeSettings clone() {
		MailMergeSettings mailMergeSettings = new MailMergeSettings();
		mailMergeSettings.activeRecord = activeRecord;
		mailMergeSettings.addressFieldName = addressFieldName;
		mailMergeSettings.checkErrors = checkErrors;
		mailMergeSettings.dataSourceConnectionString = dataSourceConnectionString;
		mailMergeSettings.dataSourceFilePath = dataSourceFilePath;
		mailMergeSettings.dataSourceType = dataSourceType;
		mailMergeSettings.destination = destination;
		mailMergeSettings.headerSource = headerSource;
		mailMergeSettings.linkToQuery = linkToQuery;
		mailMergeSettings.mailAsAttachment = mailAsAttachment;
		mailMergeSettings.mailSubject = mailSubject;
		mailMergeSettings.mainDocumentType = mainDocumentType;
		mailMergeSettings.officeDataSourceObjectSettings = officeDataSourceObjectSettings.clone();
		mailMergeSettings.query = query;
		mailMergeSettings.removeBlankLines = removeBlankLines;
		mailMergeSettings.viewMergedData = viewMergedData;
		return mailMergeSettings;
	}
	
	/**
	 * Builds the w:mailMerge fragment. Child order is fixed, with mainDocumentType first and ODSO
	 * last, and reordering changes the output. FALSE, null and -1 values mean unset and are
	 * skipped.
	 */
	public String toString() {
		String tagName = "<w:mailMerge>";
		
		if (mainDocumentType != MailMergeDocumentType.NONE) {
			tagName = "<w:mailMerge><w:mainDocumentType w:val=\"" + WordEnumUtil.parseMailMergeDocumentType(mainDocumentType) + "\"/>";
		}
		
		if (linkToQuery != ExtendedBoolean.FALSE) {
			if (linkToQuery == ExtendedBoolean.TRUE) {
				tagName = tagName + "<w:linkToQuery/>";
			} else {
				tagName = tagName + "<w:linkToQuery w:val=\"0\"/>";
			}
		}
		
		if (dataSourceType != null) {
			tagName = tagName + "<w:dataType w:val=\"" + Util.encodeEscapeCharacters(dataSourceType) + "\"/>";
		}
		
		if (dataSourceConnectionString != null) {
			tagName = tagName + "<w:connectString w:val=\"" + Util.encodeEscapeCharacters(dataSourceConnectionString) + "\"/>";
		}
		
		if (query != null) {
			tagName = tagName + "<w:query w:val=\"" + Util.encodeEscapeCharacters(query) + "\"/>";
		}
		
		// Writing out a data source path has a side effect: it creates an External mailMergeSource
		// relationship and registers it in the SharedObjects singleton. Each call makes a new item
		// and replaces the one registered before.
		if (dataSourceFilePath != null) {
			SharedObjects sharedObjects = SharedObjects.getInstance();
			RelationshipItem relDatasource = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/mailMergeSource", dataSourceFilePath, "External");
			// The id is derived from the item's hashCode, so a new object gives a different id,
			// for example "rId12345678". The r:id written below must match the id of the
			// registered relationship.
			relDatasource.setID("rId" + relDatasource.hashCode());
			
			sharedObjects.setDataSourceFilePathRelationshipItem(relDatasource);
			
			tagName = tagName + "<w:dataSource r:id=\"" + Util.encodeEscapeCharacters(relDatasource.getID()) + "\"/>";
		}
		
		if (headerSource != null) {
			tagName = tagName + "<w:headerSource w:val=\"" + Util.encodeEscapeCharacters(headerSource) + "\"/>";
		}
		
		if (removeBlankLines != ExtendedBoolean.FALSE) {
			if (removeBlankLines == ExtendedBoolean.TRUE) {
				tagName = tagName + "<w:doNotSuppressBlankLines/>";
			} else {
				tagName = tagName + "<w:doNotSuppressBlankLines w:val=\"0\"/>";
			}
		}
		
		if (destination != null) {
			tagName = tagName + "<w:destination w:val=\"" + Util.encodeEscapeCharacters(destination) + "\"/>";
		}
		
		if (addressFieldName != null) {
			tagName = tagName + "<w:addressFieldName w:val=\"" + Util.encodeEscapeCharacters(addressFieldName) + "\"/>";
		}
		
		if (mailSubject != null) {
			tagName = tagName + "<w:mailSubject w:val=\"" + Util.encodeEscapeCharacters(mailSubject) + "\"/>";
		}
		
		if (mailAsAttachment != ExtendedBoolean.FALSE) {
			if (mailAsAttachment == ExtendedBoolean.TRUE) {
				tagName = tagName + "<w:mailAsAttachment/>";
			} else {
				tagName = tagName + "<w:mailAsAttachment w:val=\"0\"/>";
			}
		}
		
		if (viewMergedData != ExtendedBoolean.FALSE) {
			if (viewMergedData == ExtendedBoolean.TRUE) {
				tagName = tagName + "<w:viewMergedData/>";
			} else {
				tagName = tagName + "<w:viewMergedData w:val=\"0\"/>";
			}
		}
		
		// The -1 default is never written. A value of 0 or more is emitted, for example
		// <w:activeRecord w:val="0"/>. The same rule applies to checkErrors.
		if (activeRecord > -1) {
			tagName = tagName + "<w:activeRecord w:val=\"" + activeRecord + "\"/>";
		}
		
		if (checkErrors > -1) {
			tagName = tagName + "<w:checkErrors w:val=\"" + checkErrors + "\"/>";
		}

		// The ODSO fragment is added only when it has content, so an unset ODSO produces no empty
		// w:odso element.
		String officeDataSourceObjectSettingsString = officeDataSourceObjectSettings.toString(); 
		
		if (!OfficeDataSourceObjectSettings.isEmpty(officeDataSourceObjectSettingsString)) {
			tagName = tagName + officeDataSourceObjectSettingsString;
		}
		
		tagName = tagName + "</w:mailMerge>";
		
		return tagName;
	}	
	
	/**
	 * Reports true only for the exact fragment toString gives when every field is unset, so
	 * callers can leave out an empty mailMerge element. Any other text, even with extra
	 * whitespace, is reported as not empty. A null argument throws.
	 */
	public static boolean isEmpty(String xml) {
		boolean result = false;
		
		if(xml.equals("<w:mailMerge></w:mailMerge>")) {
			result = true;
		} 
		
		return result;		
	}
	
	/**
	 * Gets the zero-based record that is used when populating merge fields on a locked form document.
	 * 
	 * @return the zero-based record that is used when populating merge fields on a locked form document.
	 */
	public long getActiveRecord() {
		return activeRecord;
	}

	/**
	 * Sets the zero-based record that is used when populating merge fields on a locked form document.
	 * 
	 * @param activeRecord the zero-based record that is used when populating merge fields on a locked form document.
	 */
	public void setActiveRecord(long activeRecord) {
		this.activeRecord = activeRecord;
	}

	/**
	 * Gets the name of the mail merge data source field that is used by the main document as the DocProperty 
	 * AddressFieldName value to help Word identify which data source field stores Word document addresses.
	 * 
	 * @return the name of the mail merge data source field that is used by the main document. 
	 */
	public String getAddressFieldName() {
		return addressFieldName;
	}

	/**
	 * Sets the name of the mail merge data source field that is used by the main document as the DocProperty 
	 * AddressFieldName value to help Word identify which data source field stores Word document addresses.
	 * 
	 * @param addressFieldName the name of the mail merge data source field that is used by the main document. 
	 */
	public void setAddressFieldName(String addressFieldName) {
		this.addressFieldName = addressFieldName;
	}

	/**
	 * Gets a enumeration value that specifies whether Word reports any errors that occur during the
	 * merge operation to the screen.
	 * 
	 * @return an enumeration value that specifies whether Word reports any errors.
	 */
	public long getCheckErrors() {
		return checkErrors;
	}

	/**
	 * Sets a enumeration value that specifies whether Word reports any errors that occur during the
	 * merge operation to the screen.
	 * 
	 * @param checkErrors an enumeration value that specifies whether Word reports any errors.
	 */
	public void setCheckErrors(long checkErrors) {
		this.checkErrors = checkErrors;
	}

	/**
	 * Gets the details of the mail merge data source, such as the DSN used to open the data source, the password,
	 * and an ASCII-encoded list of data source records that are excluded from the merge operation.
	 * 
	 * @return the details of the mail merge data source.
	 */
	public String getDataSourceConnectionString() {
		return dataSourceConnectionString;
	}

	/**
	 * Sets the details of the mail merge data source, such as the DSN used to open the data source, the password,
	 * and an ASCII-encoded list of data source records that are excluded from the merge operation.
	 * 
	 * @param dataSourceConnectionString the details of the mail merge data source.
	 */
	public void setDataSourceConnectionString(String dataSourceConnectionString) {
		this.dataSourceConnectionString = dataSourceConnectionString;
	}
	
	/**
	 * Gets the path of the mail merge data source.  
	 * 
	 * @return the path of the mail merge data source.
	 */
	public String getDataSourceFilePath() {
		return dataSourceFilePath;
	}

	/**
	 * Sets the path of the mail merge data source.    
	 * 
	 * @param dataSourceFilePath the path of the mail merge data source.
	 */
	public void setDataSourceFilePath(String dataSourceFilePath) {
		this.dataSourceFilePath = dataSourceFilePath;
	}
	
	/**
	 * Gets an ASCII-encoded string that defines which of the mail merge data sources is
	 * active. Some mail merge data sources, such as data stored in relational database files, 
	 * contain multiple tables. The active mail merge data source is associated with two
	 * values, denoting an index i and indicating that the data source is either a file (0)
	 * or an HTML table (non-zero).
	 * 
	 * @return ASCII-encoded string that defines which of the mail merge data sources is active.
	 */
	public String getDataSourceType() {
		return dataSourceType;
	}

	/**
	 * Sets an ASCII-encoded string that defines which of the mail merge data sources is
	 * active. Some mail merge data sources, such as data stored in relational database files, 
	 * contain multiple tables. The active mail merge data source is associated with two
	 * values, denoting an index i and indicating that the data source is either a file (0)
	 * or an HTML table (non-zero).
	 * 
	 * @param dataSourceType an ASCII-encoded string that defines which of the mail merge data sources is active.
	 */
	public void setDataSourceType(String dataSourceType) {
		this.dataSourceType = dataSourceType;
	}

	/**
	 * Gets the destination for the mail merge operation.  
	 * 
	 * @return the destination for the mail merge operation.
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * Sets the destination for the mail merge operation.    
	 * 
	 * @param destination the destination for the mail merge operation.
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	/**
	 * Gets a value that specifies whether empty lines should be delete in the merged document 
	 * when mail merge field information is missing.
	 * 
	 * @return true if empty lines should not be deleted; otherwise, false.
	 */
	public ExtendedBoolean getRemoveBlankLines() {
		return removeBlankLines;
	}

	/**
	 * Sets a value that specifies whether empty lines should be delete in the merged document 
	 * when mail merge field information is missing.
	 * 
	 * @param removeBlankLines true if empty lines should not be deleted; otherwise, false.
	 */
	public void setRemoveBlankLines(ExtendedBoolean removeBlankLines) {
		this.removeBlankLines = removeBlankLines;
	}
	
	/**
	 * Gets the path of the mail merge data source for the header record.  
	 * 
	 * @return the path of the mail merge data source.
	 */
	public String getHeaderSource() {
		return headerSource;
	}

	/**
	 * Sets the path of the mail merge data source for the header record.    
	 * 
	 * @param headerSource the path of the mail merge data source.
	 */
	public void setHeaderSource(String headerSource) {
		this.headerSource = headerSource;
	}

	/**
	 * Gets a value that specifies whether the data source should be associated with a query.
	 * The query string is retrieved from the mail merge query element.
	 * 
	 * @return true if the data source should be associated with a query; otherwise, false.    
	 */
	public ExtendedBoolean getLinkToQuery() {
		return linkToQuery;
	}

	/**
	 * Sets a value that specifies whether the data source should be associated with a query.
	 * The query string is retrieved from the mail merge query element.
	 * 
	 * @param linkToQuery true if the data source should be associated with a query; otherwise, false.
	 */
	public void setLinkToQuery(ExtendedBoolean linkToQuery) {
		this.linkToQuery = linkToQuery;
	}

	/**
	 * Gets a value that specifies whether Word is to transmit the document as an attachment to an e-mail 
	 * message or via file transfer protocol (FTP).
	 * 
	 * @return true if Word is to transmit the document as an attachment; otherwise, false.    
	 */
	public ExtendedBoolean getMailAsAttachment() {
		return mailAsAttachment;
	}

	/**
	 * Sets a value that specifies whether Word is to transmit the document as an attachment to an e-mail 
	 * message or via file transfer protocol (FTP).
	 * 
	 * @param mailAsAttachment true if Word is to transmit the document as an attachment; otherwise, false.
	 */
	public void setMailAsAttachment(ExtendedBoolean mailAsAttachment) {
		this.mailAsAttachment = mailAsAttachment;
	}
	
	/**
	 * Gets the subject line for messages that are sent via email.
	 * 
	 * @return the subject line for messages that are sent via email.
	 */
	public String getMailSubject() {
		return mailSubject;
	}

	/**
	 * Sets the subject line for messages that are sent via email.
	 * 
	 * @param mailSubject the subject line for messages that are sent via email.
	 */
	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	/**
	 * Gets MailMergeDocumentType value that specifies what type of mail merge was used.
	 * 
	 * @return MailMergeDocumentType value that specifies what type of mail merge was used.
	 */
	public MailMergeDocumentType getMainDocumentType() {
		return mainDocumentType;
	}

	/**
	 * Sets MailMergeDocumentType value that specifies what type of mail merge was used.
	 * 
	 * @param mainDocumentType MailMergeDocumentType value that specifies what type of mail merge was used.
	 */
	public void setMainDocumentType(MailMergeDocumentType mainDocumentType) {
		this.mainDocumentType = mainDocumentType;
	}
	
	/**
	 * Gets the details about the Office data source object used in the mail merge (ODSO).
	 * 
	 * @return the details about the Office data source object used in the mail merge (ODSO).
	 */
	public OfficeDataSourceObjectSettings getOfficeDataSourceObjectSettings() {
		return officeDataSourceObjectSettings;
	}

	/**
	 * Gets the SQL SELECT statement that is used to query the mail merge data source.
	 * 
	 * @return the SQL SELECT statement that is used to query the mail merge data source.
	 */
	public String getQuery() {
		return query;
	}

	/**
	 * Sets the SQL SELECT statement that is used to query the mail merge data source.
	 * 
	 * @param query the SQL SELECT statement that is used to query the mail merge data source.
	 */
	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Gets a value that specifies whether Word is to replace merge fields with their
	 * resulting data.
	 * 
	 * @return true if Word is to replace merge fields with their resulting data; otherwise, false.
	 */
	public ExtendedBoolean getViewMergedData() {
		return viewMergedData;
	}

	/**
	 * Sets a value that specifies whether Word is to replace merge fields with their
	 * resulting data.
	 * 
	 * @param viewMergedData true if Word is to replace merge fields with their resulting data; otherwise, false.
	 */
	public void setViewMergedData(ExtendedBoolean viewMergedData) {
		this.viewMergedData = viewMergedData;
	}
}
