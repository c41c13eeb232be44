/*
 * Models a custom XML element that wraps run-level content, building itself from a stream reader
 * and writing itself back as w:customXml markup. The parsing constructor reads the element and uri
 * attributes from the current start tag, then walks the events that follow. Each recognized child
 * start tag goes to that child's own parsing constructor, and the result is appended to the
 * content list in document order; the walk stops at the matching customXml end tag. The add
 * methods build the same list by hand, and getContentElements, clone and toString all traverse it
 * in that order.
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
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.math.MathParagraph;
import com.syterel.office.word.math.OfficeMath;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class CustomXmlRun implements IContentRunContent {

	/**
	 * Value of the w:element attribute; null when the attribute is absent, and toString then
	 * leaves the attribute out.
	 */
	private String name;
	/**
	 * Value of the w:uri attribute, handled the same way as name.
	 */
	private String namespace;

	/**
	 * Child content in document order; it starts empty, and both parse and the add methods only
	 * ever append to it.
	 */
	private List<IParagraphContent> content = new ArrayList<IParagraphContent>();

	/**
	 * Defaults to an empty property set so toString and clone have something to work with when no
	 * customXmlPr child is parsed; a parsed customXmlPr replaces it, and if several appear the
	 * last one wins.
	 */
	private CustomXmlProperties properties = new CustomXmlProperties();

	/**
	 * Creates an instance with no name or namespace and no content; clone starts from this, as do
	 * callers building content by hand.
	 */
	public CustomXmlRun() {

	}

	/**
	 * The reader must be positioned on the customXml start tag, because its attributes are read
	 * before the first advance; on return the current event is the matching end tag.
	 */
	public CustomXmlRun(InternalXMLStreamReader parser) throws XMLStreamException {
		parse(parser);
	}

	/**
	 * The typed add methods and add all append to the end of content the same way; they differ
	 * only in the type callers may pass.
	 */
	public void addRun(Run run) {
		addContent(run);
	}

	public void addSmartTag(SmartTag smartTag) {
		addContent(smartTag);
	}

	public void add(IParagraphContent content) {
		addContent(content);
	}

	/**
	 * Single point through which the public add methods append; no null or duplicate check is
	 * made, so the same object can be added twice and appear twice in output.
	 */
	private void addContent(IParagraphContent content) {
		this.content.add(content);
	}

	/**
	 * Dispatches on the current event by local name and namespace, and each matched child
	 * constructor consumes that child's own events. Start tags that match no branch are not
	 * skipped as a whole. The loop keeps walking into them, so a recognized element found inside
	 * one, such as a w:r, is appended here as direct content.
	 */
	private void parse(InternalXMLStreamReader parser) throws XMLStreamException {
		// Attributes are read while our start tag is still the current event; after next() they
		// can no longer be read from the reader.
		name = parser.get().getAttributeValue(Util.W, "element");
		namespace = parser.get().getAttributeValue(Util.W, "uri");

		// Advance past our own start tag first, otherwise the dispatch would see this customXml
		// start again, match the nested branch and recurse on the same element.
		parser.get().next();

		while (true) {
			// Each test checks event type and non-null name and namespace before calling equals,
			// so equals is never called on a null name.
			if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlPr")
					&& parser.get().getNamespaceURI().equals(Util.W)) {

				// Replaces the empty default set up by the field initializer.
				properties = new CustomXmlProperties(parser);

			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("r")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				Run run = new Run(parser);
				content.add(run);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("smartTag")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				SmartTag smartTag = new SmartTag(parser);
				content.add(smartTag);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXml")
					&& parser.get().getNamespaceURI().equals(Util.W)) {

				// The nested instance runs this same parse recursively, reading its own attributes
				// and children.
				CustomXmlRun customXmlRun = new CustomXmlRun(parser);
				content.add(customXmlRun);
				// The nested element stops on its own closing tag. Step past it so the exit test
				// below does not take it for ours, and dispatch the following event from the top.
				parser.get().next();
				continue;
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("sdt")
					&& parser.get().getNamespaceURI().equals(Util.W)) {

				StructuredDocumentTagRun sdt = new StructuredDocumentTagRun(parser);
				content.add(sdt);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("fldSimple")
					&& parser.get().getNamespaceURI().equals(Util.W)) {

				SimpleField simpleField = new SimpleField(parser);
				content.add(simpleField);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("hyperlink")
					&& parser.get().getNamespaceURI().equals(Util.W)) {

				Hyperlink hyperlink = new Hyperlink(parser);
				content.add(hyperlink);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("proofErr")
					&& parser.get().getNamespaceURI().equals(Util.W)) {

				ProofingError proofingError = new ProofingError(parser);
				content.add(proofingError);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("permEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {

				RangePermissionEnd end = new RangePermissionEnd(parser);
				content.add(end);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("permStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {

				RangePermissionStart start = new RangePermissionStart(parser);
				content.add(start);
			}

			else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("del")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				DeletedRunContent deletedRunContent = new DeletedRunContent(parser);
				content.add(deletedRunContent);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("ins")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				InsertedRunContent insertedRunContent = new InsertedRunContent(parser);
				content.add(insertedRunContent);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("moveFrom")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRunContent moveFromRunContent = new MoveFromRunContent(parser);
				content.add(moveFromRunContent);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("moveTo")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				MoveToRunContent moveToRunContent = new MoveToRunContent(parser);
				content.add(moveToRunContent);
			}

			else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("oMath")
					&& parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				OfficeMath officeMath = new OfficeMath(parser);
				content.add(officeMath);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("oMathPara")
					&& parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				MathParagraph mathParagraph = new MathParagraph(parser);
				content.add(mathParagraph);
			}

			else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("bookmarkEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				BookmarkEnd bookmarkEnd = new BookmarkEnd(parser);
				content.add(bookmarkEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("bookmarkStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				BookmarkStart bookmarkStart = new BookmarkStart(parser);
				content.add(bookmarkStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("moveFromRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRangeEnd moveFromRangeEnd = new MoveFromRangeEnd(parser);
				content.add(moveFromRangeEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("moveFromRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRangeStart moveFromRangeStart = new MoveFromRangeStart(parser);
				content.add(moveFromRangeStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("moveToRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				MoveToRangeEnd moveToRangeEnd = new MoveToRangeEnd(parser);
				content.add(moveToRangeEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("moveToRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				MoveToRangeStart moveToRangeStart = new MoveToRangeStart(parser);
				content.add(moveToRangeStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlDelRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(parser);
				content.add(customXmlDeletionEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlDelRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(parser);
				content.add(customXmlDeletionStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlInsRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(parser);
				content.add(customXmlInsertionEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlInsRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(parser);
				content.add(customXmlInsertionStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlMoveFromRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(parser);
				content.add(customXmlMoveFromEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlMoveFromRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(parser);
				content.add(customXmlMoveFromStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlMoveToRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(parser);
				content.add(customXmlMoveToEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlMoveToRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(parser);
				content.add(customXmlMoveToStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("commentRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CommentRangeStart commentRangeStart = new CommentRangeStart(parser);
				content.add(commentRangeStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("commentRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CommentRangeEnd commentRangeEnd = new CommentRangeEnd(parser);
				content.add(commentRangeEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlDelRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(parser);
				content.add(customXmlDeletionEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlDelRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(parser);
				content.add(customXmlDeletionStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlInsRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(parser);
				content.add(customXmlInsertionEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlInsRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(parser);
				content.add(customXmlInsertionStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlMoveFromRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(parser);
				content.add(customXmlMoveFromEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlMoveFromRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(parser);
				content.add(customXmlMoveFromStart);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlMoveToRangeEnd")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(parser);
				content.add(customXmlMoveToEnd);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXmlMoveToRangeStart")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(parser);
				content.add(customXmlMoveToStart);
			}
			
			// Runs on every event after the dispatch, including the event left current when a
			// child constructor other than a nested customXml returns.
			if (parser.get().isEndElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("customXml")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				// Leaves our end tag current without advancing, which is what lets a parent
				// CustomXmlRun step past it itself.
				break;
			}

			// Unrecognized events, such as text, end tags of other elements and unknown start
			// tags, are consumed here one at a time.
			parser.get().next();
		}
	}

	/**
	 * Flattens depth-first in pre-order: each direct child comes before the elements it reports
	 * itself. For content [A, H] the result is A, then A's elements, then H, then H's elements.
	 * This instance itself is not in the list.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		List<IContentElement> allNestedContent = new ArrayList<IContentElement>();

		for (IContentElement element : content) {
			allNestedContent.add(element);
			allNestedContent.addAll(element.getContentElements());
		}

		return allNestedContent;
	}

	/**
	 * Deep copy: each child is cloned through its own clone and properties is cloned too. Name and
	 * namespace share the same String references, which ties nothing together because Strings are
	 * immutable.
	 */
	@Override
	public CustomXmlRun clone() {
		CustomXmlRun copy = new CustomXmlRun();
		
		for (IParagraphContent element : content) {
			copy.content.add(element.clone());
		}
		
		copy.name = name;
		copy.namespace = namespace;
		copy.properties = properties.clone();

		return copy;
	}
	
	/**
	 * Writes w:uri before w:element, escaping both and leaving out whichever is null. For
	 * namespace urn:x, name book, empty properties and no content, the result is <w:customXml
	 * w:uri="urn:x" w:element="book"></w:customXml>.
	 */
	@Override
	public String toString() {

		String namespaceSattr = "";
		String nameAttr = "";

		if (namespace != null) {
			namespaceSattr = " w:uri=\"" + Util.encodeEscapeCharacters(namespace) + "\"";
		}

		if (name != null) {
			nameAttr = " w:element=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		String value = "<w:customXml" + namespaceSattr + nameAttr + ">";

		// The properties are rendered first and then tested, so isEmpty decides from the rendered
		// text whether they are written.
		String propertyElementString = properties.toString();

		if (!CustomXmlProperties.isEmpty(propertyElementString)) {
			value += propertyElementString;
		}

		// Null entries, which the add methods allow, are skipped rather than written.
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) != null) {
				value += content.get(i).toString();
			}
		}

		value += "</w:customXml>";

		return value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * Returns the live list, not a copy, so children added or removed through it are seen by
	 * toString, clone and getContentElements.
	 */
	public List<IParagraphContent> getContent() {
		return content;
	}

	/**
	 * Returns the live properties object; with no setter, changes to properties go through it.
	 */
	public CustomXmlProperties getProperties() {
		return properties;
	}
}
