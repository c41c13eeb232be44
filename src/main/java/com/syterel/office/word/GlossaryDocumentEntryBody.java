/*
 * Holds the ordered block-level content and section properties of a glossary entry body, read from
 * and written back as w:docPartBody markup. The reading constructor passes the shared stream
 * reader to parse. On each recognized start element, parse lets that element's own class consume
 * its markup and then appends the result to the block list; w:sectPr instead replaces the single
 * section. Callers can also build a body by hand through the add overloads, which append in call
 * order. toString, clone and getContentElements all walk the block list in that same order, so
 * list order is document order.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.customMarkup.CustomXml;
import com.syterel.office.word.customMarkup.CustomXmlDeletionEnd;
import com.syterel.office.word.customMarkup.CustomXmlDeletionStart;
import com.syterel.office.word.customMarkup.CustomXmlInsertionEnd;
import com.syterel.office.word.customMarkup.CustomXmlInsertionStart;
import com.syterel.office.word.customMarkup.CustomXmlMoveFromEnd;
import com.syterel.office.word.customMarkup.CustomXmlMoveFromStart;
import com.syterel.office.word.customMarkup.CustomXmlMoveToEnd;
import com.syterel.office.word.customMarkup.CustomXmlMoveToStart;
import com.syterel.office.word.customMarkup.StructuredDocumentTag;
import com.syterel.office.word.math.MathParagraph;
import com.syterel.office.word.math.OfficeMath;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.tables.Table;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class GlossaryDocumentEntryBody {

	/**
	 * Block-level children in document order. parse and every add overload append to the end.
	 * getContent exposes this same list, so changes made through it show up in toString, clone and
	 * getContentElements. Nulls are not rejected here; toString skips them.
	 */
	private List<IBlockElement> blockElements = new ArrayList<IBlockElement>();
	/**
	 * Starts as a default Section, so a body built with the no-argument constructor still writes
	 * section markup in toString until setSection(null) is called. Parsing replaces it only when a
	 * w:sectPr is met.
	 */
	private Section section = new Section();

	/**
	 * Creates an empty body for building by hand; clone also starts from this constructor before
	 * copying content.
	 */
	public GlossaryDocumentEntryBody()
	{
		
	}
	
	/**
	 * Package-private entry point for reading, and the reader is shared with the caller. On return
	 * the reader is left on the w:docPartBody end element that ended the parse loop, so the caller
	 * continues from there.
	 */
	GlossaryDocumentEntryBody(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}
	
	/**
	 * Adds the paragraph.
	 */
	public void add(Paragraph paragraph) {
		addBlockElement(paragraph);
	}

	/**
	 * Adds the table.
	 */
	public void add(Table table) {
		addBlockElement(table);
	}

	/**
	 * Adds the custom xml.
	 */
	public void add(CustomXml customXml) {
		addBlockElement(customXml);
	}

	/**
	 * Adds the structured document tag.
	 */
	public void add(StructuredDocumentTag structuredDocumentTag) {
		addBlockElement(structuredDocumentTag);
	}

	/**
	 * Adds the block element.
	 */
	public void add(IBlockElement blockElement) {
		// Accepts any block element, including kinds such as bookmarks or math that parse produces
		// but that have no dedicated overload.
		addBlockElement(blockElement);
	}
	
	/**
	 * Single append point for all add overloads, so every added element lands at the end of
	 * blockElements in call order.
	 */
	private void addBlockElement(IBlockElement blockElement) {
		blockElements.add(blockElement);
	}
	
	/**
	 * Scans events from the reader's current position until the end tag of w:docPartBody. Each
	 * pass tests the current event against the known start elements. On a match, that class's
	 * constructor reads from the same reader; then the end-tag check runs and, if it fails, the
	 * reader advances one event. Unlisted elements are not skipped as a whole: the loop steps into
	 * them one event at a time, so a recognized element nested inside an unknown wrapper is still
	 * collected here as a top-level block.
	 */
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		while (true) {
			
			// Each test checks the local name and namespace for null before calling equals on
			// them, so events without a name or namespace fall through to the next test instead of
			// throwing. All elements except the two math ones are matched against Util.W.
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("p") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				Paragraph paragraph = new Paragraph(xmlReader);
				// The paragraph is appended only after its constructor returns, so blocks enter
				// the list in the order their start tags appear.
				blockElements.add(paragraph);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("sectPr") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				// A section is not a block element: it overwrites the single section field, so if
				// several w:sectPr appear at this level only the last one is kept.
				section = new Section(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tbl") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				Table table = new Table(xmlReader);
				blockElements.add(table);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXml") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXml customXml = new CustomXml(xmlReader);
				blockElements.add(customXml);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("sdt") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				StructuredDocumentTag structuredDocumentTag = new StructuredDocumentTag(xmlReader);
				blockElements.add(structuredDocumentTag);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("proofErr") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				ProofingError proofingError = new ProofingError(xmlReader);
				// Proofing, permission, revision, bookmark, move-range and comment-range markers
				// found in the body are kept as block elements in sequence alongside paragraphs
				// and tables, so toString writes them back in their original position.
				blockElements.add(proofingError);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("permEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				RangePermissionEnd rangePermissionEnd = new RangePermissionEnd(xmlReader);
				blockElements.add(rangePermissionEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("permStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				RangePermissionStart rangePermissionStart = new RangePermissionStart(xmlReader);
				blockElements.add(rangePermissionStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("del") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				DeletedRunContent deletedRunContent = new DeletedRunContent(xmlReader);
				blockElements.add(deletedRunContent);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("ins") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				InsertedRunContent insertedRunContent = new InsertedRunContent(xmlReader);
				blockElements.add(insertedRunContent);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("moveFrom") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				MoveFromRunContent moveFromRunContent = new MoveFromRunContent(xmlReader);
				blockElements.add(moveFromRunContent);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("moveTo") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				MoveToRunContent moveToRunContent = new MoveToRunContent(xmlReader);
				blockElements.add(moveToRunContent);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("oMath") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				// Math elements are matched against the math namespace URI given here as a
				// literal, not against Util.W.
				OfficeMath officeMath = new OfficeMath(xmlReader);
				blockElements.add(officeMath);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("oMathPara") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				MathParagraph mathParagraph = new MathParagraph(xmlReader);
				blockElements.add(mathParagraph);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("bookmarkEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				BookmarkEnd bookmarkEnd = new BookmarkEnd(xmlReader);
				blockElements.add(bookmarkEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("bookmarkStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				BookmarkStart bookmarkStart = new BookmarkStart(xmlReader);
				blockElements.add(bookmarkStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("moveFromRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				MoveFromRangeEnd moveFromRangeEnd = new MoveFromRangeEnd(xmlReader);
				blockElements.add(moveFromRangeEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("moveFromRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				MoveFromRangeStart moveFromRangeStart = new MoveFromRangeStart(xmlReader);
				blockElements.add(moveFromRangeStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("moveToRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				MoveToRangeEnd moveToRangeEnd = new MoveToRangeEnd(xmlReader);
				blockElements.add(moveToRangeEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("moveToRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				MoveToRangeStart moveToRangeStart = new MoveToRangeStart(xmlReader);
				blockElements.add(moveToRangeStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlDelRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(xmlReader);
				blockElements.add(customXmlDeletionEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlDelRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(xmlReader);
				blockElements.add(customXmlDeletionStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlInsRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(xmlReader);
				blockElements.add(customXmlInsertionEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlInsRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(xmlReader);
				blockElements.add(customXmlInsertionStart);			
			}			
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(xmlReader);
				blockElements.add(customXmlMoveFromEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlMoveFromRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(xmlReader);
				blockElements.add(customXmlMoveFromStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlMoveToRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(xmlReader);
				blockElements.add(customXmlMoveToEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlMoveToRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(xmlReader);
				blockElements.add(customXmlMoveToStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("commentRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CommentRangeStart commentRangeStart = new CommentRangeStart(xmlReader);
				blockElements.add(commentRangeStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("commentRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CommentRangeEnd commentRangeEnd = new CommentRangeEnd(xmlReader);
				blockElements.add(commentRangeEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlDelRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(xmlReader);
				blockElements.add(customXmlDeletionEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlDelRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(xmlReader);
				blockElements.add(customXmlDeletionStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlInsRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(xmlReader);
				blockElements.add(customXmlInsertionEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlInsRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(xmlReader);
				blockElements.add(customXmlInsertionStart);			
			}			
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(xmlReader);
				blockElements.add(customXmlMoveFromEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlMoveFromRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(xmlReader);
				blockElements.add(customXmlMoveFromStart);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlMoveToRangeEnd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(xmlReader);
				blockElements.add(customXmlMoveToEnd);			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("customXmlMoveToRangeStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(xmlReader);
				blockElements.add(customXmlMoveToStart);			
			}
			
			// The end test runs after the dispatch in the same pass, so it also sees wherever a
			// child constructor left the reader. The loop stops on the end of w:docPartBody and
			// does not advance past it.
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("docPartBody") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			// Advances only when the current event is not the closing tag, moving the scan onto
			// the next event, including events inside elements no branch claimed.
			xmlReader.get().next();
		}
	}

	/**
	 * Flattens the body into one list: each block element comes first, followed by whatever that
	 * element returns from its own getContentElements. For example, a paragraph P whose
	 * getContentElements gives [R1, R2], followed by a table T giving [], yields [P, R1, R2, T]. A
	 * new list is built on every call, so adding to the result does not change the body; the
	 * section is not included.
	 */
	public List<IContentElement> getContentElements() {
		List<IContentElement> contentElements = new ArrayList<IContentElement>();

		for (IBlockElement blockElement : blockElements) {
			contentElements.add(blockElement);
			contentElements.addAll(blockElement.getContentElements());
		}

		return contentElements;
	}

	@Override
	public GlossaryDocumentEntryBody clone()
	{
		// Builds a deep copy: each block element is copied through its own clone, in the same
		// order, so editing the copy's content leaves this body untouched.
		GlossaryDocumentEntryBody clone = new GlossaryDocumentEntryBody();

		for (IBlockElement blockElement : blockElements) {
			clone.blockElements.add(blockElement.clone());
		}
		
		// A null section stays null in the copy instead of being replaced by the default Section
		// that the no-argument constructor created.
		clone.section = section != null ? section.clone() : null;

		return clone;
	}
	
	@Override
	public String toString() {		
		// The initial capacity of 16*1024 = 16384 characters only presizes the buffer; longer
		// output still grows it.
		StringBuilder str = new StringBuilder(16*1024);
		str.append("<w:docPartBody>");		
		
		for (int i = 0; i < blockElements.size(); i++) {
			// Null entries, which add does not refuse, are skipped rather than written.
			if (blockElements.get(i) != null) {
				str.append(blockElements.get(i).toString());
			}
		}
		
		// Section markup is written after all block content, just before the closing tag, wherever
		// w:sectPr appeared when parsed.
		if (section != null)
		{
			str.append(section.toString());
		}
		
		str.append("</w:docPartBody>");
		
		return str.toString();
	}

	/**
	 * Returns the live block list, not a copy; adding or removing through it changes what this
	 * body writes and clones.
	 */
	public List<IBlockElement> getContent() {
		return blockElements;
	}

	/**
	 * @return the section
	 */
	public Section getSection() {
		// Null only if setSection(null) was called on this body or on the body it was cloned from.
		return section;
	}

	/**
	 * @param section the section to set
	 */
	public void setSection(Section section) {
		// Null is accepted: no section markup is then written, and clone keeps no section.
		this.section = section;
	}
}
