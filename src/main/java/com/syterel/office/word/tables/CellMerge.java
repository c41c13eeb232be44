/*
 * Represents one tracked cell-merge revision. It reads the author, date, id and two vertical-merge
 * values from the attributes of a w:cellMerge element, and toString writes them back as a
 * self-closing element. Any value left at NONE, null or a negative id is omitted on output, so
 * parsing and then writing reproduces only the attributes that were present.
 */
package com.syterel.office.word.tables;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.TrackChange;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class CellMerge extends TrackChange implements ICellMarkupElement {

	/**
	 * NONE marks a value that was not given, and toString skips the matching attribute while the
	 * field holds it. The same applies to the removed setting below, which is written as
	 * w:vMergeOrig.
	 */
	private VerticalMergeRevisionType revisedVerticalMergeSetting = VerticalMergeRevisionType.NONE;
	private VerticalMergeRevisionType removedVerticalMergeSetting = VerticalMergeRevisionType.NONE;

	public CellMerge() {

	}

	/**
	 * Expects the reader to be on the w:cellMerge start element, because all attributes are read
	 * before the reader moves. Empty strings are treated like missing attributes. A non-numeric id
	 * makes Integer.parseInt throw NumberFormatException out of the constructor.
	 */
	CellMerge(InternalXMLStreamReader reader) throws XMLStreamException {
		author = reader.get().getAttributeValue(Util.W, "author");
		String dateString = reader.get().getAttributeValue(Util.W, "date");

		String idString = reader.get().getAttributeValue(Util.W, "id");

		String revisedVerticalMergeSettingString = reader.get().getAttributeValue(Util.W, "vMerge");

		String removedVerticalMergeSettingString = reader.get().getAttributeValue(Util.W, "vMergeOrig");

		if (dateString != null && dateString.length() > 0) {
			date = Util.parseDate(dateString);
		}

		if (idString != null && idString.length() > 0) {
			id = Integer.parseInt(idString);
		}

		if (revisedVerticalMergeSettingString != null && revisedVerticalMergeSettingString.length() > 0) {
			revisedVerticalMergeSetting = WordEnumUtil.parseVerticalMergeRevisionType(revisedVerticalMergeSettingString);
		}

		if (removedVerticalMergeSettingString != null && removedVerticalMergeSettingString.length() > 0) {
			removedVerticalMergeSetting = WordEnumUtil.parseVerticalMergeRevisionType(removedVerticalMergeSettingString);
		}

		// Steps forward until the matching end element and stops on it without consuming it, so
		// the caller's own next() moves past the closing tag.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellMerge") && reader.get().getNamespaceURI().equals(Util.W))) {

			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements() {
		// Returns a fresh empty list on every call; a cell merge has no child content.
		return new ArrayList<IContentElement>();
	}

	@Override
	public CellMerge clone() {
		CellMerge cellMerge = new CellMerge();

		cellMerge.author = author;
		cellMerge.date = date;
		cellMerge.id = id;

		cellMerge.revisedVerticalMergeSetting = revisedVerticalMergeSetting;
		cellMerge.removedVerticalMergeSetting = removedVerticalMergeSetting;

		return cellMerge;
	}

	@Override
	public String toString() {
		String tag = "<w:cellMerge";

		if (author != null) {
			tag += " w:author=\"" + Util.encodeEscapeCharacters(author) + "\"";
		}

		// A negative id counts as unset and is left out. For example, 3 is written as w:id="3",
		// while -1 writes nothing.
		if (id > -1) {
			tag += " w:id=\"" + id + "\"";
		}

		if (date != null) {
			tag += " w:date=\"" + Util.toLocalTime(date) + "\"";
		}

		if (revisedVerticalMergeSetting != VerticalMergeRevisionType.NONE) {
			// This overload takes the enum value and returns its attribute text, which is the
			// reverse of the string overload used in the constructor.
			tag += " w:vMerge=\"" + WordEnumUtil.parseVerticalMergeRevisionType(revisedVerticalMergeSetting) + "\"";
		}

		if (removedVerticalMergeSetting != VerticalMergeRevisionType.NONE) {
			tag += " w:vMergeOrig=\"" + WordEnumUtil.parseVerticalMergeRevisionType(removedVerticalMergeSetting) + "\"";
		}

		tag += "/>";

		return tag;
	}

	public VerticalMergeRevisionType getRevisedVerticalMergeSetting() {
		return revisedVerticalMergeSetting;
	}

	public void setRevisedVerticalMergeSetting(VerticalMergeRevisionType revisedVerticalMergeSetting) {
		this.revisedVerticalMergeSetting = revisedVerticalMergeSetting;
	}

	public VerticalMergeRevisionType getRemovedVerticalMergeSetting() {
		return removedVerticalMergeSetting;
	}

	public void setRemovedVerticalMergeSetting(VerticalMergeRevisionType removedVerticalMergeSetting) {
		this.removedVerticalMergeSetting = removedVerticalMergeSetting;
	}
}
