/*
 * Holds one header reference, pairing a relationship id with a header or footer type, and writes
 * it out as a self-closing w:headerReference element.
 */
package com.syterel.office.word.headerFooter;

import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;

public class HeaderReference {
	/**
	 * Stays null when the no-argument constructor is used, and toString then writes no r:id
	 * attribute.
	 */
	private String relationshipID;
	private HeaderFooterType type = HeaderFooterType.DEFAULT;

	public HeaderReference() {
		
	}
	
	public HeaderReference(String relationshipID, HeaderFooterType type) {
		this.relationshipID = relationshipID;
		this.type = type;
	}

	@Override
	public HeaderReference clone() {
		HeaderReference copy = new HeaderReference();
		copy.relationshipID = relationshipID;
		copy.type = type;

		return copy;
	}

	@Override
	public String toString() {
		// The type attribute is always written, using whatever text
		// WordEnumUtil.parseHeaderFooterType returns for the type.
		String str = "<w:headerReference w:type=\"" + WordEnumUtil.parseHeaderFooterType(type) + "\"";

		if (relationshipID != null) {
			// The id goes through Util.encodeEscapeCharacters before it is placed inside the
			// quoted attribute value.
			str += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}

		str += "/>";

		return str;
	}

	public String getRelationshipID() {
		return relationshipID;
	}

	public void setRelationshipID(String relationshipID) {
		this.relationshipID = relationshipID;
	}

	public HeaderFooterType getType() {
		return type;
	}

	public void setType(HeaderFooterType type) {
		this.type = type;
	}
}
