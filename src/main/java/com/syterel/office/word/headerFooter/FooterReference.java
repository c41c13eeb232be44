/*
 * Pairs a relationship id with a header/footer type and writes them out as a self-closing
 * w:footerReference element.
 */
package com.syterel.office.word.headerFooter;

import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;

public class FooterReference {

	private HeaderFooterType type = HeaderFooterType.DEFAULT;
	/**
	 * Null unless it is set through the two-argument constructor or the setter. While it is null,
	 * toString leaves out r:id.
	 */
	private String relationshipID;

	public FooterReference() {

	}

	public FooterReference( String relationshipID, HeaderFooterType type ) {
		this.relationshipID = relationshipID;
		this.type = type;
	}

	@Override
	public FooterReference clone() {
		FooterReference copy = new FooterReference();

		copy.relationshipID = this.relationshipID;
		copy.type = this.type;

		return copy;
	}

	@Override
	public String toString() {
		String stringBuilder = "";

		stringBuilder += "<w:footerReference w:type=\"" + WordEnumUtil.parseHeaderFooterType( type )+ "\"";

		if ( relationshipID != null ) {
			stringBuilder += " r:id=\"" + Util.encodeEscapeCharacters( relationshipID ) + "\"";
		}

		stringBuilder += "/>";

		return stringBuilder;
	}

	public String getRelationshipID() {
		return relationshipID;
	}

	public void setRelationshipID( String relationshipID ) {
		this.relationshipID = relationshipID;
	}

	public HeaderFooterType getType() {
		return type;
	}

	public void setType( HeaderFooterType type ) {
		this.type = type;
	}
}
