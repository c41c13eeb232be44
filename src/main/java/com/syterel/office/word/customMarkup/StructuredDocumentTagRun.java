/*
 * Models a run-level structured document tag that is read from WordprocessingML markup and written
 * back to it. The reader constructor walks the w:sdt element one event at a time. It stores
 * w:sdtPr as tag properties, the w:rPr inside w:sdtEndPr as end run properties, and each
 * recognized child of w:sdtContent as a paragraph-content object, in document order. toString
 * emits the same three parts in the order properties, end properties, content, and clone copies
 * them into a fresh instance. getContentElements flattens the children and their descendants into
 * one list for callers that traverse the tree.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.BookmarkEnd;
import com.syterel.office.word.BookmarkStart;
import com.syterel.office.word.CommentRangeEnd;
import com.syterel.office.word.CommentRangeStart;
import com.syterel.office.word.DeletedRunContent;
import com.syterel.office.word.Hyperlink;
import com.syterel.office.word.IContentRunContent;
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
import com.syterel.office.word.RunProperties;
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.math.MathParagraph;
import com.syterel.office.word.math.OfficeMath;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance is either built empty by the no-argument constructor and filled through add(), or
 * fully populated by the reader constructor; both kinds serialize and clone the same way.
 */
public class StructuredDocumentTagRun implements IContentRunContent {
	/**
	 * Children in document order; getContent() hands this list out as-is, so a caller that mutates
	 * it changes what toString and getContentElements produce.
	 */
	private List<IParagraphContent> contents = new ArrayList<IParagraphContent>();
	/**
	 * Starts as a fresh instance and is only ever replaced by another newly built one, so toString
	 * and clone can call it without a null check.
	 */
	private StructuredDocumentTagProperties properties = new StructuredDocumentTagProperties();
	/**
	 * Formatting for the tag's end mark; like properties it is never null, and toString leaves it
	 * out when its serialized text counts as empty.
	 */
	private RunProperties endRunProperties = new RunProperties();

	/**
	 * Builds an empty tag with default properties and no content; clone creates one of these first
	 * and then copies state into it.
	 */
	public StructuredDocumentTagRun() {
		
	}

	/**
	 * The reader must be positioned at the w:sdt start element. Parsing stops with the reader on
	 * the matching </w:sdt> end event, not past it, so an enclosing parser that advances
	 * afterwards resumes at the next sibling.
	 */
	public StructuredDocumentTagRun(InternalXMLStreamReader reader) throws XMLStreamException {
		parseContent(reader);
	}

	/**
	 * Appends without any check, so duplicates and null are accepted; toString skips a null entry.
	 */
	public void add(IParagraphContent contentElement) {
		contents.add(contentElement);
	}

	/**
	 * The outer loop recognizes the w:sdtPr, w:sdtEndPr and w:sdtContent start tags, and each
	 * nested loop owns the reader until its section's end tag. Events that match nothing are
	 * stepped over one by one along with their children, so recognized elements inside an
	 * unrecognized wrapper are still picked up.
	 */
	private void parseContent(InternalXMLStreamReader reader) throws XMLStreamException {

		// Each pass handles at most one of the three sections, then tests for the tag's own end
		// before advancing by one event.
		while (true) {
			// Every test checks that the event is a start element and that the local name and
			// namespace are non-null before comparing, so text, comments and unqualified elements
			// fall through. The properties constructor receives the reader at its start tag and
			// parses the element itself.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdtPr") && reader.get().getNamespaceURI().equals(Util.W)) {
				properties = new StructuredDocumentTagProperties(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdtEndPr") && reader.get().getNamespaceURI().equals(Util.W)) {
				// The whole w:sdtEndPr element is not delegated here; this loop scans its events,
				// and each w:rPr found replaces endRunProperties, so the last one wins.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals(Util.W)) {
						endRunProperties = new RunProperties(reader);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdtEndPr") && reader.get().getNamespaceURI().equals(Util.W)) {
						break;
					}

					// Advancing only after both checks means the break leaves the reader on
					// </w:sdtEndPr>; the outer loop then tests that event against </w:sdt>, finds
					// no match and steps past it.
					reader.get().next();
				}
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdtContent") && reader.get().getNamespaceURI().equals(Util.W)) {
				// Children are dispatched on local name, with one constructor per element kind,
				// and appended to contents in the order they appear; each constructor receives the
				// reader at the child's start tag.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals(Util.W)) {
						Run run = new Run(reader);
						contents.add(run);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("smartTag") && reader.get().getNamespaceURI().equals(Util.W)) {
						SmartTag smartTag = new SmartTag(reader);
						contents.add(smartTag);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXml") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlRun customXml = new CustomXmlRun(reader);
						contents.add(customXml);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdt") && reader.get().getNamespaceURI().equals(Util.W)) {
						// A nested tag recurses into this class. Because parseContent stops on the
						// inner </w:sdt> without advancing, the end check below sees that event
						// instead of </w:sdtContent>, and next() moves on to the following
						// sibling.
						StructuredDocumentTagRun sdt = new StructuredDocumentTagRun(reader);
						contents.add(sdt);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fldSimple") && reader.get().getNamespaceURI().equals(Util.W)) {
						SimpleField simpleField = new SimpleField(reader);
						contents.add(simpleField);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hyperlink") && reader.get().getNamespaceURI().equals(Util.W)) {
						Hyperlink hyperlink = new Hyperlink(reader);
						contents.add(hyperlink);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proofErr") && reader.get().getNamespaceURI().equals(Util.W)) {
						ProofingError proofingError = new ProofingError(reader);
						contents.add(proofingError);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						RangePermissionEnd rangePermissionEnd = new RangePermissionEnd(reader);
						contents.add(rangePermissionEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						RangePermissionStart rangePermissionStart = new RangePermissionStart(reader);
						contents.add(rangePermissionStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("del") && reader.get().getNamespaceURI().equals(Util.W)) {
						DeletedRunContent deletedRunContent = new DeletedRunContent(reader);
						contents.add(deletedRunContent);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W)) {
						InsertedRunContent insertedRunContent = new InsertedRunContent(reader);
						contents.add(insertedRunContent);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFrom") && reader.get().getNamespaceURI().equals(Util.W)) {
						MoveFromRunContent moveFromRunContent = new MoveFromRunContent(reader);
						contents.add(moveFromRunContent);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveTo") && reader.get().getNamespaceURI().equals(Util.W)) {
						MoveToRunContent moveToRunContent = new MoveToRunContent(reader);
						contents.add(moveToRunContent);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMath") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
						OfficeMath officeMath = new OfficeMath(reader);
						contents.add(officeMath);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMathPara") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
						MathParagraph mathParagraph = new MathParagraph(reader);
						contents.add(mathParagraph);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						BookmarkEnd bookmarkEnd = new BookmarkEnd(reader);
						contents.add(bookmarkEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						BookmarkStart bookmarkStart = new BookmarkStart(reader);
						contents.add(bookmarkStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						MoveFromRangeEnd moveFromRangeEnd = new MoveFromRangeEnd(reader);
						contents.add(moveFromRangeEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						MoveFromRangeStart moveFromRangeStart = new MoveFromRangeStart(reader);
						contents.add(moveFromRangeStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						MoveToRangeEnd moveToRangeEnd = new MoveToRangeEnd(reader);
						contents.add(moveToRangeEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						MoveToRangeStart moveToRangeStart = new MoveToRangeStart(reader);
						contents.add(moveToRangeStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(reader);
						contents.add(customXmlDeletionEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(reader);
						contents.add(customXmlDeletionStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(reader);
						contents.add(customXmlInsertionEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(reader);
						contents.add(customXmlInsertionStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(reader);
						contents.add(customXmlMoveFromEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(reader);
						contents.add(customXmlMoveFromStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(reader);
						contents.add(customXmlMoveToEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(reader);
						contents.add(customXmlMoveToStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						CommentRangeStart commentRangeStart = new CommentRangeStart(reader);
						contents.add(commentRangeStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						CommentRangeEnd commentRangeEnd = new CommentRangeEnd(reader);
						contents.add(commentRangeEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(reader);
						contents.add(customXmlDeletionEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(reader);
						contents.add(customXmlDeletionStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(reader);
						contents.add(customXmlInsertionEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(reader);
						contents.add(customXmlInsertionStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(reader);
						contents.add(customXmlMoveFromEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(reader);
						contents.add(customXmlMoveFromStart);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(reader);
						contents.add(customXmlMoveToEnd);
					}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
						CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(reader);
						contents.add(customXmlMoveToStart);
					}

					// Only the closing w:sdtContent ends this loop; end events of children or of a
					// nested w:sdt carry other names and do not stop it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdtContent") && reader.get().getNamespaceURI().equals(Util.W)) {
						break;
					}

					reader.get().next();
				}
			}
			
			// The tag ends only when an </w:sdt> end event is seen at this level; a nested tag's
			// end event is consumed inside the sdtContent loop and never reaches here. Breaking
			// before next() leaves the reader on that end event for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdt") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Produces a depth-first, pre-order flattening in which each direct child comes before
	 * everything its own getContentElements() returns. For example, if contents holds run A and
	 * hyperlink H, A returns nothing and H returns [run B], the result is [A, H, B]. The tag
	 * itself is not included; the container that holds it adds it, the same way this method adds
	 * its own children.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		List<IContentElement> result = new ArrayList<IContentElement>();

		for (int i = 0; i < contents.size(); i++) {
			IContentElement contentElement = contents.get(i);

			result.add(contentElement);
			// A child reports only its descendants, so the child is added first and they follow
			// it; without the first add, no direct child would appear in the result.
			result.addAll(contentElement.getContentElements());
		}

		return result;
	}

	/**
	 * Builds a separate list in which each child is replaced by its own clone(), and clones both
	 * property objects, so adding to or removing from the copy's list leaves this instance
	 * untouched.
	 */
	@Override
	public StructuredDocumentTagRun clone() {
		StructuredDocumentTagRun clone = new StructuredDocumentTagRun();

		for (IParagraphContent contentElement : contents) {
			clone.contents.add(contentElement.clone());
		}

		clone.endRunProperties = endRunProperties.clone();
		clone.properties = properties.clone();

		return clone;
	}

	/**
	 * Emits the parts in the order the parser reads them: w:sdtPr, then w:sdtEndPr, then
	 * w:sdtContent. With no children and both property checks reporting empty, the result is
	 * <w:sdt><w:sdtContent></w:sdtContent></w:sdt>, because the content wrapper is written even
	 * when contents is empty.
	 */
	@Override
	public String toString() {
		String str = "<w:sdt>"; 
		
		String propertiesString = properties.toString();
		
		// Properties are appended only when StructuredDocumentTagProperties.isEmpty reports their
		// serialized text as non-empty; the check tests the string, not the object.
		if (!StructuredDocumentTagProperties.isEmpty(propertiesString)) {
			str = "<w:sdt>" + propertiesString;
		}
		
		String runPropertiesString = endRunProperties.toString();
		
		// The w:sdtEndPr wrapper only holds the run properties, so it is omitted with them
		// whenever RunProperties.isEmpty treats their text as empty.
		if (!RunProperties.isEmpty(runPropertiesString)) { 
			str += "<w:sdtEndPr>"; 
			str += runPropertiesString; 
			str += "</w:sdtEndPr>"; 
		}
		
		str += "<w:sdtContent>";

		for (int i = 0; i < contents.size(); i++) {
			// Null entries, which add() permits, are skipped rather than written.
			if (contents.get(i) != null) {
				str += contents.get(i).toString();
			}
		}

		str += "</w:sdtContent>";
		str += "</w:sdt>";

		return str;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<IParagraphContent> getContent() {
		return contents;
	}
	
	/**
	 * Returns the live object, so changes to it appear in later toString output and in clones made
	 * afterwards.
	 */
	public StructuredDocumentTagProperties getProperties() {
		return properties;
	}
	
	/**
	 * Returns the object filled from the w:rPr inside w:sdtEndPr; it is the same instance that
	 * toString serializes, so edits to it are written out.
	 */
	public RunProperties getEndCharacterRunProperties() {
		return endRunProperties;
	}
}
