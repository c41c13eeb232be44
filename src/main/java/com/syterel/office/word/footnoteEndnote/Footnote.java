/*
 * Models a single w:footnote element as an ordered list of block-level content, plus an id and a
 * footnote/endnote type, and converts it between a reader and WordprocessingML text. The
 * package-private reader constructor walks the element's events, builds a typed object for each
 * recognised child and appends it in document order. The public constructors and add overloads
 * build the same list by hand. toString writes that list back out in the same order, clone
 * deep-copies it, and getContentElements flattens it together with each element's nested content.
 * The id and type fields use sentinel defaults meaning "not set", and toString leaves those out of
 * the markup.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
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
import com.syterel.office.word.WordEnumUtil;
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

import java.util.ArrayList;
import java.util.List;

public class Footnote {

	/**
	 * Integer.MIN_VALUE held in a long marks the id as unset. toString writes w:id only when id is
	 * greater than this value, so any real id is written, including 0 or a negative such as -1.
	 */
	private long id = -2147483648;
	/**
	 * NONE means no type was given, and toString then omits w:type. parse replaces it only when
	 * the attribute is present and non-empty.
	 */
	private FootnoteEndnoteType type = FootnoteEndnoteType.NONE;
	/**
	 * Top-level children in document order. The add methods and parse append to this list, and
	 * toString emits it in the same order.
	 */
	private List<IBlockElement> content = new ArrayList<IBlockElement>();

	/**
	 * Leaves id unset, type NONE and the content empty, so toString on a fresh instance yields
	 * just <w:footnote></w:footnote>.
	 */
	public Footnote() {

	}

	public Footnote(long id) {
		this.id = id;
	}

	public Footnote(long id, FootnoteEndnoteType type) {
		this.id = id;
		this.type = type;
	}
	
	/**
	 * The reader must sit on the w:footnote start element, because parse reads the id and type
	 * attributes from the current event before moving. On return the reader is left on the
	 * matching end tag.
	 */
	Footnote(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	public Footnote(FootnoteEndnoteType type) {
		this.type = type;
	}

	/**
	 * The three add overloads all funnel into addElement. Paragraphs, tables and other block
	 * elements therefore share one list and keep their insertion order.
	 */
	public void add(Paragraph paragraph) {
		addElement(paragraph);
	}

	public void add(Table table) {
		addElement(table);
	}

	public void add(IBlockElement block_element) {
		addElement(block_element);
	}

	private void addElement(IBlockElement block_element) {
		content.add(block_element);
	}

	/**
	 * Reads the attributes first, then loops over events. Each recognised start element is passed,
	 * with the shared reader, to the matching constructor, which reads from the same cursor, and
	 * the result is appended. Unrecognised events are skipped by next(). Matching does not track
	 * depth, so a recognised element nested inside an unrecognised one is still picked up as a
	 * top-level child.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String value = reader.get().getAttributeValue(Util.W, "id");
		String attType = reader.get().getAttributeValue(Util.W, "type");

		// An absent or empty id keeps the unset default. A non-numeric value makes Long.parseLong
		// throw NumberFormatException, which aborts the parse.
		if (value != null && value.length() > 0) {
			id = Long.parseLong(value);
		}

		if (attType != null && attType.length() > 0) {
			type = WordEnumUtil.parseFootnoteEndnoteType(attType);
		}

		// Each pass tests the current event against the element names below and then against the
		// end-tag check. The end-tag test therefore also sees the event that a child constructor
		// leaves the reader on.
		while (true) {
			// Both the local name and the namespace must match. A p element in any namespace other
			// than Util.W falls through to next() and is skipped.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals(Util.W)) {
				Paragraph paragraph = new Paragraph(reader);
				this.content.add(paragraph);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tbl") && reader.get().getNamespaceURI().equals(Util.W)) {
				Table table = new Table(reader);
				this.content.add(table);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXml") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXml customXml = new CustomXml(reader);
				this.content.add(customXml);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdt") && reader.get().getNamespaceURI().equals(Util.W)) {
				StructuredDocumentTag sdt = new StructuredDocumentTag(reader);
				this.content.add(sdt);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proofErr") && reader.get().getNamespaceURI().equals(Util.W)) {
				ProofingError proofingError = new ProofingError(reader);
				this.content.add(proofingError);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				RangePermissionEnd rangePermissionEnd = new RangePermissionEnd(reader);
				this.content.add(rangePermissionEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				RangePermissionStart rangePermissionStart = new RangePermissionStart(reader);
				this.content.add(rangePermissionStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("del") && reader.get().getNamespaceURI().equals(Util.W)) {
				DeletedRunContent deletedRunContent = new DeletedRunContent(reader);
				this.content.add(deletedRunContent);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W)) {
				InsertedRunContent insertedRunContent = new InsertedRunContent(reader);
				this.content.add(insertedRunContent);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFrom") && reader.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRunContent moveFromRunContent = new MoveFromRunContent(reader);
				this.content.add(moveFromRunContent);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveTo") && reader.get().getNamespaceURI().equals(Util.W)) {
				MoveToRunContent moveToRunContent = new MoveToRunContent(reader);
				this.content.add(moveToRunContent);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMath") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				OfficeMath officeMath = new OfficeMath(reader);
				this.content.add(officeMath);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMathPara") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				MathParagraph mathParagraph = new MathParagraph(reader);
				this.content.add(mathParagraph);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				BookmarkEnd bookmarkEnd = new BookmarkEnd(reader);
				this.content.add(bookmarkEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				BookmarkStart bookmarkStart = new BookmarkStart(reader);
				this.content.add(bookmarkStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRangeEnd moveFromRangeEnd = new MoveFromRangeEnd(reader);
				this.content.add(moveFromRangeEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRangeStart moveFromRangeStart = new MoveFromRangeStart(reader);
				this.content.add(moveFromRangeStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				MoveToRangeEnd moveToRangeEnd = new MoveToRangeEnd(reader);
				this.content.add(moveToRangeEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				MoveToRangeStart moveToRangeStart = new MoveToRangeStart(reader);
				this.content.add(moveToRangeStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(reader);
				this.content.add(customXmlDeletionEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(reader);
				this.content.add(customXmlDeletionStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(reader);
				this.content.add(customXmlInsertionEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(reader);
				this.content.add(customXmlInsertionStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(reader);
				this.content.add(customXmlMoveFromEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(reader);
				this.content.add(customXmlMoveFromStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(reader);
				this.content.add(customXmlMoveToEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(reader);
				this.content.add(customXmlMoveToStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeStart") && reader.get().getNamespaceURI().equals(Util.W)){
				CommentRangeStart commentRangeStart = new CommentRangeStart(reader);
				this.content.add(commentRangeStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)){
				CommentRangeEnd commentRangeEnd = new CommentRangeEnd(reader);
				this.content.add(commentRangeEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(reader);
				this.content.add(customXmlDeletionEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(reader);
				this.content.add(customXmlDeletionStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(reader);
				this.content.add(customXmlInsertionEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(reader);
				this.content.add(customXmlInsertionStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(reader);
				this.content.add(customXmlMoveFromEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(reader);
				this.content.add(customXmlMoveFromStart);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(reader);
				this.content.add(customXmlMoveToEnd);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(reader);
				this.content.add(customXmlMoveToStart);
			}
			
			// This check runs after dispatch. If a child constructor returns with the reader
			// already on </w:footnote>, the loop ends without calling next() past it. Without the
			// check, parsing would run on into the rest of the stream.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("footnote") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			// Advances one event. When parse returns, the reader sits on the footnote's end tag,
			// and the caller must step past it.
			reader.get().next();
		}
	}

	/**
	 * Flattens the tree: each top-level element is followed by its own getContentElements result.
	 * For content [p, tbl] the list holds p, then p's nested elements, then tbl, then tbl's nested
	 * elements. A new list is built on each call, so changing it does not alter content.
	 */
	public List<IContentElement> getContentElements() {
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IContentElement element : content) {
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	/**
	 * Copies each element through its own clone instead of sharing references, so edits to the
	 * copy's content leave this footnote untouched. id and type are copied directly.
	 */
	@Override
	public Footnote clone() {
		Footnote copy = new Footnote();

		for (IBlockElement element : content) {
			copy.content.add(element.clone());
		}

		copy.id = id;
		copy.type = type;

		return copy;
	}

	@Override
	public String toString() {
		// Each attribute is collected with a leading space so it can be appended straight after
		// the tag name. The type comes before the id. With type NONE and id 3 the opening tag is
		// <w:footnote w:id="3">.
		String value = "";

		if (type != FootnoteEndnoteType.NONE) {
			value = value + " w:type=\"" + WordEnumUtil.parseFootnoteEndnoteType(type) + "\"";
		}

		if (id > -2147483648) {
			value = value + " w:id=\"" + id + "\"";
		}

		String xml = "<w:footnote" + value + ">";

		// Null entries are skipped, so content added as null produces no markup. Every other entry
		// contributes its own toString output in list order.
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) != null) {
				xml = xml + content.get(i).toString();
			}
		}

		return xml + "</w:footnote>";
	}

	/**
	 * Returns the internal list itself, not a copy. Adding or removing through it changes this
	 * footnote and what toString emits.
	 */
	public List<IBlockElement> getContent() {
		return content;
	}

	public long getID() {
		return id;
	}

	/**
	 * Passing Integer.MIN_VALUE makes toString drop w:id again.
	 */
	public void setID(long id) {
		this.id = id;
	}

	public FootnoteEndnoteType getType() {
		return type;
	}

	/**
	 * Passing NONE makes toString drop w:type.
	 */
	public void setType(FootnoteEndnoteType type) {
		this.type = type;
	}
}
