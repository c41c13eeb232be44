/*
 * Holds the properties of a Word structured document tag (the w:sdtPr element): it reads them from
 * an XML event stream, keeps them in fields with getters and setters, deep-copies them and writes
 * them back as WordprocessingML text. The reading constructor calls parse, which walks events
 * until the closing sdtPr tag and updates one field for each child element it recognises. Nested
 * parts such as run properties, data binding or a combo box are built by their own constructors,
 * each handed the same shared reader. toString writes the fields in a fixed order and writes at
 * most one type element, picked from a priority chain.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.RunProperties;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class StructuredDocumentTagProperties {
	/**
	 * Starts as an empty RunProperties and has no setter, so it is never null; clone and toString
	 * use it without a null check.
	 */
	private RunProperties runProperties = new RunProperties();
	private String alias;
	private String placeholder;
	/**
	 * Three states are in use: FALSE means the element is absent and nothing is written, TRUE is
	 * written as a bare element, and OFF is written with w:val="0". The same rule applies to
	 * temporary.
	 */
	private ExtendedBoolean showingPlaceholderText = ExtendedBoolean.FALSE;
	private ExtendedBoolean temporary = ExtendedBoolean.FALSE;
	private DataBinding dataBinding;
	/**
	 * NONE means no w:lock element is written; any other value is written back through
	 * WordEnumUtil.
	 */
	private LockingType locking = LockingType.NONE;
	/**
	 * This flag and the other booleans and nested type objects below mark the tag's kind; toString
	 * writes at most one of them.
	 */
	private boolean bibliography;
	private boolean citation;
	private ComboBox comboBox;
	private StructuredDocumentTagDate date;
	private DocumentPartGallery documentPartGallery;
	private BuiltinDocumentPart builtinDocumentPart;
	private DropDownList dropDownList;
	private boolean eq;
	private boolean group;
	private boolean picture;
	private StructuredDocumentTagText text;
	private boolean richText;
	/**
	 * -1 means no id; toString writes the id only when it is greater than -1, so 0 is written but
	 * a parsed negative value is kept and never written back.
	 */
	private long id = -1;
	private String tag;
	private StandardDocumentTagCheckBox checkBox;

	/**
	 * Leaves every field at its default; clone uses it to start the copy.
	 */
	public StructuredDocumentTagProperties() {

	}

	/**
	 * Expects the reader to be positioned at or inside an sdtPr element; on return the reader sits
	 * on the closing sdtPr event.
	 */
	StructuredDocumentTagProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Each pass tests the current event against every known child, then tests for the closing
	 * sdtPr, and only then advances one event. A nested constructor gets the reader while it is on
	 * that child's start element, and the loop goes on from wherever that constructor leaves it.
	 * If a child appears twice, the later one overwrites the field.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals(Util.W)) {
				runProperties = new RunProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alias") && reader.get().getNamespaceURI().equals(Util.W)) {
				alias = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataBinding") && reader.get().getNamespaceURI().equals(Util.W)) {
				dataBinding = new DataBinding(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals(Util.W)) {
				// A missing or empty val leaves locking as it was (NONE by default).
				String stringValue = reader.get().getAttributeValue(Util.W, "val");

				if (stringValue != null && stringValue.length() > 0) {
					locking = WordEnumUtil.parseLockingType(stringValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("id") && reader.get().getNamespaceURI().equals(Util.W)) {
				// A non-numeric val makes Long.parseLong throw NumberFormatException, which ends
				// parsing; a missing or empty val keeps the current id.
				String stringValue = reader.get().getAttributeValue(Util.W, "val");

				if (stringValue != null && stringValue.length() > 0) {
					id = Long.parseLong(stringValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tag") && reader.get().getNamespaceURI().equals(Util.W)) {
				tag = reader.get().getAttributeValue(Util.W, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("placeholder") && reader.get().getNamespaceURI().equals(Util.W)) {
				// Scans the placeholder's children up to its own end tag. If there are several
				// docPart elements, the last val wins; if there is none, placeholder stays null.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docPart") && reader.get().getNamespaceURI().equals(Util.W)) {
						placeholder = reader.get().getAttributeValue(Util.W, "val");
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("placeholder") && reader.get().getNamespaceURI().equals(Util.W)) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("equation") && reader.get().getNamespaceURI().equals(Util.W)) {
				eq = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("comboBox") && reader.get().getNamespaceURI().equals(Util.W)) {
				comboBox = new ComboBox(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("date") && reader.get().getNamespaceURI().equals(Util.W)) {
				date = new StructuredDocumentTagDate(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docPartObj") && reader.get().getNamespaceURI().equals(Util.W)) {
				builtinDocumentPart = new BuiltinDocumentPart(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docPartList") && reader.get().getNamespaceURI().equals(Util.W)) {
				documentPartGallery = new DocumentPartGallery(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropDownList") && reader.get().getNamespaceURI().equals(Util.W)) {
				dropDownList = new DropDownList(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("picture") && reader.get().getNamespaceURI().equals(Util.W)) {
				picture = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("richText") && reader.get().getNamespaceURI().equals(Util.W)) {
				richText = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals(Util.W)) {
				// A text object is created even when the element has no multiLine attribute, so a
				// bare w:text still marks the tag as plain text.
				text = new StructuredDocumentTagText();

				String stringValue = reader.get().getAttributeValue(Util.W, "multiLine");

				// A missing multiLine attribute leaves multi-line at its default, single-line. An
				// explicit false value is kept as OFF rather than FALSE, so toString() can tell a
				// written false from an absent attribute.
				if (stringValue != null && EnumUtil.parseOnOff(stringValue)) {
					text.setMultiLine(ExtendedBoolean.TRUE);
				} else if (stringValue != null) {
					text.setMultiLine(ExtendedBoolean.OFF);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showingPlcHdr") && reader.get().getNamespaceURI().equals(Util.W)) {
				// A bare w:showingPlcHdr with no val counts as on and becomes TRUE. A val that
				// parseOnOff reads as false becomes OFF, which toString writes back as w:val="0",
				// so the explicit value survives a round trip.
				String stringValue = reader.get().getAttributeValue(Util.W, "val");

				if (stringValue == null || EnumUtil.parseOnOff(stringValue)) {
					showingPlaceholderText = ExtendedBoolean.TRUE;
				} else {
					showingPlaceholderText = ExtendedBoolean.OFF;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("temporary") && reader.get().getNamespaceURI().equals(Util.W)) {
				// Same three-state rule as showingPlcHdr.
				String stringValue = reader.get().getAttributeValue(Util.W, "val");

				if (stringValue == null || EnumUtil.parseOnOff(stringValue)) {
					temporary = ExtendedBoolean.TRUE;
				} else {
					temporary = ExtendedBoolean.OFF;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("citation") && reader.get().getNamespaceURI().equals(Util.W)) {
				citation = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("group") && reader.get().getNamespaceURI().equals(Util.W)) {
				group = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bibliography") && reader.get().getNamespaceURI().equals(Util.W)) {
				bibliography = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("checkbox") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2010/wordml")) {
				checkBox = new StandardDocumentTagCheckBox(reader);
			}

			// This test comes after the dispatch and before next(), so the loop stops while the
			// reader is still on the closing sdtPr event, leaving that event for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdtPr") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public StructuredDocumentTagProperties clone() {
		StructuredDocumentTagProperties properties = new StructuredDocumentTagProperties();

		properties.alias = this.alias;

		if (builtinDocumentPart != null) {
			properties.builtinDocumentPart = builtinDocumentPart.clone();
		}

		if (comboBox != null) {
			properties.comboBox = comboBox.clone();
		}

		if (dataBinding != null) {
			properties.dataBinding = dataBinding.clone();
		}

		if (this.date != null) {
			properties.date = this.date.clone();
		}

		if (this.documentPartGallery != null) {
			properties.documentPartGallery = this.documentPartGallery.clone();
		}

		if (this.dropDownList != null) {
			properties.dropDownList = this.dropDownList.clone();
		}

		properties.id = this.id;
		properties.bibliography = this.bibliography;
		properties.citation = this.citation;
		properties.eq = this.eq;
		properties.group = this.group;
		properties.picture = this.picture;
		properties.richText = this.richText;
		properties.locking = this.locking;
		properties.placeholder = this.placeholder;
		properties.runProperties = this.runProperties.clone();
		properties.showingPlaceholderText = this.showingPlaceholderText;
		properties.tag = this.tag;
		properties.temporary = this.temporary;

		if (text != null) {
			properties.text = text.clone();
		}

		if (checkBox != null) {
			properties.checkBox = checkBox.clone();
		}

		return properties;
	}

	@Override
	public String toString() {
		String document = "<w:sdtPr>";

		String runPropertiesPart = runProperties.toString();

		// Run properties are left out when RunProperties.isEmpty reports that their text is empty.
		if (!RunProperties.isEmpty(runPropertiesPart)) {
			document = "<w:sdtPr>" + runPropertiesPart;
		}

		if (alias != null) {
			document += "<w:alias w:val=\"" + Util.encodeEscapeCharacters(alias) + "\"/>";
		}

		if (locking != LockingType.NONE) {
			document += "<w:lock w:val=\"" + WordEnumUtil.parseLockingType(locking) + "\"/>";
		}

		// With the default id of -1, no w:id element is written; an id of 0 is written as
		// w:val="0".
		if (id > -1) {
			document += "<w:id w:val=\"" + id + "\"/>";
		}

		if (placeholder != null) {
			document += "<w:placeholder>";
			document += "<w:docPart w:val=\"" + Util.encodeEscapeCharacters(placeholder) + "\"/>";
			document += "</w:placeholder>";
		}

		if (showingPlaceholderText != ExtendedBoolean.FALSE) {
			if (showingPlaceholderText == ExtendedBoolean.TRUE) {
				document += "<w:showingPlcHdr/>";
			} else {
				document += "<w:showingPlcHdr w:val=\"0\"/>";
			}
		}

		// The data binding text goes between showingPlcHdr and temporary, matching the fixed order
		// used throughout this method.
		if (dataBinding != null) {
			document += dataBinding.toString();
		}

		if (temporary != ExtendedBoolean.FALSE) {
			if (temporary == ExtendedBoolean.TRUE) {
				document += "<w:temporary/>";
			} else {
				document += "<w:temporary w:val=\"0\"/>";
			}
		}

		if (tag != null) {
			document += "<w:tag w:val=\"" + Util.encodeEscapeCharacters(tag) + "\"/>";
		}

		// Only the first set member of this chain is written, in this order: equation, checkbox,
		// comboBox, date, docPartList, docPartObj, dropDownList, picture, richText, text,
		// citation, group, bibliography. For example, properties parsed with both picture and
		// richText come back out with only w:picture.
		if (eq) {
			document += "<w:equation/>";
		} else if (checkBox != null) {
			document += checkBox.toString();
		} else if (this.comboBox != null) {
			document += comboBox.toString();
		} else if (date != null) {
			document += date.toString();
		} else if (documentPartGallery != null) {
			document += documentPartGallery.toString();
		} else if (builtinDocumentPart != null) {
			document += builtinDocumentPart.toString();
		} else if (dropDownList != null) {
			document += dropDownList.toString();
		} else if (picture) {
			document += "<w:picture/>";
		} else if (richText) {
			document += "<w:richText/>";
		} else if (text != null) {
			document += text.toString();
		} else if (citation) {
			document += "<w:citation/>";
		} else if (group) {
			document += "<w:group/>";
		} else if (bibliography) {
			document += "<w:bibliography/>";
		}

		document += "</w:sdtPr>";

		return document;
	}

	/**
	 * Matches only the exact text toString produces when nothing inside sdtPr is written, for
	 * example a new instance whose run properties are empty.
	 */
	static boolean isEmpty(String documentString) {
		return documentString.equals("<w:sdtPr></w:sdtPr>");
	}

	/**
	 * Returns the live instance, since there is no setter; changes made through it show up in
	 * toString and in later clones.
	 */
	public RunProperties getRunProperties() {
		return runProperties;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public ExtendedBoolean getShowingPlaceholderText() {
		return showingPlaceholderText;
	}

	/**
	 * Pass FALSE to omit the element, TRUE for a bare element, or OFF to write w:val="0".
	 */
	public void setShowingPlaceholderText(ExtendedBoolean showingPlaceholderText) {
		this.showingPlaceholderText = showingPlaceholderText;
	}

	public ExtendedBoolean getTemporary() {
		return temporary;
	}

	public void setTemporary(ExtendedBoolean temporary) {
		this.temporary = temporary;
	}

	public DataBinding getDataBinding() {
		return dataBinding;
	}

	public void setDataBinding(DataBinding dataBinding) {
		this.dataBinding = dataBinding;
	}

	public LockingType getLocking() {
		return locking;
	}

	/**
	 * Setting NONE removes the w:lock element from the output.
	 */
	public void setLocking(LockingType locking) {
		this.locking = locking;
	}

	public boolean isBibliography() {
		return bibliography;
	}

	public void setBibliography(boolean isBibliography) {
		this.bibliography = isBibliography;
	}

	public boolean isCitation() {
		return citation;
	}

	public void setCitation(boolean isCitation) {
		this.citation = isCitation;
	}

	public ComboBox getComboBox() {
		return comboBox;
	}

	public void setComboBox(ComboBox comboBox) {
		this.comboBox = comboBox;
	}

	public StructuredDocumentTagDate getDate() {
		return date;
	}

	public void setDate(StructuredDocumentTagDate date) {
		this.date = date;
	}

	public DocumentPartGallery getDocumentPartGallery() {
		return documentPartGallery;
	}

	public void setDocumentPartGallery(DocumentPartGallery documentPartGallery) {
		this.documentPartGallery = documentPartGallery;
	}

	public BuiltinDocumentPart getBuiltinDocumentPart() {
		return builtinDocumentPart;
	}

	public void setBuiltinDocumentPart(BuiltinDocumentPart builtinDocumentPart) {
		this.builtinDocumentPart = builtinDocumentPart;
	}

	public DropDownList getDropDownList() {
		return dropDownList;
	}

	public void setDropDownList(DropDownList dropDownList) {
		this.dropDownList = dropDownList;
	}

	public boolean isEquation() {
		return eq;
	}

	/**
	 * When true, this overrides every other type in toString, because equation is checked first.
	 */
	public void setEquation(boolean isEquation) {
		this.eq = isEquation;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean isGroup) {
		this.group = isGroup;
	}

	public boolean isPicture() {
		return picture;
	}

	public void setPicture(boolean isPicture) {
		this.picture = isPicture;
	}

	public StructuredDocumentTagText getText() {
		return text;
	}

	/**
	 * Setting null removes w:text from the output, unless another type earlier in the chain is
	 * already set.
	 */
	public void setText(StructuredDocumentTagText text) {
		this.text = text;
	}

	public boolean isRichText() {
		return richText;
	}

	public void setRichText(boolean isRichText) {
		this.richText = isRichText;
	}

	public long getID() {
		return id;
	}

	/**
	 * Any value below 0, including the default -1, is left out of the output.
	 */
	public void setID(long id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public StandardDocumentTagCheckBox getCheckBox() {
		return checkBox;
	}

	/**
	 * A non-null checkbox is written ahead of every type except equation.
	 */
	public void setCheckBox(StandardDocumentTagCheckBox checkBox) {
		this.checkBox = checkBox;
	}
}
