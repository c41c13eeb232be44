package com.syterel.office.word.sections;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.word.SharedWordDocument;
import com.syterel.office.word.TextDirection;
import com.syterel.office.word.VerticalAlignmentType;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.office.word.footnoteEndnote.SectionEndnoteProperties;
import com.syterel.office.word.footnoteEndnote.SectionFootnoteProperties;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.FooterReference;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.headerFooter.HeaderFooterType;
import com.syterel.office.word.headerFooter.HeaderReference;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Section properties (w:sectPr) of a Word document: page layout, numbering, flags, and the headers
 * and footers tied to the section. It is read from and written to XML through parse and toString.
 */
public class Section {
	private String deletionRevisionID;
	private String additionRevisionID;
	private String physicalCharacterRevisionID;
	private String propertiesRevisionID;
	/**
	 * The on/off flags use three states. FALSE means the element is absent and is not written.
	 * TRUE writes the bare element. OFF writes the element with w:val="0".
	 */
	private ExtendedBoolean rightToLeft = ExtendedBoolean.FALSE;
	private ExtendedBoolean suppressEndnotes = ExtendedBoolean.FALSE;
	private ExtendedBoolean rightSideGutter = ExtendedBoolean.FALSE;
	private ExtendedBoolean firstPageHeadersAndFooters = ExtendedBoolean.FALSE;
	private ExtendedBoolean allowOnlyFormFieldsEditing = ExtendedBoolean.FALSE;
	private PageBorders pageBorders;
	private VerticalAlignmentType verticalAlignment = VerticalAlignmentType.NONE;
	private SectionType type = SectionType.NONE;
	private TextDirection textDirection = TextDirection.NONE;
	private PageSize pageSize;
	/**
	 * These four property objects are created eagerly and have no setters, so they are never null.
	 * clone() and toString() call into them without null checks.
	 */
	private PageNumberingSettings pageNumberingSettings = new PageNumberingSettings();
	private PageMargins pageMargins;
	private PaperSource paperSource;
	private LineNumberingSettings lineNumberingSettings = new LineNumberingSettings();
	private DocumentGrid grid;
	private ColumnDefinitions columns;
	private Header header;
	private Header firstPageHeader;
	private Header evenPageHeader;
	private Footer footer;
	private Footer firstPageFooter;
	private Footer evenPageFooter;
	private FooterReference footerReference;
	private HeaderReference headerReference;
	private HeaderReference firstPageHeaderReference;
	private HeaderReference evenPageHeaderReference;
	private FooterReference evenPageFooterReference;
	private FooterReference firstPageFooterReference;
	/**
	 * Footnote and endnote properties are always present but are written only when their
	 * serialized form is not empty.
	 */
	private SectionFootnoteProperties footnoteProperties = new SectionFootnoteProperties();
	private SectionEndnoteProperties endnoteProperties = new SectionEndnoteProperties();
	private SectionPropertiesRevision revision;
	
	/**
	 * Creates a section with all flags FALSE, all enums NONE, and the numbering and note
	 * properties set to their defaults.
	 */
	public Section() {

	}
	
	/**
	 * Expects the reader to be positioned on the w:sectPr start element, because the revision
	 * attributes are read from the current event before the loop begins.
	 */
	public Section(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * Reads the sectPr attributes and children into fields. Unknown child elements are skipped.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		deletionRevisionID = reader.get().getAttributeValue(Util.W, "rsidDel");
		additionRevisionID = reader.get().getAttributeValue(Util.W, "rsidR");
		physicalCharacterRevisionID = reader.get().getAttributeValue(Util.W, "rsidRPr");
		propertiesRevisionID = reader.get().getAttributeValue(Util.W, "rsidSect");

		// Header and footer lookups below depend on the shared document state being filled before
		// this section is parsed.
		SharedWordDocument sharedDocument = SharedWordDocument.getInstance();

		// The reader is advanced one event at a time until the closing w:sectPr. Child parsers
		// such as ColumnDefinitions receive the same reader and continue from its current
		// position. Input with no closing sectPr keeps the loop reading until the reader itself
		// fails.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("headerReference") && reader.get().getNamespaceURI().equals(Util.W)) {

				// The relationship id is read from the relationships namespace and the type from
				// the w namespace. Both attributes are resolved against header and footer tables
				// that were loaded earlier into the shared word document.
				String id = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
				String type = reader.get().getAttributeValue(Util.W, "type");
				
				HeaderFooterType headerFooterType = HeaderFooterType.DEFAULT;
				
				// An empty id is treated the same as a missing one and is normalized to null
				// before the table lookup.
				if (id == null || id.length() <= 0) {
					id = null;
				}
				
				// A missing or empty type means the default header. Any parsed type other than
				// EVEN or FIRST also lands in the default slot below.
				if (type != null && type.length() > 0) {
					headerFooterType = WordEnumUtil.parseHeaderFooterType(type);
				}
				
				// The parsed Header object is stored, not the headerReference element itself. The
				// reference fields stay null after parsing, and on output a new reference is built
				// from the Header.
				if (headerFooterType == HeaderFooterType.EVEN) {
					// A repeated headerReference of the same type overwrites the earlier one, so
					// only the last one survives.
					evenPageHeader = sharedDocument.getWordDocument().getHeaderTable().get(id);
				} else if (headerFooterType == HeaderFooterType.FIRST) {
					firstPageHeader = sharedDocument.getWordDocument().getHeaderTable().get(id);
				} else {
					header = sharedDocument.getWordDocument().getHeaderTable().get(id);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("footerReference") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				String id = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
				String type = reader.get().getAttributeValue(Util.W, "type");
				
				HeaderFooterType headerFooterType = HeaderFooterType.DEFAULT;
				
				if (id == null || id.length() <= 0) {
					id = null;
				}
				
				if (type != null && type.length() > 0) {
					headerFooterType = WordEnumUtil.parseHeaderFooterType(type);
				}
				
				// Footer references resolve the same way as header references, against the footer
				// table.
				if (headerFooterType == HeaderFooterType.EVEN) {
					evenPageFooter = sharedDocument.getWordDocument().getFooterTable().get(id);
				} else if (headerFooterType == HeaderFooterType.FIRST) {
					firstPageFooter = sharedDocument.getWordDocument().getFooterTable().get(id);
				} else {
					footer = sharedDocument.getWordDocument().getFooterTable().get(id);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("bidi") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				String val = reader.get().getAttributeValue(Util.W, "val");

				// An on/off element with no val attribute means on. A val that parses as false is
				// kept as OFF instead of FALSE, so toString can write it back as w:val="0" rather
				// than dropping the element. FALSE means only that the element was absent.
				if (val != null && !EnumUtil.parseOnOff(val)) {
					rightToLeft = ExtendedBoolean.OFF;
				} else {
					rightToLeft = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("noEndnote") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && !EnumUtil.parseOnOff(val)) {
					suppressEndnotes = ExtendedBoolean.OFF;
				} else {
					suppressEndnotes = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("rtlGutter") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && !EnumUtil.parseOnOff(val)) {
					rightSideGutter = ExtendedBoolean.OFF;
				} else {
					rightSideGutter = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("titlePg") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && !EnumUtil.parseOnOff(val)) {
					firstPageHeadersAndFooters = ExtendedBoolean.OFF;
				} else {
					firstPageHeadersAndFooters = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("formProt") && reader.get().getNamespaceURI().equals(Util.W)) {
								
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && !EnumUtil.parseOnOff(val)) {
					allowOnlyFormFieldsEditing = ExtendedBoolean.OFF;
				} else {
					allowOnlyFormFieldsEditing = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("vAlign") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				String val = reader.get().getAttributeValue(Util.W, "val");

				// An empty or missing val leaves the NONE default in place, and NONE suppresses
				// the element on output.
				if (val != null && val.length() > 0) {
					verticalAlignment = WordEnumUtil.parseVerticalAlignmentType(val);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("type") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && val.length() > 0) {
					// Assigns the field, not the local type string used in the reference branches
					// above.
					type = WordEnumUtil.parseSectionType(val);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("textDirection") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && val.length() > 0) {
					textDirection = WordEnumUtil.parseTextDirection(val);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("cols") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				// Each of these child objects parses its own subtree from the shared reader.
				// Meeting the element again replaces the earlier object instead of merging with
				// it.
				columns = new ColumnDefinitions(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("footnotePr") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				footnoteProperties = new SectionFootnoteProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("endnotePr") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				endnoteProperties = new SectionEndnoteProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("pgSz") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				pageSize = new PageSize(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("pgNumType") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				pageNumberingSettings = new PageNumberingSettings(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("pgMar") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				pageMargins = new PageMargins(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("paperSrc") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				paperSource = new PaperSource(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("lnNumType") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				lineNumberingSettings = new LineNumberingSettings(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("docGrid") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				grid = new DocumentGrid(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("pgBorders") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				pageBorders = new PageBorders(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("sectPrChange") && reader.get().getNamespaceURI().equals(Util.W)) {
				
				revision = new SectionPropertiesRevision(reader);
			}
			
			// The end check runs after the start-element checks and before next(), so the event
			// that ends sectPr is the last one consumed and the reader is left positioned on it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("sectPr") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Section clone() {
		Section section = new Section();
		section.additionRevisionID = additionRevisionID;
		section.allowOnlyFormFieldsEditing = allowOnlyFormFieldsEditing;
		
		if (columns != null) {
			section.columns = columns.clone();
		}
		
		section.deletionRevisionID = deletionRevisionID;
		// endnoteProperties is always initialized and has no setter, so no null check is needed.
		section.endnoteProperties = endnoteProperties.clone();
		
		if (evenPageFooter != null) {
			section.evenPageFooter = evenPageFooter.clone();
		}
		
		if (evenPageFooterReference != null) {
			section.evenPageFooterReference = evenPageFooterReference.clone();
		}
		
		if (evenPageHeader != null) {
			section.evenPageHeader = evenPageHeader.clone();
		}
		
		if (evenPageHeaderReference != null) {
			section.evenPageHeaderReference = evenPageHeaderReference.clone();
		}
		
		if (firstPageFooter != null) {
			section.firstPageFooter = firstPageFooter.clone();
		}
		
		if (firstPageFooterReference != null) {
			section.firstPageFooterReference = firstPageFooterReference.clone();
		}
		
		if (firstPageHeader != null) {
			section.firstPageHeader = firstPageHeader.clone();
		}
		
		if (firstPageHeaderReference != null) {
			section.firstPageHeaderReference = firstPageHeaderReference.clone();
		}
		
		section.firstPageHeadersAndFooters = firstPageHeadersAndFooters;
		
		if (footer != null) {
			section.footer = footer.clone();
		}
		
		if (footerReference != null) {
			section.footerReference = footerReference.clone();
		}
		
		section.footnoteProperties = footnoteProperties.clone();
		
		if (grid != null) {
			section.grid = grid.clone();
		}
		
		if (header != null) {
			section.header = header.clone();
		}
		
		if (headerReference != null) {
			section.headerReference = headerReference.clone();
		}
		
		section.lineNumberingSettings = lineNumberingSettings.clone();
		
		if (pageBorders != null) {
			section.pageBorders = pageBorders.clone();
		}
		
		if (pageMargins != null) {
			section.pageMargins = pageMargins.clone();
		}
		
		section.pageNumberingSettings = pageNumberingSettings.clone();
		
		if (pageSize != null) {
			section.pageSize = pageSize.clone();
		}
		
		if (paperSource != null) {
			section.paperSource = paperSource.clone();
		}
		
		section.physicalCharacterRevisionID = physicalCharacterRevisionID;
		section.propertiesRevisionID = propertiesRevisionID;
		
		if (revision != null) {
			section.revision = revision.clone();
		}
		
		section.rightSideGutter = rightSideGutter;
		section.rightToLeft = rightToLeft;
		section.suppressEndnotes = suppressEndnotes;
		section.textDirection = textDirection;
		section.type = type;
		section.verticalAlignment = verticalAlignment;
		
		return section;
	}

	@Override
	public String toString() {
		String attributes = "";
		
		// The first attribute is assigned rather than appended. Later attributes are appended, so
		// all three combine correctly whether or not the first is set.
		if (deletionRevisionID != null) {
			attributes = " w:rsidDel=\"" + Util.encodeEscapeCharacters(deletionRevisionID) + "\"";
		}
		
		if (additionRevisionID != null) {
			attributes += " w:rsidR=\"" + Util.encodeEscapeCharacters(additionRevisionID) + "\"";
		}
		
		if (physicalCharacterRevisionID != null) {
			attributes += " w:rsidRPr=\"" + Util.encodeEscapeCharacters(physicalCharacterRevisionID) + "\"";
		}
		
		String xml = "<w:sectPr";

		// rsidSect is always written after the other revision attributes.
		if (propertiesRevisionID != null) {
			xml = xml + attributes + " w:rsidSect=\"" + Util.encodeEscapeCharacters(propertiesRevisionID) + "\"";
		} else {
			xml = xml + attributes;
		}

		xml = xml + ">";
		
		SharedObjects sharedObjects = SharedObjects.getInstance();

		if (header != null) {
			// The relationship id is derived from the header object's hashCode, so the same Header
			// instance always maps to the same "rId<n>" key within one shared header map. For a
			// hashCode of 12345 the id is "rId12345".
			String locId = "rId" + header.hashCode();
			
			// A header already registered under this id is not added again, but this section
			// still writes its headerReference to it under that id.
			if (!sharedObjects.getHeaders().containsKey(locId)) {
				sharedObjects.getHeaders().put(locId, header);
			}

			// Serializing has side effects. Besides registering the header in the shared
			// SharedObjects map, it replaces the stored headerReference on each call.
			headerReference = new HeaderReference ();
			headerReference.setRelationshipID(locId);
			headerReference.setType(HeaderFooterType.DEFAULT);
			xml = xml + headerReference.toString();

		} else if (headerReference != null) {
			xml = xml + headerReference.toString();
		}
		
		if (evenPageHeader != null) {
			String locId = "rId" + evenPageHeader.hashCode();
			
			if (!sharedObjects.getHeaders().containsKey(locId)) {
				sharedObjects.getHeaders().put(locId, evenPageHeader);
			}

			evenPageHeaderReference = new HeaderReference ();
			evenPageHeaderReference.setRelationshipID(locId);
			evenPageHeaderReference.setType(HeaderFooterType.EVEN);
			xml = xml + evenPageHeaderReference.toString();
		} else if (evenPageHeaderReference != null) {
			xml = xml + evenPageHeaderReference.toString();
		}
		
		if (firstPageHeader != null) {
			String locId = "rId" + firstPageHeader.hashCode();
			
			if (!sharedObjects.getHeaders().containsKey(locId)) {
				sharedObjects.getHeaders().put(locId, firstPageHeader);
			}

			firstPageHeaderReference = new HeaderReference ();
			firstPageHeaderReference.setRelationshipID(locId);
			firstPageHeaderReference.setType(HeaderFooterType.FIRST);
			xml = xml + firstPageHeaderReference.toString();
		} else if (firstPageHeaderReference != null) {
			xml = xml + firstPageHeaderReference.toString();
		}

		if (footer != null) {
			// Footers follow the same scheme as headers: "rId" plus hashCode, one registration per
			// key, and the reference field is overwritten on each call. They use the
			// separate footer map, so a header and a footer with equal hash codes do not collide.
			String locId = "rId" + footer.hashCode();

			if (!sharedObjects.getFooters().containsKey(locId)) {
				sharedObjects.getFooters().put(locId, footer);
			}

			footerReference = new FooterReference ();
			footerReference.setRelationshipID(locId);
			footerReference.setType(HeaderFooterType.DEFAULT);
			xml = xml + footerReference.toString();
		} else if (footerReference != null) {
			xml = xml + footerReference.toString();
		}

		if (evenPageFooter != null) {
			String locId = "rId" + evenPageFooter.hashCode();
			
			if (!sharedObjects.getFooters().containsKey(locId)) {
				sharedObjects.getFooters().put(locId, evenPageFooter);
			}

			evenPageFooterReference = new FooterReference ();
			evenPageFooterReference.setRelationshipID(locId);
			evenPageFooterReference.setType(HeaderFooterType.EVEN);
			xml = xml + evenPageFooterReference.toString();
		} else if (evenPageFooterReference != null) {
			xml = xml + evenPageFooterReference.toString();
		}
		
		if (firstPageFooter != null) {
			String locId = "rId" + firstPageFooter.hashCode();
			
			if (!sharedObjects.getFooters().containsKey(locId)) {
				sharedObjects.getFooters().put(locId, firstPageFooter);
			}

			firstPageFooterReference = new FooterReference ();
			firstPageFooterReference.setRelationshipID(locId);
			firstPageFooterReference.setType(HeaderFooterType.FIRST);
			xml = xml + firstPageFooterReference.toString();
		} else if (firstPageFooterReference != null) {
			xml = xml + firstPageFooterReference.toString();
		}

		String footnotePropertiesString = footnoteProperties.toString();
		
		// The serialized form is tested rather than the object, so a properties object holding
		// only defaults is left out of the output.
		if (!SectionFootnoteProperties.isEmpty(footnotePropertiesString)) {
			xml = xml + footnotePropertiesString;
		}
		
		String endnotePropertiesString = endnoteProperties.toString();
		
		if (!SectionEndnoteProperties.isEmpty(endnotePropertiesString)) {
			xml = xml + endnotePropertiesString;
		}
		
		// NONE means no section type was set, and the element is omitted.
		if (type != SectionType.NONE) {
			xml = xml + "<w:type w:val=\"" + WordEnumUtil.parseSectionType(type) + "\"/>";
		}
		
		if (pageSize != null) {
			xml = xml + pageSize.toString();
		}

		if (pageMargins != null) {
			xml = xml + pageMargins.toString();
		}
		
		if (paperSource != null) {
			xml = xml + paperSource.toString();
		}

		if (pageBorders != null) {
			xml = xml + pageBorders.toString();
		}

		String lineNumberingSettingsString = lineNumberingSettings.toString();
		// Line and page numbering are likewise written only when their serialized form is not
		// empty.
		if (!LineNumberingSettings.isEmptyElement(lineNumberingSettingsString)) {
			xml = xml + lineNumberingSettingsString;
		}
		
		String pageNumberingSettingsString = pageNumberingSettings.toString();
		if (!PageNumberingSettings.isEmptyElement(pageNumberingSettingsString)) {
			xml = xml + pageNumberingSettingsString;
		}

		if (columns != null) {
			xml = xml + columns.toString();
		}

		// The three-state rule applies here: FALSE writes nothing, TRUE writes the bare element,
		// and OFF writes w:val="0". The same pattern is used for noEndnote, titlePg, bidi and
		// rtlGutter below.
		if (allowOnlyFormFieldsEditing != ExtendedBoolean.FALSE) {
			if (allowOnlyFormFieldsEditing == ExtendedBoolean.TRUE) {
				xml = xml + "<w:formProt/>";
			} else {
				xml = xml + "<w:formProt w:val=\"0\"/>";
			}
		}

		if (verticalAlignment != VerticalAlignmentType.NONE) {
			xml = xml + "<w:vAlign w:val=\"" + WordEnumUtil.parseVerticalAlignmentType(verticalAlignment) + "\"/>";
		}

		if (suppressEndnotes != ExtendedBoolean.FALSE) {
			if (suppressEndnotes == ExtendedBoolean.TRUE) {
				xml = xml + "<w:noEndnote/>";
			} else {
				xml = xml + "<w:noEndnote w:val=\"0\"/>";
			}
		}

		if (firstPageHeadersAndFooters != ExtendedBoolean.FALSE) {
			if (firstPageHeadersAndFooters == ExtendedBoolean.TRUE) {
				xml = xml + "<w:titlePg/>";
			} else {
				xml = xml + "<w:titlePg w:val=\"0\"/>";
			}
		}

		if (textDirection != TextDirection.NONE) {
			xml = xml + "<w:textDirection w:val=\"" + WordEnumUtil.parseTextDirection(textDirection) + "\"/>";
		}

		if (rightToLeft != ExtendedBoolean.FALSE) {
			if (rightToLeft == ExtendedBoolean.TRUE) {
				xml = xml + "<w:bidi/>";
			} else {
				xml = xml + "<w:bidi w:val=\"0\"/>";
			}
		}
		
		if (rightSideGutter != ExtendedBoolean.FALSE) {
			if (rightSideGutter == ExtendedBoolean.TRUE) {
				xml = xml + "<w:rtlGutter/>";
			} else {
				xml = xml + "<w:rtlGutter w:val=\"0\"/>";
			}
		}

		if (grid != null) {
			xml = xml + grid.toString();
		}
		
		// The revision element is written last, after the document grid.
		if (revision != null) {
			xml = xml + revision.toString();
		}

		xml = xml + "</w:sectPr>";
		
		return xml;
	}

	/**
	 * Gets the ID of the revision that first performed a deletion of this section per the rsid hierarchy.
	 * 
	 * @return the ID of the revision that first performed a deletion of this section per the rsid 
	 * hierarchy.
	 */
	public String getDeletionRevisionID() {
		return deletionRevisionID;
	}

	/**
	 * Sets the ID of the revision that first performed a deletion of this section per the rsid hierarchy.
	 * 
	 * @param deletionRevisionID Specififies the ID of the revision that first performed a deletion 
	 * of this section per the rsid hierarchy.
	 */
	public void setDeletionRevisionID(String deletionRevisionID) {
		this.deletionRevisionID = deletionRevisionID;
	}
	
	/**
	 * Gets the ID of the revision that originally added this section.
	 * 
	 * @return the ID of the revision that originally added this section. 
	 */
	public String getAdditionRevisionID() {
		return additionRevisionID;
	}

	/**
	 * Sets the ID of the revision that originally added this section.
	 * 
	 * @param additionRevisionID Specififies the ID of the revision that originally added this section. 
	 */
	public void setAdditionRevisionID(String additionRevisionID) {
		this.additionRevisionID = additionRevisionID;
	}

	/**
	 * Gets the ID of the revision that originally added these physical section properties.
	 * 
	 * @return the ID of the revision that originally added these physical section properties.
	 */
	public String getPhysicalCharacterRevisionID() {
		return physicalCharacterRevisionID;
	}

	/**
	 * Sets the ID of the revision that originally added these physical section properties.
	 * 
	 * @param physicalCharacterRevisionID the ID of the revision that originally added these physical 
	 * section properties.
	 */
	public void setPhysicalCharacterRevisionID(String physicalCharacterRevisionID) {
		this.physicalCharacterRevisionID = physicalCharacterRevisionID;
	}

	/**
	 * Gets the ID of the revision that originally established these split section properties.
	 * 
	 * @return the ID of the revision that originally established these split section properties.
	 */
	public String getPropertiesRevisionID() {
		return propertiesRevisionID;
	}

	/**
	 * Sets the ID of the revision that originally established these split section properties.
	 * 
	 * @param propertiesRevisionID the ID of the revision that originally established these split 
	 * section properties.
	 */
	public void setPropertiesRevisionID(String propertiesRevisionID) {
		this.propertiesRevisionID = propertiesRevisionID;
	}
	
	/**
	 * Gets true if right-side page layout in written text proceeds from the right side to the left side for 
	 * this section, bidirectional text support.
	 * 
	 * @return true if right-side page layout in written text proceeds from the right side to the left side 
	 * for this section, bidirectional text support.
	 */
	public ExtendedBoolean getRightToLeft() {
		return rightToLeft;
	}

	/**
	 * Sets to true if right-side page layout in written text proceeds from the right side to the left side 
	 * for this section, bidirectional text support.
	 * 
	 * @param rightToLeft if set to true the right-side page layout in written text proceeds from the 
	 * right side to the left side for this section, bidirectional text support.
	 */
	public void setRightToLeft(ExtendedBoolean rightToLeft) {
		this.rightToLeft = rightToLeft;
	}
	
	/**
	 * Gets true if endnotes shall be suppressed and not displayed within this section, otherwise endnotes shall
	 *  be allowed to display.
	 * 
	 * @return true if endnotes shall be suppressed and not displayed within this section, otherwise endnotes
	 *  shall be allowed to display.
	 */
	public ExtendedBoolean getSuppressEndnotes() {
		return suppressEndnotes;
	}

	/**
	 * Sets to true if endnotes shall be suppressed and not displayed within this section, otherwise endnotes shall be
	 *  allowed to display.
	 *  
	 * @param suppressEndnotes if set to true endnotes shall be suppressed and not displayed within this 
	 * section, otherwise endnotes shall be allowed to display.
	 */
	public void setSuppressEndnotes(ExtendedBoolean suppressEndnotes) {
		this.suppressEndnotes = suppressEndnotes;
	}

	/**
	 * Gets true if the right side of odd pages or left side of even pages shall contain gutter margin, 
	 * otherwise the gutter margin is added to the inside (left side) of odd
	 * pages or right side of even pages. 
	 * 
	 * @return true if the right side of odd pages or left side of even pages shall contain gutter 
	 * margin, otherwise the gutter margin is added to the inside (left side)
	 * of odd pages or right side of even pages. 
	 */
	public ExtendedBoolean getRightSideGutter() {
		return rightSideGutter;
	}

	/**
	 * Sets to true - the right side of odd pages or left side of even pages will contain gutter margin, 
	 * otherwise the gutter margin is added to the inside
	 * (left side) of odd pages or right side of even pages. 
	 * 
	 * @param rightSideGutter if set to true - the right side of odd pages or left side of even pages 
	 * will contain gutter margin, otherwise the gutter margin is added to
	 * the inside (left side) of odd pages or right side of even pages. 
	 * 
	 */
	public void setRightSideGutter(ExtendedBoolean rightSideGutter) {
		this.rightSideGutter = rightSideGutter;
	}

	/**
	 * Gets true if the first page of this section shall contain different headers and footers than the 
	 * remainder of this section, or false if headers and footers shall be the same.
	 * 
	 * @return true if the first page of this section shall contain different headers and footers than 
	 * the remainder of this section, or false if headers and footers shall be the same.
	 */
	public ExtendedBoolean getFirstPageHeadersAndFooters() {
		return firstPageHeadersAndFooters;
	}

	/**
	 * Sets to true - the first page of this section shall contain different headers and footers than 
	 * the remainder of this section, to false - headers and footers shall be the same.
	 * 
	 * @param firstPageHeadersAndFooters if set to true - the first page of this section shall contain 
	 * different headers and footers than the remainder of this section,
	 * to false - headers and footers shall be the same.
	 */
	public void setFirstPageHeadersAndFooters(ExtendedBoolean firstPageHeadersAndFooters) {
		this.firstPageHeadersAndFooters = firstPageHeadersAndFooters;
	}

	/**
	 * Gets true if only formfield editing shall be allowed for this section (protection type).
	 * 
	 * @return true if only formfield editing shall be allowed for this section (protection type).
	 */
	public ExtendedBoolean getAllowOnlyFormFieldsEditing() {
		return allowOnlyFormFieldsEditing;
	}

	/**
	 * Sets to true to allow only formfield editing shall be allowed for this section (protection type).
	 * 
	 * @param allowOnlyFormFieldsEditing if set to true - only formfield editing shall be allowed for this 
	 * section (protection type).
	 */
	public void setAllowOnlyFormFieldsEditing(ExtendedBoolean allowOnlyFormFieldsEditing) {
		this.allowOnlyFormFieldsEditing = allowOnlyFormFieldsEditing;
	}

	/**
	 * Gets a set of page border settings that shall be applied to every page in this section.
	 * 
	 * @return a set of page border settings that shall be applied to every page in this section.
	 */
	public PageBorders getPageBorders() {
		return pageBorders;
	}

	/**
	 * Sets a set of page border settings that shall be applied to every page in this section.
	 * 
	 * @param pageBorders specifies a set of page border settings that shall be applied to every page
	 *  in this section.
	 */
	public void setPageBorders(PageBorders pageBorders) {
		this.pageBorders = pageBorders;
	}

	/**
	 * Gets the text vertical alignment type.
	 * 
	 * @return the text vertical alignment type.
	 */
	public VerticalAlignmentType getVerticalAlignment() {
		return verticalAlignment;
	}

	/**
	 * Sets the text vertical alignment type.
	 * 
	 * @param verticalAlignment the text vertical alignment type.
	 */
	public void setVerticalAlignment(VerticalAlignmentType verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	/**
	 * Gets the type of section break for this section.
	 * 
	 * @return the type of section break for this section.
	 */
	public SectionType getType() {
		return type;
	}

	/**
	 * Sets the type of section break for this section.
	 * 
	 * @param type the break type of section break for this section.
	 */
	public void setType(SectionType type) {
		this.type = type;
	}

	/**
	 * Gets the text direction in this section.
	 * 
	 * @return the text direction in this section.
	 */
	public TextDirection getTextDirection() {
		return textDirection;
	}
	
	/**
	 * Sets the text direction in this section.
	 * 
	 * @param textDirection the text direction in this section.
	 */
	public void setTextDirection(TextDirection textDirection) {
		this.textDirection = textDirection;
	}

	/**
	 * Gets the width and height of the page.
	 * 
	 * @return the width and height of the page.
	 */
	public PageSize getPageSize() {
		return pageSize;
	}

	/**
	 * Sets the width and height of the page.
	 * 
	 * @param pageSize the width and height of the page.
	 */
	public void setPageSize(PageSize pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Gets page numbering settings.
	 * 
	 * @return page numbering settings.
	 */
	public PageNumberingSettings getPageNumberingSettings() {
		return pageNumberingSettings;
	}

	/**
	 * Gets the size of the various margins in the section.
	 * 
	 * @return the size of the various margins in the section.
	 */
	public PageMargins getPageMargins() {
		return pageMargins;
	}

	/**
	 * Sets the size of the various margins in the section.
	 * 
	 * @param pageMargins the size of the various margins in the section.
	 */
	public void setPageMargins(PageMargins pageMargins) {
		this.pageMargins = pageMargins;
	}

	/**
	 * Gets printer information
	 * 
	 * @return printer information
	 */
	public PaperSource getPaperSource() {
		return paperSource;
	}
	
	/**
	 * Sets printer information
	 * 
	 * @param paperSource printer information
	 */
	public void setPaperSource(PaperSource paperSource) {
		this.paperSource = paperSource;
	}
	/**
	 * Gets line numbering settings
	 * 
	 * @return line numbering settings
	 */
	public LineNumberingSettings getLineNumberingSettings() {
		return lineNumberingSettings;
	}

	/**
	 * Gets the settings on the Document Grid for this section.
	 * 
	 * @return the settings on the Document Grid for this section.
	 */
	public DocumentGrid getGrid() {
		return grid;
	}

	/**
	 * Sets the settings on the Document Grid for this section.
	 * 
	 * @param grid the settings on the Document Grid for this section.
	 */
	public void setGrid(DocumentGrid grid) {
		this.grid = grid;
	}

	/**
	 * Gets the number of newspaper columns to be displayed in the section and the settings associated with 
	 * each.
	 * 
	 * @return the number of newspaper columns to be displayed in the section and the settings associated with 
	 * each.
	 */
	public ColumnDefinitions getColumns() {
		return columns;
	}

	/**
	 * Sets the number of newspaper columns to be displayed in the section and the settings associated with 
	 * each.
	 * 
	 * @param columns the number of newspaper columns to be displayed in the section and the settings associated with 
	 * each.
	 */
	public void setColumns(ColumnDefinitions columns) {
		this.columns = columns;
	}

	/**
	 * Gets the text to display in headers within this section.
	 * 
	 * @return the text to display in headers within this section.
	 */
	public Header getHeader() {
		return header;
	}

	/**
	 * Sets the text to display in headers within this section.
	 * 
	 * @param header the text to display in headers within this section.
	 */
	public void setHeader(Header header) {
		this.header = header;
	}

	/**
	 * Gets the text to display in first page headers within this section.
	 * 
	 * @return the text to display in first page headers within this section.
	 */
	public Header getFirstPageHeader() {
		return firstPageHeader;
	}
	
	/**
	 * Sets the text to display in first page headers within this section.
	 * 
	 * @param firstPageHeader the text to display in first page headers within this section.
	 */
	public void setFirstPageHeader(Header firstPageHeader) {
		this.firstPageHeader = firstPageHeader;
	}

	/**
	 * Gets the text to display in even page headers within this section.
	 * 
	 * @return the text to display in even page headers within this section.
	 */
	public Header getEvenPageHeader() {
		return evenPageHeader;
	}

	/**
	 * Sets the text to display in even page headers within this section.
	 * 
	 * @param evenPageHeader the text to display in even page headers within this section.
	 */
	public void setEvenPageHeader(Header evenPageHeader) {
		this.evenPageHeader = evenPageHeader;
	}

	/**
	 * Gets the text to display in footers within this section.
	 * 
	 * @return the text to display in footers within this section.
	 */
	public Footer getFooter() {
		return footer;
	}

	/**
	 * Sets the text to display in footers within this section.
	 * 
	 * @param footer the text to display in footers within this section.
	 */
	public void setFooter(Footer footer) {
		this.footer = footer;
	}

	/**
	 * Gets the text to display in first page footers within this section.
	 * 
	 * @return the text to display in first page footers within this section.
	 */
	public Footer getFirstPageFooter() {
		return firstPageFooter;
	}

	/**
	 * Sets the text to display in first page footers within this section.
	 * 
	 * @param firstPageFooter the text to display in first page footers within this section.
	 */
	public void setFirstPageFooter(Footer firstPageFooter) {
		this.firstPageFooter = firstPageFooter;
	}

	/**
	 * Gets the text to display in even page footers within this section.
	 * 
	 * @return the text to display in even page footers within this section.
	 */
	public Footer getEvenPageFooter() {
		return evenPageFooter;
	}

	/**
	 * Sets the text to display in even page footers within this section.
	 * 
	 * @param evenPageFooter the text to display in even page footers within this section.
	 */
	public void setEvenPageFooter(Footer evenPageFooter) {
		this.evenPageFooter = evenPageFooter;
	}

	/**
	 * Gets footer reference.
	 * 
	 * @return footer reference.
	 */
	public FooterReference getFooterReference() {
		return footerReference;
	}

	/**
	 * Sets footer reference.
	 * 
	 * @param footerReference footer reference.
	 */
	public void setFooterReference(FooterReference footerReference) {
		this.footerReference = footerReference;
	}

	/**
	 * Gets header reference.
	 * 
	 * @return header reference.
	 */
	public HeaderReference getHeaderReference() {
		return headerReference;
	}

	/**
	 * Sets header reference.
	 * 
	 * @param headerReference header reference.
	 */
	public void setHeaderReference(HeaderReference headerReference) {
		this.headerReference = headerReference;
	}

	/**
	 * Gets the footnote properties for this section.
	 * 
	 * @return the footnote properties for this section.
	 */
	public SectionFootnoteProperties getFootnoteProperties() {
		return footnoteProperties;
	}

	/**
	 * Gets the endnote properties for this section.
	 * 
	 * @return the endnote properties for this section.
	 */
	public SectionEndnoteProperties getEndnoteProperties() {
		return endnoteProperties;
	}

	/**
	 * Gets revision.
	 * 
	 * @return revision.
	 */
	public SectionPropertiesRevision getRevision() {
		return revision;
	}

	/**
	 * Sets revision.
	 * 
	 * @param revision revision
	 */
	public void setRevision(SectionPropertiesRevision revision) {
		this.revision = revision;
	}
}
