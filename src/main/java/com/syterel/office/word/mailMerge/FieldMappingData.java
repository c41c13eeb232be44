package com.syterel.office.word.mailMerge;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class FieldMappingData {

	private long columnIndex = -1;
	private ExtendedBoolean dynamicAddress;
	private String language;
	private String mappedName;
	private String columnName;
	private MergeFieldMappingType type;

	public FieldMappingData() {
		dynamicAddress = ExtendedBoolean.FALSE;
		type = MergeFieldMappingType.NONE;
	}
	
	/**
	 * Parses a w:fieldMapData element from the reader's current position. Defaults are set first,
	 * so elements that are absent from the XML keep them.
	 */
	FieldMappingData(InternalXMLStreamReader reader) throws XMLStreamException {
		dynamicAddress = ExtendedBoolean.FALSE;
		type = MergeFieldMappingType.NONE;
	
		readFromReader(reader);
	}
	
	/**
	 * Walks events until the matching w:fieldMapData end tag and leaves the reader on that tag.
	 * Only elements in the W namespace are recognised; any others are skipped. If a child element
	 * repeats, the last one wins.
	 */
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {

			// Local name and namespace are null-checked before equals, because the reader can
			// report nulls for these on some events.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals(Util.W)) {

				String columnIndexString = reader.get().getAttributeValue(Util.W, "val");

				// A missing or empty val keeps columnIndex at -1, meaning unset. A non-numeric
				// value throws NumberFormatException out of the constructor.
				if (columnIndexString != null && columnIndexString.length() > 0) {
					columnIndex = Long.parseLong(columnIndexString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("dynamicAddress") && reader.get().getNamespaceURI().equals(Util.W)) {

				String content = reader.get().getAttributeValue(Util.W, "val");

				// A bare element with no val counts as on. An explicit false value is stored as
				// OFF rather than FALSE, so toString can write it back out as val="0".
				if (content == null || EnumUtil.parseOnOff(content)) {
					dynamicAddress = ExtendedBoolean.TRUE;
				} else {
					dynamicAddress = ExtendedBoolean.OFF;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("lid") && reader.get().getNamespaceURI().equals(Util.W)) {

				language = reader.get().getAttributeValue(Util.W, "val");

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("mappedName") && reader.get().getNamespaceURI().equals(Util.W)) {

				mappedName = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("name") && reader.get().getNamespaceURI().equals(Util.W)) {

				columnName = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("type") && reader.get().getNamespaceURI().equals(Util.W)) {

				String content = reader.get().getAttributeValue(Util.W, "val");

				// A missing or empty val leaves type at NONE, and NONE is never written back out.
				if (content != null && content.length() > 0) {
					type = WordEnumUtil.parseMergeFieldMappingType(content);
				}
			}

			// The end check runs after the start checks in the same pass. This stops the loop
			// exactly at the parent's end tag without advancing past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("fieldMapData") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Makes a field-by-field copy. The strings and enum values are immutable, so the copy shares
	 * no mutable state with the original.
	 */
	public FieldMappingData clone() {
		FieldMappingData fieldMappingData = new FieldMappingData();
		fieldMappingData.columnIndex = columnIndex;
		fieldMappingData.columnName = columnName;
		fieldMappingData.dynamicAddress = dynamicAddress;
		fieldMappingData.language = language;
		fieldMappingData.mappedName = mappedName;
		fieldMappingData.type = type;
		return fieldMappingData;
	}
	
	/**
	 * Serialises this object as a w:fieldMapData fragment. Children are written in a fixed order:
	 * type, name, mappedName, column, lid, dynamicAddress. Changing the order changes the output.
	 */
	public String toString() {
		String tagName = "<w:fieldMapData>";

		if (type != MergeFieldMappingType.NONE) {
			tagName = "<w:fieldMapData><w:type w:val=\"" + WordEnumUtil.parseMergeFieldMappingType(type) + "\"/>";
		}

		if (columnName != null) {
			tagName = tagName + "<w:name w:val=\"" + Util.encodeEscapeCharacters(columnName) + "\"/>";
		}

		if (mappedName != null) {
			tagName = tagName + "<w:mappedName w:val=\"" + Util.encodeEscapeCharacters(mappedName) + "\"/>";
		}

		// Only non-negative indexes are written, so the -1 default leaves the column element out.
		// For example, 3 gives <w:column w:val="3"/>.
		if (columnIndex > -1) {
			tagName = tagName + "<w:column w:val=\"" + columnIndex + "\"/>";
		}

		if (language != null) {
			tagName = tagName + "<w:lid w:val=\"" + Util.encodeEscapeCharacters(language) + "\"/>";
		}

		// FALSE means unset and writes nothing. TRUE writes the bare element, and any other value,
		// such as OFF, writes val="0".
		if (dynamicAddress != ExtendedBoolean.FALSE) {
			if (dynamicAddress == ExtendedBoolean.TRUE) {
				tagName = tagName + "<w:dynamicAddress/>";
			} else {
				tagName = tagName + "<w:dynamicAddress w:val=\"0\"/>";
			}			
		}

		tagName = tagName + "</w:fieldMapData>";

		return tagName;
	}
	
	/**
	 * Gets the zero-based index of the data source's field that is going to be mapped
	 * to the Word document field.
	 * 
	 * @return the zero-based index of the data source's field.
	 */
	public long getColumnIndex() {
		return columnIndex;
	}

	/**
	 * Sets the zero-based index of the data source's field that is going to be mapped
	 * to the Word document field.
	 * 
	 * @param columnIndex the zero-based index of the data source's field.
	 */
	public void setColumnIndex(long columnIndex) {
		this.columnIndex = columnIndex;
	}

	/**
	 * Gets a value of the element specifies whether or not the data for the mapped
	 * field should be treated as a mail merge address block.
	 * 
	 * @return true if the data should be treated as a mail merge address block; otherwise, false.
	 */
	public ExtendedBoolean getDynamicAddress() {
		return dynamicAddress;
	}

	/**
	 * Sets a value of the element specifies whether or not the data for the mapped
	 * field should be treated as a mail merge address block.
	 * 
	 * @param dynamicAddress true if the data should be treated as a mail merge address block; otherwise, false.
	 */
	public void setDynamicAddress(ExtendedBoolean dynamicAddress) {
		this.dynamicAddress = dynamicAddress;
	}

	/**
	 * Gets the language identifier.
	 * 
	 * @return the language identifier.
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Sets the language identifier.
	 * 
	 * @param language the language identifier.
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Gets the name for a field mapping.
	 * 
	 * @return the name for a field mapping.
	 */
	public String getMappedName() {
		return mappedName;
	}

	/**
	 * Sets the name for a field mapping.
	 * 
	 * @param mappedName the name for a field mapping.
	 */
	public void setMappedName(String mappedName) {
		this.mappedName = mappedName;
	}

	/**
	 * Gets the name of the data source's field that is going to be mapped
	 * to the Word document field.
	 * 
	 * @return the name of the data source's field.
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * Sets the name of the data source's field that is going to be mapped
	 * to the Word document field.
	 * 
	 * @param columnName the name of the data source's field.
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Gets the enumeration value that indicates the type of mail merge field
	 * mapping that is to be stored in a MergeField when the active mail merge data source
	 * does not have sufficient information to be stored as a MergeField mapping element.
	 * 
	 * @return MergeFieldMappingType value that indicates the type of mail merge field mapping.
	 */
	public MergeFieldMappingType getType() {
		return type;
	}

	/**
	 * Sets the enumeration value that indicates the type of mail merge field
	 * mapping that is to be stored in a MergeField when the active mail merge data source
	 * does not have sufficient information to be stored as a MergeField mapping element.
	 * 
	 * @param type MergeFieldMappingType value that indicates the type of mail merge field mapping.
	 */
	public void setType(MergeFieldMappingType type) {
		this.type = type;
	}
}
