/*
 * Models a simple field element (w:fldSimple): the text of a field instruction, plus the paragraph
 * content that holds the field's displayed result, plus two tri-state flags named lock and dirty.
 * The reader constructor calls parse, which reads the instruction and flags from the attributes of
 * the current start tag and then walks the child events up to the matching end tag. It builds one
 * child object for each recognised start tag, and nested fldSimple elements recurse through the
 * same path. toString writes the element and its children back out, and clone copies the children
 * and field deeply.
 */
package com.syterel.office.word.fields;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.BookmarkEnd;
import com.syterel.office.word.BookmarkStart;
import com.syterel.office.word.CommentRangeEnd;
import com.syterel.office.word.CommentRangeStart;
import com.syterel.office.word.DeletedRunContent;
import com.syterel.office.word.Hyperlink;
import com.syterel.office.word.IParagraphContent;
import com.syterel.office.word.InsertedRunContent;
import com.syterel.office.word.MoveFromRangeEnd;
import com.syterel.office.word.MoveFromRangeStart;
import com.syterel.office.word.MoveFromRunContent;
import com.syterel.office.word.MoveToRangeEnd;
import com.syterel.office.word.MoveToRangeStart;
import com.syterel.office.word.MoveToRunContent;
import com.syterel.office.word.ProofingError;
import com.syterel.office.word.RangePermissionEnd;
import com.syterel.office.word.RangePermissionStart;
import com.syterel.office.word.Run;
import com.syterel.office.word.customMarkup.CustomXmlDeletionEnd;
import com.syterel.office.word.customMarkup.CustomXmlDeletionStart;
import com.syterel.office.word.customMarkup.CustomXmlInsertionEnd;
import com.syterel.office.word.customMarkup.CustomXmlInsertionStart;
import com.syterel.office.word.customMarkup.CustomXmlMoveFromEnd;
import com.syterel.office.word.customMarkup.CustomXmlMoveFromStart;
import com.syterel.office.word.customMarkup.CustomXmlMoveToEnd;
import com.syterel.office.word.customMarkup.CustomXmlMoveToStart;
import com.syterel.office.word.customMarkup.CustomXmlRun;
import com.syterel.office.word.customMarkup.SmartTag;
import com.syterel.office.word.customMarkup.StructuredDocumentTagRun;
import com.syterel.office.word.math.MathParagraph;
import com.syterel.office.word.math.OfficeMath;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class SimpleField implements IParagraphContent {
	/**
	 * Raw instruction text; toString writes it only when field is null.
	 */
	private String codes;
	/**
	 * Child elements in document order; toString writes them in this order, and getContent hands
	 * out this same list.
	 */
	private List<IParagraphContent> content = new ArrayList<IParagraphContent>();
	/**
	 * Parsed form of the instruction; when non-null it takes precedence over codes in toString, so
	 * after parse the instr attribute written back comes from field.toString() rather than from
	 * the text that was read.
	 */
	private Field field;
	/**
	 * Tri-state: FALSE means the attribute was absent and is not written back, TRUE writes "true",
	 * and any other value writes "off".
	 */
	private ExtendedBoolean lock = ExtendedBoolean.FALSE;
	/**
	 * Same three states as lock, applied to the dirty attribute.
	 */
	private ExtendedBoolean dirty = ExtendedBoolean.FALSE;
	
	/**
	* Initialize an empty SimpleField instance
	*/
	public SimpleField() {
		
	}
	
	/**
	 * Expects the reader to be on a fldSimple start tag, since parse reads attributes from the
	 * current event; on return the reader sits on the matching end tag, not past it.
	 */
	public SimpleField(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}
	
	/**
	* Initialize a SimpleField instance
	*
	* @param field The field that will be started with this element
	*/
	public SimpleField(Field field) {
		// Leaves codes null, so toString takes the instruction from field.toString().
		this.field = field;
	}
	
	/**
	* Initialize a SimpleField instance
	*
	* @param codes The field text that will be started with this element
	*/
	public SimpleField(String codes) {
		// Leaves field null, so toString writes this text, escaped, as the instr attribute.
		this.codes = codes;
	}
	
	/**
	 * The add overloads all append to the end of content through addContent; nothing checks for
	 * duplicates, so an object added twice is written twice.
	 */
	public void add(Run run) {
		addContent(run);
	}
	
	public void add(SmartTag smartTag) {
		addContent(smartTag);
	}
	
	public void add(IParagraphContent paragraphContent) {
		addContent(paragraphContent);
	}
	
	private void addContent(IParagraphContent paragraphContent) {
		content.add(paragraphContent);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		// Instruction text from w:instr, or null if the attribute is missing; it is passed as is
		// to Field.getFieldCodes.
		codes = xmlStreamReader.get().getAttributeValue(Util.W, "instr");

		field = Field.getFieldCodes(codes);
		
		// Both flags are read before the reader moves, because StAX attribute access works only
		// while the current event is the start tag.
		String dirtyText = xmlStreamReader.get().getAttributeValue(Util.W, "dirty");
		String lockText = xmlStreamReader.get().getAttributeValue(Util.W, "fldLock");
		
		// A missing or empty value keeps the default FALSE, so nothing is written back; a present
		// value that parseOnOff reads as false becomes OFF and comes back out of toString as
		// w:dirty="off".
		if(dirtyText != null && dirtyText.length() > 0) {
			boolean value = EnumUtil.parseOnOff(dirtyText);
			
			if(value) {
				dirty = ExtendedBoolean.TRUE;
			}
			else {
				dirty = ExtendedBoolean.OFF;
			}
		}
		
		// Reads the fldLock attribute, the same name toString writes, so the flag survives a round
		// trip.
		if(lockText != null && lockText.length() > 0) {
			boolean value = EnumUtil.parseOnOff(lockText);
			
			if(value) {
				lock = ExtendedBoolean.TRUE;
			}
			else {
				lock = ExtendedBoolean.OFF;
			}
		}
		
		// Steps off the start tag; for a self-closing <w:fldSimple/> the next event is already its
		// end tag, so the loop below runs zero times and content stays empty.
		xmlStreamReader.get().next();
		
		// Stops only at an end tag named fldSimple in the W namespace. Each child constructor gets
		// the reader while it is on that child's start tag. A nested SimpleField returns while on
		// its own end tag, and the next() at the bottom of the loop steps past it, so an inner end
		// tag never ends this loop. Events that match no branch, such as text or unlisted
		// elements, are passed over one at a time.
		while(!(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("fldSimple") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))) {
			if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("r") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				Run run = new Run(xmlStreamReader);
				content.add(run);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("smartTag") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				SmartTag smartTag = new SmartTag(xmlStreamReader);
				content.add(smartTag);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXml") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlRun customXml = new CustomXmlRun(xmlStreamReader);
				content.add(customXml);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("sdt") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				StructuredDocumentTagRun sdt = new StructuredDocumentTagRun(xmlStreamReader);
				content.add(sdt);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("fldSimple") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				SimpleField simpleField = new SimpleField(xmlStreamReader);
				content.add(simpleField);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("hyperlink") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				Hyperlink hyperlink = new Hyperlink(xmlStreamReader);
				content.add(hyperlink);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("proofErr") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				ProofingError proofingError = new ProofingError(xmlStreamReader);
				content.add(proofingError);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("permEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				RangePermissionEnd rangePermissionEnd = new RangePermissionEnd(xmlStreamReader);
				content.add(rangePermissionEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("permStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				RangePermissionStart rangePermissionStart = new RangePermissionStart(xmlStreamReader);
				content.add(rangePermissionStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("del") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				DeletedRunContent delete = new DeletedRunContent(xmlStreamReader);
				content.add(delete);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("ins") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				InsertedRunContent inserted = new InsertedRunContent(xmlStreamReader);
				content.add(inserted);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("moveFrom") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRunContent moveFrom = new MoveFromRunContent(xmlStreamReader);
				content.add(moveFrom);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("moveTo") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				MoveToRunContent moveTo = new MoveToRunContent(xmlStreamReader);
				content.add(moveTo);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("oMath") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				OfficeMath officeMath = new OfficeMath(xmlStreamReader);
				content.add(officeMath);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("oMathPara") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				MathParagraph mathParagraph = new MathParagraph(xmlStreamReader);
				content.add(mathParagraph);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("bookmarkEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				BookmarkEnd bookmarkEnd = new BookmarkEnd(xmlStreamReader);
				content.add(bookmarkEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("bookmarkStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				BookmarkStart bookmarkStart = new BookmarkStart(xmlStreamReader);
				content.add(bookmarkStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("moveFromRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRangeEnd moveFromRangeEnd = new MoveFromRangeEnd(xmlStreamReader);
				content.add(moveFromRangeEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("moveFromRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRangeStart moveFromRangeStart = new MoveFromRangeStart(xmlStreamReader);
				content.add(moveFromRangeStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("moveToRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				MoveToRangeEnd moveToRangeEnd = new MoveToRangeEnd(xmlStreamReader);
				content.add(moveToRangeEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("moveToRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				MoveToRangeStart moveToRangeStart = new MoveToRangeStart(xmlStreamReader);
				content.add(moveToRangeStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlDelRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(xmlStreamReader);
				content.add(customXmlDeletionEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlDelRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(xmlStreamReader);
				content.add(customXmlDeletionStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlInsRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(xmlStreamReader);
				content.add(customXmlInsertionEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlInsRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(xmlStreamReader);
				content.add(customXmlInsertionStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(xmlStreamReader);
				content.add(customXmlMoveFromEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlMoveFromRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(xmlStreamReader);
				content.add(customXmlMoveFromStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlMoveToRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(xmlStreamReader);
				content.add(customXmlMoveToEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlMoveToRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(xmlStreamReader);
				content.add(customXmlMoveToStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("commentRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CommentRangeStart commentRangeStart = new CommentRangeStart(xmlStreamReader);
				content.add(commentRangeStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("commentRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CommentRangeEnd commentRangeEnd = new CommentRangeEnd(xmlStreamReader);
				content.add(commentRangeEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlDelRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(xmlStreamReader);
				content.add(customXmlDeletionEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlDelRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(xmlStreamReader);
				content.add(customXmlDeletionStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlInsRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(xmlStreamReader);
				content.add(customXmlInsertionEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlInsRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(xmlStreamReader);
				content.add(customXmlInsertionStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(xmlStreamReader);
				content.add(customXmlMoveFromEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlMoveFromRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(xmlStreamReader);
				content.add(customXmlMoveFromStart);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlMoveToRangeEnd") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(xmlStreamReader);
				content.add(customXmlMoveToEnd);
			}
			else if(xmlStreamReader.get().isStartElement()  && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("customXmlMoveToRangeStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(xmlStreamReader);
				content.add(customXmlMoveToStart);
			}
			
			// Advances one event per pass, after any child constructor has returned.
			xmlStreamReader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements() {
		// Flattens the tree: each direct child is listed, followed at once by whatever its own
		// getContentElements returns. For example, children [A, B], where A returns [X], give [A,
		// X, B]; this SimpleField itself is not included.
		List<IContentElement> contentElements = new ArrayList<IContentElement>();

		for(IContentElement item : content) {
			contentElements.add(item);
			contentElements.addAll(item.getContentElements());
		}

		return contentElements;
	}
	
	/**
	 * Creates a copy of this SimpleField instance
	 * @return A copy of this SimpleField instance
	 */
	@Override
	public SimpleField clone() {
		// Deep copy: each child and the field are cloned, so edits to the copy's children do not
		// reach this instance. The codes String is shared, and the flag values are assigned
		// directly.
		SimpleField copy  = new SimpleField();

		copy.codes = codes;
		
		for(IParagraphContent item : content) {
			copy.content.add(item.clone());
		}

		copy.dirty = dirty;

		// A null field stays null in the copy, so the copy's toString also falls back to codes.
		if(field != null) {
			copy.field = field.clone();
		}

		copy.lock = lock;
		
		return copy;
	}
	
	@Override
	public String toString() {
		// Attributes are added in the order instr, fldLock, dirty, each with a leading space, so
		// an instance with everything unset yields a bare <w:fldSimple>.
		String value = "";
		
		// field wins over codes: with field null and codes set, instr holds the escaped codes
		// text; with both null, no instr attribute is written at all.
		if(field != null) {
			value = " w:instr=\"" + Util.encodeEscapeCharacters(field.toString()) + "\"";
		}
		else if(codes != null) {
			value = " w:instr=\"" + Util.encodeEscapeCharacters(codes) + "\"";
		}

		// FALSE writes nothing; TRUE writes "true"; any other value, OFF included, writes "off".
		if(lock != ExtendedBoolean.FALSE) {
			if(lock == ExtendedBoolean.TRUE) {
				value = value + " w:fldLock=\"true\"";
			}
			else {
				value = value + " w:fldLock=\"off\"";
			}
		}

		if(dirty != ExtendedBoolean.FALSE) {
			if(dirty == ExtendedBoolean.TRUE) {
				value = value + " w:dirty=\"true\"";
			}
			else {
				value = value + " w:dirty=\"off\"";
			}
		}

		String s = "<w:fldSimple" + value + ">";


		// Null entries are skipped; each remaining child adds its own toString markup in list
		// order.
		for(int i = 0; i < content.size(); i++) {
			if(content.get(i) != null) {
				s = s + content.get(i).toString();
			}
		}

		s = s + "</w:fldSimple>";
		
		return s;
	}
	
	public Field getField() {
		return field;
	}

	/**
	 * Replacing field changes the instr that toString writes; setting it to null makes toString
	 * fall back to codes.
	 */
	public void setField(Field field) {
		this.field = field;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it show up in toString, clone and
	 * getContentElements.
	 */
	public List<IParagraphContent> getContent() {
		return content;
	}

	public ExtendedBoolean getDirty() {
		return dirty;
	}

	public void setDirty(ExtendedBoolean dirty) {
		this.dirty = dirty;
	}

	public ExtendedBoolean getLock() {
		return lock;
	}

	public void setLock(ExtendedBoolean lock) {
		this.lock = lock;
	}

	public String getCodes() {
		return codes;
	}

	/**
	 * Has no effect on toString output while field is non-null.
	 */
	public void setCodes(String codes) {
		this.codes = codes;
	}
}
