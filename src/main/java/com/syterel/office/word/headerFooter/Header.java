/*
 * Turns a WordprocessingML header part into an in-memory list of block-level elements and writes
 * that list back out as header XML. The byte constructor streams the part once and appends one
 * object per recognised start element, in document order, and the add methods append further
 * elements by hand. The same list then drives getContentElements, clone and toString, and
 * getContent hands it to callers directly. The header's type is held apart from the content:
 * parsing never sets it, so it stays DEFAULT until setType is called.
 */
package com.syterel.office.word.headerFooter;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;
import com.syterel.office.word.BookmarkEnd;
import com.syterel.office.word.BookmarkStart;
import com.syterel.office.word.CommentRangeEnd;
import com.syterel.office.word.CommentRangeStart;
import com.syterel.office.word.DeletedRunContent;
import com.syterel.office.word.IBlockElement;
import com.syterel.office.word.InsertedRunContent;
import com.syterel.office.word.MoveFromRangeEnd;
import com.syterel.office.word.MoveFromRangeStart;
import com.syterel.office.word.MoveFromRunContent;
import com.syterel.office.word.MoveToRangeEnd;
import com.syterel.office.word.MoveToRangeStart;
import com.syterel.office.word.MoveToRunContent;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.ProofingError;
import com.syterel.office.word.RangePermissionEnd;
import com.syterel.office.word.RangePermissionStart;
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
import com.syterel.office.word.tables.Table;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class Header {
	/**
	 * Ordered top-level content; list position is output position in toString, and parsing and the
	 * add methods only ever append.
	 */
	private List<IBlockElement> blockElements = new ArrayList<IBlockElement>();
	/**
	 * Not read from the XML, so a freshly parsed header reports DEFAULT until a caller sets it.
	 */
	private HeaderFooterType type = HeaderFooterType.DEFAULT;
	
	/**
	 * Starts with no content, for building a header by hand or as the target of clone.
	 */
	public Header() {
		
	}
	
	/**
	 * Parsing runs inside the constructor, so an XMLStreamException raised while reading leaves
	 * the caller with no Header object at all.
	 */
	public Header(byte[] bytes, Relationship relationship) throws XMLStreamException {
		this.parseContent(bytes, relationship);
	}
	
	/**
	 * The three add overloads all end in addElement, so a Paragraph or Table added here sits in
	 * the same list as parsed content and is written out after it.
	 */
	public void add(Paragraph paragraph) {
		addElement(paragraph);
	}
	
	public void add(Table table) {
		addElement(table);
	}
	
	public void add(IBlockElement element) {
		addElement(element);
	}
	
	/**
	 * No null check: a null added here stays in the list, where toString skips it.
	 */
	private void addElement(IBlockElement element) {
		blockElements.add(element);
	}
	
	/**
	 * Reads the part in one forward pass, looking only at start elements whose local name and
	 * namespace match a known block-level tag.
	 */
	private void parseContent(byte[] bytes, Relationship relationship) throws XMLStreamException {
		ByteArrayInputStream input = new ByteArrayInputStream(bytes);
		// The relationship is handed to the reader with the stream, and the reader wrapper, not
		// the inner stream reader, is what each element constructor receives.
		InternalXMLStreamReader reader = new InternalXMLStreamReader(input, relationship);

		while (reader.get().hasNext()) {
			// Each pass pulls exactly one event; the branches below then inspect the reader's
			// current position.
			int iEvent = reader.get().next();

			// Only a positive event code is examined; any other value ends the pass, with whatever
			// was collected so far kept.
			if (iEvent > 0) {

				// The null checks on local name and namespace come first so equals is never called
				// on null; a start element with no namespace can never match.
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals(Util.W)) {
					// The constructor reads from the shared reader, so the loop resumes from
					// wherever the stream is left once the paragraph object is built.
					Paragraph paragraph = new Paragraph(reader);
					blockElements.add(paragraph);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tbl") && reader.get().getNamespaceURI().equals(Util.W)) {
					Table table = new Table(reader);
					blockElements.add(table);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXml") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXml customXml = new CustomXml(reader);
					blockElements.add(customXml);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdt") && reader.get().getNamespaceURI().equals(Util.W)) {
					StructuredDocumentTag sdt = new StructuredDocumentTag(reader);
					blockElements.add(sdt);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proofErr") && reader.get().getNamespaceURI().equals(Util.W)) {
					ProofingError proofingError = new ProofingError(reader);
					blockElements.add(proofingError);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					RangePermissionEnd rangePermissionEnd = new RangePermissionEnd(reader);
					blockElements.add(rangePermissionEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					RangePermissionStart rangePermissionStart = new RangePermissionStart(reader);
					blockElements.add(rangePermissionStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("del") && reader.get().getNamespaceURI().equals(Util.W)) {
					DeletedRunContent deletedRunContent = new DeletedRunContent(reader);
					blockElements.add(deletedRunContent);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W)) {
					InsertedRunContent insertedRun = new InsertedRunContent(reader);
					blockElements.add(insertedRun);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFrom") && reader.get().getNamespaceURI().equals(Util.W)) {
					MoveFromRunContent moveFrom = new MoveFromRunContent(reader);
					blockElements.add(moveFrom);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveTo") && reader.get().getNamespaceURI().equals(Util.W)) {
					MoveToRunContent moveToRun = new MoveToRunContent(reader);
					blockElements.add(moveToRun);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMath") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
					OfficeMath officeMath = new OfficeMath(reader);
					blockElements.add(officeMath);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMathPara") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
					MathParagraph oMathPara = new MathParagraph(reader);
					blockElements.add(oMathPara);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					BookmarkEnd bookmarkEnd = new BookmarkEnd(reader);
					blockElements.add(bookmarkEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					BookmarkStart bookmarkStart = new BookmarkStart(reader);
					blockElements.add(bookmarkStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					MoveFromRangeEnd moveFromRangeEnd = new MoveFromRangeEnd(reader);
					blockElements.add(moveFromRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					MoveFromRangeStart moveFromRangeStart = new MoveFromRangeStart(reader);
					blockElements.add(moveFromRangeStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					MoveToRangeEnd moveToRangeEnd = new MoveToRangeEnd(reader);
					blockElements.add(moveToRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					MoveToRangeStart moveToRangeStart = new MoveToRangeStart(reader);
					blockElements.add(moveToRangeStart);
				
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlDeletionEnd customXmlDelRangeEnd = new CustomXmlDeletionEnd(reader);
					blockElements.add(customXmlDelRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlDeletionStart customXmlDelRangeStart = new CustomXmlDeletionStart(reader);
					blockElements.add(customXmlDelRangeStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlInsertionEnd customXmlInsRangeEnd = new CustomXmlInsertionEnd(reader);
					blockElements.add(customXmlInsRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlInsertionStart customXmlInsRangeStart = new CustomXmlInsertionStart(reader);
					blockElements.add(customXmlInsRangeStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlMoveFromEnd customXmlMoveFromRangeEnd = new CustomXmlMoveFromEnd(reader);
					blockElements.add(customXmlMoveFromRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlMoveFromStart customXmlMoveFromRangeStart = new CustomXmlMoveFromStart(reader);
					blockElements.add(customXmlMoveFromRangeStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlMoveToEnd customXmlMoveToRangeEnd = new CustomXmlMoveToEnd(reader);
					blockElements.add(customXmlMoveToRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlMoveToStart customXmlMoveToRangeStart = new CustomXmlMoveToStart(reader);
					blockElements.add(customXmlMoveToRangeStart);
				
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					CommentRangeStart commentRangeStart = new CommentRangeStart(reader);
					blockElements.add(commentRangeStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					CommentRangeEnd commentRangeEnd = new CommentRangeEnd(reader);
					blockElements.add(commentRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlDeletionEnd customXmlDelRangeEnd = new CustomXmlDeletionEnd(reader);
					blockElements.add(customXmlDelRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlDeletionStart customXmlDelRangeStart = new CustomXmlDeletionStart(reader);
					blockElements.add(customXmlDelRangeStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlInsertionEnd customXmlInsRangeEnd = new CustomXmlInsertionEnd(reader);
					blockElements.add(customXmlInsRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlInsertionStart customXmlInsRangeStart = new CustomXmlInsertionStart(reader);
					blockElements.add(customXmlInsRangeStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlMoveFromEnd customXmlMoveFromRangeEnd = new CustomXmlMoveFromEnd(reader);
					blockElements.add(customXmlMoveFromRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlMoveFromStart customXmlMoveFromRangeStart = new CustomXmlMoveFromStart(reader);
					blockElements.add(customXmlMoveFromRangeStart);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlMoveToEnd customXmlMoveToRangeEnd = new CustomXmlMoveToEnd(reader);
					blockElements.add(customXmlMoveToRangeEnd);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
					CustomXmlMoveToStart customXmlMoveToRangeStart = new CustomXmlMoveToStart(reader);
					blockElements.add(customXmlMoveToRangeStart);
				}
			} else {
				break;
			}
		}
	}
	
	/**
	 * Flattens the tree: each top-level element is listed, followed straight after by the content
	 * elements it reports.
	 */
	public List<IContentElement> getContentElements() {
		List<IContentElement> list = new ArrayList<IContentElement>();

		for (IContentElement element : blockElements) {
			list.add(element);
			// Example: content [p1, tbl] where p1 reports [r1] and tbl reports [c1, c2] yields
			// [p1, r1, tbl, c1, c2]. The list is new on every call, so changing it does not change
			// the header.
			list.addAll(element.getContentElements());
		}
		
		return list;
	}
	
	@Override
	public Header clone() {
		Header copy = new Header();
		
		for (IBlockElement item : blockElements) {
			// A null entry in the list would throw here, because clone is called on every item
			// without a check.
			copy.blockElements.add(item.clone());
		}
		
		copy.type = type;

		return copy;
	}
	
	@Override
	public String toString() {
		// Builds a complete XML part: declaration, then the w:hdr root, then the content in list
		// order.
		String str = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
		// The root declares the r, w, m, v, o, w10 and wp prefixes once, so element strings that
		// use those prefixes come out valid inside it.
		str += "<w:hdr xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\" xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:w10=\"urn:schemas-microsoft-com:office:word\" xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\">";
		
		for (int i = 0; i < blockElements.size(); i++) {
			// Null entries add nothing; every other element contributes its own toString output at
			// its list position.
			str = blockElements.get(i) != null ? str + blockElements.get(i).toString() : str;
		}

		// Closing the root comes last; with an empty list the result is an empty w:hdr element
		// following the declaration.
		str += "</w:hdr>";

		return str;
	}
	
	/**
	 * Returns the field itself, not a copy, so adding to or removing from the returned list
	 * changes what toString, clone and getContentElements see.
	 */
	public List<IBlockElement> getContent() {
		return blockElements;
	}
	
	/**
	 * Only changes through setType or clone; parsing does not touch it.
	 */
	public HeaderFooterType getType() {
		return type;
	}

	public void setType(HeaderFooterType type) {
		this.type = type;
	}
}
