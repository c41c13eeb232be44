package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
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
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.math.MathParagraph;
import com.syterel.office.word.math.OfficeMath;
import com.syterel.office.word.numbering.NumberingReference;
import com.syterel.office.word.sections.Section;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * A class representing a paragraph.
 *
 */
public class Paragraph implements IBlockContent {

	/**
	 * Direct children in document order. getContent returns this same list, so changes made
	 * through it change the paragraph.
	 */
	private List<IParagraphContent> paragraphContent = new ArrayList<IParagraphContent>();

	/**
	 * The five revision identifiers map one-to-one onto the attributes rsidDel, rsidP, rsidR,
	 * rsidRDefault and rsidRPr. A null value means the attribute is absent and is not written out.
	 */
	private String deletionRevisionID;
	private String propertiesRevisionID;
	private String revisionID;
	private String runRevisionID;
	private String glyphFormattingRevisionID;

	/**
	 * Never null in the shown code. It is initialised here and only ever replaced by a freshly
	 * parsed object. Because of this, clone, toString and every delegating accessor can
	 * dereference it without a check.
	 */
	private ParagraphProperties paragraphProperties = new ParagraphProperties();

	/**
     * Default constructor.
     */
	public Paragraph() {

	}

	/**
	 * Builds the paragraph by parsing from the reader's current w:p start tag. The properties
	 * start as an empty ParagraphProperties and are replaced only if a w:pPr child is found.
	 */
	public Paragraph(InternalXMLStreamReader reader) throws XMLStreamException {
		readParagraph(reader);
	}

	/**
	 * Adds a run content element to the paragraph.
	 *
	 * @param run a run content element
	 */
	public void add(Run run) {
		addContent(run);
	}

	/**
	 * Adds a hyperlink content element to the paragraph.
	 *
	 * @param hyperlink a hyperlink content element
	 */
	public void add(Hyperlink hyperlink) {
		addContent(hyperlink);
	}

	/**
	 * Adds a simple field content element to the paragraph.
	 *
	 * @param simpleField a simple field content element
	 */
	public void add(SimpleField simpleField) {
		addContent(simpleField);
	}

	/**
	 * Adds a smart tag element to the paragraph.
	 *
	 * @param smartTag a smart tag element
	 */
	public void add(SmartTag smartTag) {
		addContent(smartTag);
	}

	/**
	 * Adds a custom xml run element to the paragraph.
	 *
	 * @param customXmlRun a custom xml run element
	 */
	public void add(CustomXmlRun customXmlRun) {
		addContent(customXmlRun);
	}

	/**
	 * Adds a structured document tag run element to the paragraph.
	 *
	 * @param structuredDocumentTagRun a structured document tag run element
	 */
	public void add(StructuredDocumentTagRun structuredDocumentTagRun) {
		addContent(structuredDocumentTagRun);

	}

	/**
	 * Adds a paragraph content element to the paragraph.
	 *
	 * @param contentElement a paragraph content element
	 */
	public void add(IParagraphContent contentElement) {
		addContent(contentElement);
	}

	/**
	 * The single sink for every add overload. It appends without checking for null or duplicates,
	 * and the same element may be added twice.
	 */
	private void addContent(IParagraphContent content) {
		paragraphContent.add(content);
	}

	/**
	 * Reads one w:p element. The reader must be positioned on the paragraph's start tag, because
	 * the five revision attributes are taken from the current event before the loop advances. When
	 * this returns, the reader rests on the matching </w:p> end tag, and the caller advances past
	 * it.
	 */
	private void readParagraph(InternalXMLStreamReader reader) throws XMLStreamException {
		deletionRevisionID = reader.get().getAttributeValue(Util.W, "rsidDel");
		propertiesRevisionID = reader.get().getAttributeValue(Util.W, "rsidP");
		revisionID = reader.get().getAttributeValue(Util.W, "rsidR");
		runRevisionID = reader.get().getAttributeValue(Util.W, "rsidRDefault");
		glyphFormattingRevisionID = reader.get().getAttributeValue(Util.W, "rsidRPr");

		// The loop ends only at a w:p end tag. Each recognised start tag is passed to the
		// constructor of its element class, with the reader positioned on that tag. An
		// unrecognised element is not skipped as a whole. The loop steps through its descendants
		// event by event, so a recognised element nested inside it is still added here as direct
		// paragraph content.
		while (true) {

			// The local-name and namespace null checks come first so that equals is never called
			// on null. The same guard is repeated in every branch below, so a new branch should
			// copy it unchanged.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("pPr") &&
					reader.get().getNamespaceURI().equals(Util.W)) {

				// A later w:pPr replaces an earlier one instead of merging with it. Every property
				// accessor on this class then reads from the replacement object.
				paragraphProperties = new ParagraphProperties(reader);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("r") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				// Content keeps document order. Each recognised child is appended in the order its
				// start tag is met, and toString writes the children back in that same order.
				Run run = new Run(reader);
				paragraphContent.add(run);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("smartTag") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				SmartTag tag = new SmartTag(reader);
				paragraphContent.add(tag);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXml") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlRun run = new CustomXmlRun(reader);
				paragraphContent.add(run);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("sdt") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				StructuredDocumentTagRun run = new StructuredDocumentTagRun(reader);
				paragraphContent.add(run);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("fldSimple") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				SimpleField field = new SimpleField(reader);
				paragraphContent.add(field);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("hyperlink") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				Hyperlink hyperlink = new Hyperlink(reader);
				paragraphContent.add(hyperlink);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("proofErr") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				ProofingError error = new ProofingError(reader);
				paragraphContent.add(error);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("permEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				RangePermissionEnd end = new RangePermissionEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("permStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				RangePermissionStart start = new RangePermissionStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("del") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				DeletedRunContent content = new DeletedRunContent(reader);
				paragraphContent.add(content);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("ins") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				InsertedRunContent content = new InsertedRunContent(reader);
				paragraphContent.add(content);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("moveFrom") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRunContent content = new MoveFromRunContent(reader);
				paragraphContent.add(content);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("moveTo") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				MoveToRunContent content = new MoveToRunContent(reader);
				paragraphContent.add(content);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("oMath") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				OfficeMath officeMath = new OfficeMath(reader);
				paragraphContent.add(officeMath);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("oMathPara") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				// The wrapper element oMathPara is read as a MathParagraph. It is stored as a
				// single content entry next to any bare oMath entries.
				MathParagraph officeMath = new MathParagraph(reader);
				paragraphContent.add(officeMath);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("bookmarkEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				BookmarkEnd bookmark = new BookmarkEnd(reader);
				paragraphContent.add(bookmark);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("bookmarkStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				BookmarkStart bookmark = new BookmarkStart(reader);
				paragraphContent.add(bookmark);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("moveFromRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRangeEnd end = new MoveFromRangeEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("moveFromRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				MoveFromRangeStart start = new MoveFromRangeStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("moveToRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				MoveToRangeEnd end = new MoveToRangeEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("moveToRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				MoveToRangeStart start = new MoveToRangeStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlDelRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionEnd end = new CustomXmlDeletionEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlDelRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionStart start = new CustomXmlDeletionStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlInsRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionEnd end = new CustomXmlInsertionEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlInsRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionStart start = new CustomXmlInsertionStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromEnd end = new CustomXmlMoveFromEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlMoveFromRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromStart start = new CustomXmlMoveFromStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlMoveToRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToEnd end = new CustomXmlMoveToEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlMoveToRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToStart start = new CustomXmlMoveToStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("commentRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CommentRangeStart start = new CommentRangeStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("commentRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CommentRangeEnd end = new CommentRangeEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlDelRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionEnd end = new CustomXmlDeletionEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlDelRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlDeletionStart start = new CustomXmlDeletionStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlInsRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionEnd end = new CustomXmlInsertionEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlInsRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlInsertionStart start = new CustomXmlInsertionStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromEnd end = new CustomXmlMoveFromEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlMoveFromRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveFromStart start = new CustomXmlMoveFromStart(reader);
				paragraphContent.add(start);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlMoveToRangeEnd") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToEnd end = new CustomXmlMoveToEnd(reader);
				paragraphContent.add(end);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("customXmlMoveToRangeStart") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				CustomXmlMoveToStart start = new CustomXmlMoveToStart(reader);
				paragraphContent.add(start);

			}

			// The end-tag test runs after the dispatch and before next(). This way the loop stops
			// without advancing past </w:p>. It also tests the event reached once a child
			// constructor returns. Because the namespace must be Util.W, a p end tag in another
			// namespace does not end the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("p") &&
					reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}
			// Every iteration advances exactly one event, including right after a child
			// constructor has run. So whatever event a child leaves as current gets one look from
			// the checks above before it is passed.
			reader.get().next();
		}
	}

	/**
	 * Flattens the tree depth first. Each direct child is listed, followed by whatever that
	 * child's own getContentElements returns. For example, a paragraph with a run holding two text
	 * elements, followed by a bookmark, yields [run, text, text, bookmark], assuming the run
	 * reports its texts and the bookmark reports nothing. A fresh list is built on every call, so
	 * changing it does not affect the paragraph.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		List<IContentElement> contentElements = new ArrayList<IContentElement>();
		// The loop variable shadows the field of the same name. Inside the loop, paragraphContent
		// means the single current element.
		for (IContentElement paragraphContent : paragraphContent) {
			contentElements.add(paragraphContent);
			contentElements.addAll(paragraphContent.getContentElements());
		}
		return contentElements;
	}

	/**
	 * Deep copy. Every content element and the properties are cloned, so editing the copy leaves
	 * this paragraph untouched. The revision identifiers are strings, so sharing them is enough.
	 */
	@Override
	public Paragraph clone() {
		Paragraph paragraph = new Paragraph();
		// Clones are appended in the original order, so the copy serialises identically.
		for (IParagraphContent paragraphContent : this.paragraphContent) {
			paragraph.paragraphContent.add(paragraphContent.clone());
		}
		paragraph.deletionRevisionID = deletionRevisionID;
		paragraph.glyphFormattingRevisionID = glyphFormattingRevisionID;
		paragraph.paragraphProperties = paragraphProperties.clone();
		paragraph.propertiesRevisionID = propertiesRevisionID;
		paragraph.revisionID = revisionID;
		paragraph.runRevisionID = runRevisionID;
		return paragraph;
	}

	/**
	 * Serialises the paragraph as a w:p element. The attributes come first, then the properties,
	 * then the content, followed by the closing tag.
	 */
	@Override
	public String toString() {
		String result = "";

		// The attributes are written in a fixed order: rsidDel, rsidP, rsidR, rsidRDefault,
		// rsidRPr. Each value is passed through Util.encodeEscapeCharacters so it can sit inside
		// double quotes. For example, with only revisionID set to 00A1 and nothing else, the
		// result is <w:p w:rsidR="00A1"></w:p>.
		if (deletionRevisionID != null) {
			result += " w:rsidDel=\"" + Util.encodeEscapeCharacters(deletionRevisionID) + "\"";
		}

		if (propertiesRevisionID != null) {
			result += " w:rsidP=\"" + Util.encodeEscapeCharacters(propertiesRevisionID) + "\"";
		}

		if (revisionID != null) {
			result += " w:rsidR=\"" + Util.encodeEscapeCharacters(revisionID) + "\"";
		}

		if (runRevisionID != null) {
			result += " w:rsidRDefault=\"" + Util.encodeEscapeCharacters(runRevisionID) + "\"";
		}

		if (glyphFormattingRevisionID != null) {
			result += " w:rsidRPr=\"" + Util.encodeEscapeCharacters(glyphFormattingRevisionID) + "\"";
		}

		// Each attribute fragment starts with its own space, so concatenating nothing leaves a
		// bare <w:p> with no trailing space.
		String paragraphText = "<w:p" + result + ">";

		// The properties are serialised first and then tested. If ParagraphProperties.isEmpty
		// judges the text empty, no w:pPr element is written at all.
		String paragraphPropertiestText = paragraphProperties.toString();
		if (!ParagraphProperties.isEmpty(paragraphPropertiestText)) {
			paragraphText += paragraphPropertiestText;
		}

		// Null entries in the content list are skipped instead of written, so a null added through
		// add never appears in the output.
		for (int i = 0; i < paragraphContent.size(); i++) {
			paragraphText = paragraphContent.get(i) != null ? paragraphText + paragraphContent.get(i).toString() : paragraphText;
		}

		paragraphText += "</w:p>";
		return paragraphText;
	}

	/**
	 * Gets a list of paragraph content elements.
	 *
	 * @return a list of paragraph content
	 */
	public List<IParagraphContent> getContent() {
		return paragraphContent;
	}

	/**
	 * Gets the deletion revision identifier taking into account the deletion that occurs on the paragraph in the document.
	 *
	 * @return the deletion revision identifier
	 */
	public String getDeletionRevisionID() {
		return deletionRevisionID;
	}

	/**
	 * Sets the deletion revision identifier taking into account the deletion that occurs on the paragraph in the document.
	 *
	 * @param deletionRevisionID the deletion revision identifier
	 */
	public void setDeletionRevisionID(String deletionRevisionID) {
		this.deletionRevisionID = deletionRevisionID;
	}

	/**
	 * Gets the revision identifier that indicates the final edit on the paragraph in the document.
	 *
	 * @return the revision identifier
	 */
	public String getRevisionID() {
		return revisionID;
	}

	/**
	 * Sets the revision identifier that indicates the final edit on the paragraph in the document.
	 *
	 * @param revisionID the revision identifier
	 */
	public void setRevisionID(String revisionID) {
		this.revisionID = revisionID;
	}

	/**
	 * Gets the revision identifier taking into account the revision that occurs on the paragraph properties in the document.
	 *
	 * @return the revision identifier taking into account the revision that occurs on the paragraph properties in the document
	 */
	public String getPropertiesRevisionID() {
		return propertiesRevisionID;
	}

	/**
	 * Sets the revision identifier taking into account the revision that occurs on the paragraph properties in the document.
	 *
	 * @param propertiesRevisionID the revision identifier taking into account
	 * the revision that occurs on the paragraph
	 * properties in the document
	 */
	public void setPropertiesRevisionID(String propertiesRevisionID) {
		this.propertiesRevisionID = propertiesRevisionID;
	}

	/**
	 * Gets the revision identifier that indicates the final edit on the glyph formatting of the paragraph in the document.
	 *
	 * @return the revision identifier that indicates the final edit on the glyph formatting of the paragraph in the document
	 */
	public String getGlyphFormattingRevisionID() {
		return glyphFormattingRevisionID;
	}

	/**
	 * Sets the revision identifier that indicates the final edit on the glyph formatting of the paragraph in the document.
	 *
	 * @param glyphFormattingRevisionID the revision identifier that indicates
	 * the final edit on the glyph
	 * formatting of the paragraph in
	 * the document
	 */
	public void setGlyphFormattingRevisionID(String glyphFormattingRevisionID) {
		this.glyphFormattingRevisionID = glyphFormattingRevisionID;
	}

	/**
	 * Gets the revision identifier taking into account any revisions that have occurred on any of the run properties
	 * or the run content in the document.
	 *
	 * @return the revision identifier taking into account any revisions that
	 * have occurred on any of the run properties or
	 * the run content in the document
	 */
	public String getRunRevisionID() {
		return runRevisionID;
	}

	/**
	 * Sets the revision identifier taking into account any revisions that have occurred on any of the run properties
	 * or the run content in the document.
	 *
	 * @param runRevisionID the revision identifier
	 */
	public void setRunRevisionID(String runRevisionID) {
		this.runRevisionID = runRevisionID;
	}

	/**
	 * Gets the right-to-left text setting for a style.
	 *
	 * @return the right-to-left text setting for a style
	 */
	public ExtendedBoolean getRightToLeft() {
		return paragraphProperties.getRightToLeft();
	}

	/**
	 * Sets the right-to-left text setting for a style.
	 *
	 * @param rightToLeft the right-to-left text setting for a style
	 */
	public void setRightToLeft(ExtendedBoolean rightToLeft) {
		// Writes straight into the properties object, so the value takes effect in the next
		// toString unless ParagraphProperties.isEmpty treats the result as empty.
		paragraphProperties.setRightToLeft(rightToLeft);
	}

	/**
	 * Gets the setting that indicates whether indentation shall automatically be recalculated for a numbered list.
	 *
	 * @return the setting that indicates whether indentation shall automatically be recalculated for a numbered list
	 */
	public ExtendedBoolean getAdjustRightIndent() {
		return paragraphProperties.getAdjustRightIndent();
	}

	/**
	 * Sets the setting that indicates whether indentation shall automatically be recalculated for a numbered list.
	 *
	 * @param adjustRightIndent the setting that indicates whether indentation
	 * shall automatically be recalculated
	 * for a numbered list
	 */
	public void setAdjustRightIndent(ExtendedBoolean adjustRightIndent) {
		paragraphProperties.setAdjustRightIndent(adjustRightIndent);
	}

	/**
	 * Gets the pagination setting to keep all of the lines in a paragraph on the same page.
	 *
	 * @return the pagination setting to keep all of the lines in a paragraph on the same page
	 */
	public ExtendedBoolean getKeepLines() {
		return paragraphProperties.getKeepLines();
	}

	/**
	 * Sets the pagination setting to keep all of the lines in a paragraph on the same page.
	 *
	 * @param keepLines the pagination setting to keep all of the lines in a
	 * paragraph on the same page
	 */
	public void setKeepLines(ExtendedBoolean keepLines) {
		paragraphProperties.setKeepLines(keepLines);
	}

	/**
	 * Gets the pagination setting to keep the current paragraph on the same page as the following paragraph.
	 *
	 * @return the pagination setting to keep the current paragraph on the same page as the following paragraph
	 */
	public ExtendedBoolean getKeepNext() {
		return paragraphProperties.getKeepNext();
	}

	/**
	 * Sets the pagination setting to keep the current paragraph on the same page as the following paragraph.
	 *
	 * @param keepNext Sets the pagination setting to keep the current paragraph
	 * on the same page as the following paragraph
	 */
	public void setKeepNext(ExtendedBoolean keepNext) {
		paragraphProperties.setKeepNext(keepNext);
	}

	/**
	 * Gets the pagination setting to apply the rules for Japanese text.
	 *
	 * @return the pagination setting to apply the rules for Japanese text
	 */
	public ExtendedBoolean getKinsoku() {
		return paragraphProperties.getKinsoku();
	}

	/**
	 * Sets the pagination setting to apply the rules for Japanese text.
	 *
	 * @param kinsoku the pagination setting to apply the rules for Japanese text
	 */
	public void setKinsoku(ExtendedBoolean kinsoku) {
		paragraphProperties.setKinsoku(kinsoku);
	}

	/**
	 * Gets the page break before setting that is specified at the style level.
	 *
	 * @return the page break before setting that is specified at the style level
	 */
	public ExtendedBoolean getPageBreakBefore() {
		return paragraphProperties.getPageBreakBefore();
	}

	/**
	 * Sets the page break before setting that is specified at the style level.
	 *
	 * @param pageBreakBefore the page break before setting that is specified
	 * at the style level
	 */
	public void setPageBreakBefore(ExtendedBoolean pageBreakBefore) {
		paragraphProperties.setPageBreakBefore(pageBreakBefore);
	}

	/**
	 * Gets the revision tracking setting for overriding the formatting of the paragraph mark
	 * between multiple divs.
	 *
	 * @return the revision tracking setting for overriding the formatting of
	 * the paragraph mark between multiple divs
	 */
	public ExtendedBoolean getIgnoreSpace() {
		return paragraphProperties.getIgnoreSpace();
	}

	/**
	 * Sets the revision tracking setting for overriding the formatting of the paragraph mark
	 * between multiple divs.
	 *
	 * @param ignoreSpace the revision tracking setting for overriding the
	 * formatting of the paragraph mark
	 * between multiple divs
	 */
	public void setIgnoreSpace(ExtendedBoolean ignoreSpace) {
		paragraphProperties.setIgnoreSpace(ignoreSpace);
	}

	/**
	 * Gets the setting that determines whether to snap the current paragraph to the document grid if one is defined.
	 *
	 * @return the setting that determines whether to snap the current paragraph to the document grid if one is defined
	 */
	public ExtendedBoolean getSnapToGrid() {
		return paragraphProperties.getSnapToGrid();
	}

	/**
	 * Sets the setting that determines whether to snap the current paragraph to the document grid if one is defined.
	 *
	 * @param snapToGrid the setting that determines whether to snap the current
	 * paragraph to the document grid if one is defined
	 */
	public void setSnapToGrid(ExtendedBoolean snapToGrid) {
		paragraphProperties.setSnapToGrid(snapToGrid);
	}

	/**
	 * Gets the suppress of automatic hyphenation setting to suppress the automatically hyphenation of the current paragraph.
	 *
	 * @return the suppress of automatic hyphenation setting to suppress the automatically hyphenation of the current paragraph
	 */
	public ExtendedBoolean getSuppressAutoHyphens() {
		return paragraphProperties.getSuppressAutoHyphens();
	}

	/**
	 * Sets the suppress of automatic hyphenation setting to suppress the automatically hyphenation of the current paragraph.
	 *
	 * @param suppressAutoHyphens the suppress of automatic hyphenation setting
	 * to suppress the automatically hyphenation
	 * of the current paragraph
	 */
	public void setSuppressAutoHyphens(ExtendedBoolean suppressAutoHyphens) {
		paragraphProperties.setSuppressAutoHyphens(suppressAutoHyphens);
	}

	/**
	 * Gets the suppress line numbers setting to suppress the automatically line numbering of the current paragraph.
	 *
	 * @return the suppress line numbers setting to suppress the automatically line numbering of the current paragraph
	 */
	public ExtendedBoolean getSuppressLineNumbers() {
		return paragraphProperties.getSuppressLineNumbers();
	}

	/**
	 * Sets the suppress line numbers setting to suppress the automatically line numbering of the current paragraph.
	 *
	 * @param suppressLineNumbers the suppress line numbers setting to suppress the automatically line numbering of the current paragraph
	 */
	public void setSuppressLineNumbers(ExtendedBoolean suppressLineNumbers) {
		paragraphProperties.setSuppressLineNumbers(suppressLineNumbers);
	}

	/**
	 * Gets the suppress overlap setting to prevent the vertical frames from being positioned in the same location.
	 *
	 * @return the suppress overlap setting to prevent the vertical frames from being positioned in the same location
	 */
	public ExtendedBoolean getSuppressOverlap() {
		return paragraphProperties.getSuppressOverlap();
	}

	/**
	 * Sets the suppress overlap setting to prevent the vertical frames from being positioned in the same location.
	 *
	 * @param suppressOverlap the suppress overlap setting to prevent the
	 * vertical frames from being positioned
	 * in the same location
	 */
	public void setSuppressOverlap(ExtendedBoolean suppressOverlap) {
		paragraphProperties.setSuppressOverlap(suppressOverlap);
	}

	/**
	 * Gets the setting that determines whether a paragraph shall include the rules for controlling how words are wrapped within the lines of the current paragraph.
	 *
	 * @return the setting that determines whether a paragraph shall include
	 * the rules for controlling how words are wrapped
	 * within the lines of the current paragraph
	 */
	public ExtendedBoolean getWordWrap() {
		return paragraphProperties.getWordWrap();
	}

	/**
	 * Sets the setting that determines whether a paragraph shall include the rules for controlling how words are wrapped within the lines of the current paragraph.
	 *
	 * @param wordWrap Sets whether a paragraph shall include the rules for
	 * controlling how words are wrapped within the
	 * lines of the current paragraph
	 */
	public void setWordWrap(ExtendedBoolean wordWrap) {
		paragraphProperties.setWordWrap(wordWrap);
	}

	/**
	 * Gets the kinsoku setting to determine whether to always move to the top line the punctuation marks for the Japanese language.
	 *
	 * @return the kinsoku setting to determine whether to always move to the
	 * top line the punctuation marks for the Japanese language
	 */
	public ExtendedBoolean getTopLinePunctuation() {
		return paragraphProperties.getTopLinePunctuation();
	}

	/**
	 * Sets the kinsoku setting to determine whether to always move to the top line the punctuation marks for the Japanese language.
	 *
	 * @param topLinePunctuation the kinsoku setting to determine whether to
	 * always move to the top line the punctuation
	 * marks for the Japanese language
	 */
	public void setTopLinePunctuation(ExtendedBoolean topLinePunctuation) {
		paragraphProperties.setTopLinePunctuation(topLinePunctuation);
	}

	/**
	 * Gets the setting that determines whether to prevent widowed lines (the first or last line appears alone on a page).
	 *
	 * @return the setting that determines whether to prevent widowed lines (the first or last line appears alone on a page)
	 */
	public ExtendedBoolean getWidowControl() {
		return paragraphProperties.getWidowControl();
	}

	/**
	 * Sets the setting that determines whether to prevent widowed lines (the first or last line appears alone on a page).
	 *
	 * @param widowControl the setting that determines whether to prevent
	 * widowed lines (the first or last line appears alone on a page)
	 */
	public void setWidowControl(ExtendedBoolean widowControl) {
		paragraphProperties.setWidowControl(widowControl);
	}

	/**
	 * Gets the setting that determines whether the current paragraph's indents shall swap depending on the mirror margins document setting.
	 *
	 * @return the setting that determines whether the current paragraph's indents shall swap depending on the mirror margins document setting
	 */
	public ExtendedBoolean getMirrorIndents() {
		return paragraphProperties.getMirrorIndents();
	}

	/**
	 * Sets the setting that determines whether the current paragraph's indents shall swap depending on the mirror margins document setting.
	 *
	 * @param mirrorIndents the setting that determines whether the current
	 * paragraph's indents shall swap depending on the
	 * mirror margins document setting
	 */
	public void setMirrorIndents(ExtendedBoolean mirrorIndents) {
		paragraphProperties.setMirrorIndents(mirrorIndents);
	}

	/**
	 * Gets the setting that determines whether to adjust the spacing between two lines of text that are in different script.
	 *
	 * @return the setting that determines whether to adjust the spacing between two lines of text that are in different script
	 */
	public ExtendedBoolean getAllowPunctuation() {
		return paragraphProperties.getAllowPunctuation();
	}

	/**
	 * Sets the setting that determines whether to adjust the spacing between two lines of text that are in different script.
	 *
	 * @param allowPunctuation the setting that determines whether to adjust
	 * the spacing between two lines of text that are
	 * in different script
	 */
	public void setAllowPunctuation(ExtendedBoolean allowPunctuation) {
		paragraphProperties.setAllowPunctuation(allowPunctuation);
	}

	/**
	 * Gets the setting that determines whether white space or hanging punctuation should appear between Latin and East Asian text if at least one of
	 * the characters is hanging punctuation.
	 *
	 * @return the setting that determines whether white space or hanging punctuation should appear between Latin and East Asian text if at least one of
	 * the characters is hanging punctuation
	 */
	public ExtendedBoolean getAdjustSpaceLatinAndEastAsian() {
		return paragraphProperties.getAdjustSpaceLatinAndEastAsian();
	}

	/**
	 * Sets the setting that determines whether white space or hanging punctuation should appear between Latin and East Asian text if at least one of
	 * the characters is hanging punctuation.
	 *
	 * @param adjustSpaceLatinAndEastAsian the setting that determines whether white space or
	 * hanging punctuation should appear between Latin
	 * and East Asian text if at least one of the
	 * characters is hanging punctuation
	 */
	public void setAdjustSpaceLatinAndEastAsian(ExtendedBoolean adjustSpaceLatinAndEastAsian) {
		paragraphProperties.setAdjustSpaceLatinAndEastAsian(adjustSpaceLatinAndEastAsian);
	}

	/**
	 * Gets the setting that indicates whether to adjust the amount of compression of a line of text so that East Asian text aligns to the grid.
	 *
	 * @return the setting that indicates whether to adjust the amount of compression of a line of text so that East Asian text aligns to the grid
	 */
	public ExtendedBoolean getAdjustSpaceEastAsianAndNumbers() {
		return paragraphProperties.getAdjustSpaceEastAsianAndNumbers();
	}

	/**
	 * Sets the setting that indicates whether to adjust the amount of compression of a line of text so that East Asian text aligns to the grid.
	 *
	 * @param adjustSpaceEastAsianAndNumbers the setting that determines whether
	 * to adjust the amount of compression of a line of text
	 * so that East Asian text aligns to the grid
	 */
	public void setAdjustSpaceEastAsianAndNumbers(ExtendedBoolean adjustSpaceEastAsianAndNumbers) {
		paragraphProperties.setAdjustSpaceEastAsianAndNumbers(adjustSpaceEastAsianAndNumbers);
	}

	/**
	 * Gets the single border that shall display next to a set of paragraphs
	 *
	 * @return the single border that shall display next to a set of paragraphs
	 */
	public BarBorder getBarBorder() {
		return paragraphProperties.getBarBorder();
	}

	/**
	 * Sets the single border that shall display next to a set of paragraphs
	 *
	 * @param barBorder the single border that shall display next to a set of paragraphs
	 */
	public void setBarBorder(BarBorder barBorder) {
		paragraphProperties.setBarBorder(barBorder);
	}

	/**
	 * Gets the border between paragraphs of the same border style that shall display
	 *
	 * @return the border between paragraphs of the same border style that shall display
	 */
	public BetweenBorder getBetweenBorder() {
		return paragraphProperties.getBetweenBorder();
	}

	/**
	 * Sets the border between paragraphs of the same border style that shall display
	 *
	 * @param betweenBorder the border between paragraphs of the same border style that shall display
	 */
	public void setBetweenBorder(BetweenBorder betweenBorder) {
		paragraphProperties.setBetweenBorder(betweenBorder);
	}

	/**
	 * Gets the border above the current paragraph that shall display
	 *
	 * @return the border above the current paragraph that shall display
	 */
	public TopBorder getTopBorder() {
		return paragraphProperties.getTopBorder();
	}

	/**
	 * Sets the border above the current paragraph that shall display
	 *
	 * @param topBorder the border above the current paragraph that shall display
	 */
	public void setTopBorder(TopBorder topBorder) {
		paragraphProperties.setTopBorder(topBorder);
	}

	/**
	 * Gets the border to the left of the current paragraph that shall display.
	 *
	 * @return the border to the left of the current paragraph that shall display
	 */
	public LeftBorder getLeftBorder() {
		return paragraphProperties.getLeftBorder();
	}

	/**
	 * Sets the border to the left of the current paragraph that shall display.
	 *
	 * @param leftBorder the border to the left of the current paragraph that shall display
	 */
	public void setLeftBorder(LeftBorder leftBorder) {
		paragraphProperties.setLeftBorder(leftBorder);
	}

	/**
	 * Gets the border below the current paragraph that shall be displayed.
	 *
	 * @return the border below the current paragraph that shall be displayed
	 */
	public BottomBorder getBottomBorder() {
		return paragraphProperties.getBottomBorder();
	}

	/**
	 * Sets the border below the current paragraph that shall be displayed.
	 *
	 * @param bottomBorder the border below the current paragraph that shall be displayed
	 */
	public void setBottomBorder(BottomBorder bottomBorder) {
		paragraphProperties.setBottomBorder(bottomBorder);
	}

	/**
	 * Gets the border to the right of the current paragraph
	 *
	 * @return the border to the right of the current paragraph
	 */
	public RightBorder getRightBorder() {
		return paragraphProperties.getRightBorder();
	}

	/**
	 * Sets the border to the right of the current paragraph
	 *
	 * @param rightBorder the border to the right of the current paragraph
	 */
	public void setRightBorder(RightBorder rightBorder) {
		paragraphProperties.setRightBorder(rightBorder);
	}

	/**
	 * Gets the value of the identifiers.
	 *
	 * @return the value of the identifiers
	 */
	public long getDivID() {
		// A long value kept by the properties object. No range is checked here.
		return paragraphProperties.getDivID();
	}

	/**
	 * Sets the value of the identifiers.
	 *
	 * @param divID the value of the identifiers
	 */
	public void setDivID(long divID) {
		paragraphProperties.setDivID(divID);
	}

	/**
	 * Gets the outline level for the paragraph.
	 *
	 * @return the outline level for the paragraph
	 */
	public int getOutlineLevel() {
		return paragraphProperties.getOutlineLevel();
	}

	/**
	 * Sets the outline level for the paragraph.
	 *
	 * @param outlineLevel the outline level for the paragraph
	 */
	public void setOutlineLevel(int outlineLevel) {
		// Passed through unchecked. Any range rule is enforced, if at all, by ParagraphProperties.
		paragraphProperties.setOutlineLevel(outlineLevel);
	}

	/**
	 * Gets the style identifier for the paragraph.
	 *
	 * @return the style identifier for the paragraph
	 */
	public String getStyleName() {
		return paragraphProperties.getStyleName();
	}

	/**
	 * Sets the style identifier for the paragraph.
	 *
	 * @param styleName the style identifier for the paragraph
	 */
	public void setStyleName(String styleName) {
		paragraphProperties.setStyleName(styleName);
	}

	/**
	 * Gets the section properties for the paragraph.
	 *
	 * @return the section properties for the paragraph
	 */
	public Section getSection() {
		return paragraphProperties.getSection();
	}

	/**
	 * Sets the section properties for the paragraph.
	 *
	 * @param section the section properties for the paragraph
	 */
	public void setSection(Section section) {
		paragraphProperties.setSection(section);
	}

	/**
	 * Gets the text frame properties for a paragraph.
	 *
	 * @return the text frame properties for a paragraph
	 *
	 */
	public TextFrame getFrame() {
		return paragraphProperties.getFrame();
	}

	/**
	 * Sets the text frame properties for a paragraph.
	 *
	 * @param frame the text frame properties for a paragraph
	 */
	public void setFrame(TextFrame frame) {
		paragraphProperties.setFrame(frame);
	}

	/**
	 * Gets the shading formatting properties for a paragraph.
	 *
	 * @return the shading formatting properties for a paragraph
	 */
	public Shading getShading() {
		return paragraphProperties.getShading();
	}

	/**
	 * Sets the shading formatting properties for a paragraph.
	 *
	 * @param shading the shading formatting properties for a paragraph
	 */
	public void setShading(Shading shading) {
		paragraphProperties.setShading(shading);
	}

	/**
	 * Gets the spacing between lines for the paragraph.
	 *
	 * @return the spacing between lines for the paragraph
	 */
	public Spacing getSpacing() {
		return paragraphProperties.getSpacing();
	}

	/**
	 * Sets the spacing between lines for the paragraph.
	 *
	 * @param spacing the spacing between lines for the paragraph
	 */
	public void setSpacing(Spacing spacing) {
		paragraphProperties.setSpacing(spacing);

	}

	/**
	 * Gets the numbering reference for a paragraph.
	 *
	 * @return the numbering reference for a paragraph
	 */
	public NumberingReference getNumberingReference() {
		return paragraphProperties.getNumberingReference();
	}

	/**
	 * Sets the numbering reference for a paragraph.
	 *
	 * @param numberingReference the numbering reference for a paragraph
	 */
	public void setNumberingReference(NumberingReference numberingReference) {
		paragraphProperties.setNumberingReference(numberingReference);
	}

	/**
	 * Gets the run properties for the paragraph mark for the paragraph.
	 *
	 * @return the run properties for the paragraph mark for the paragraph
	 */
	public RunProperties getParagraphMarkRunProperties() {
		return paragraphProperties.getParagraphMarkRunProperties();
	}

	/**
	 * Gets the conditional formatting to be used.
	 *
	 * @return the conditional formatting to be used
	 */
	public ConditionalFormatting getConditionalFormatting() {
		return paragraphProperties.getConditionalFormatting();
	}

	/**
	 * Sets the conditional formatting to be used.
	 *
	 * @param conditionalFormatting the conditional formatting to be used
	 */
	public void setConditionalFormatting(ConditionalFormatting conditionalFormatting) {
		paragraphProperties.setConditionalFormatting(conditionalFormatting);
	}

	/**
	 * Gets the indentation to be used for the paragraph.
	 *
	 * @return the indentation to be used for the paragraph
	 */
	public Indentation getIndentation() {
		return paragraphProperties.getIndentation();
	}

	/**
	 * Sets the indentation to be used for the paragraph.
	 *
	 * @param indentation the indentation to be used for the paragraph
	 */
	public void setIndentation(Indentation indentation) {
		paragraphProperties.setIndentation(indentation);
	}

	/**
	 * Gets the horizontal alignment to be used for the paragraph if the contents of this paragraph are left, right, or center justified.
	 *
	 * @return the horizontal alignment to be used for the paragraph if the contents of this paragraph are left, right, or center justified
	 */
	public HorizontalAlignmentType getHorizontalTextAlignment() {
		return paragraphProperties.getHorizontalTextAlignment();
	}

	/**
	 * Sets the horizontal alignment to be used for the paragraph if the contents of this paragraph are left, right, or center justified.
	 *
	 * @param horizontalTextAlignment the horizontal alignment to be used for
	 * the paragraph if the contents of this paragraph
	 * are left, right, or center justified
	 */
	public void setHorizontalTextAlignment(HorizontalAlignmentType horizontalTextAlignment) {
		paragraphProperties.setHorizontalTextAlignment(horizontalTextAlignment);
	}

	/**
	 * Gets the direction to be used for the flow of text for the paragraph.
	 *
	 * @return the direction to be used for the flow of text for the paragraph
	 */
	public TextDirection getTextDirection() {
		return paragraphProperties.getTextDirection();
	}

	/**
	 * Sets the direction to be used for the flow of text for the paragraph.
	 *
	 * @param textDirection the direction to be used for the flow of text for
	 * the paragraph
	 */
	public void setTextDirection(TextDirection textDirection) {
		paragraphProperties.setTextDirection(textDirection);
	}

	/**
	 * Gets the text box tight wrap setting for the paragraph.
	 *
	 * @return the text box tight wrap setting for the paragraph
	 */
	public TextboxTightWrap getTextboxTightWrap() {
		return paragraphProperties.getTextboxTightWrap();
	}

	/**
	 * Sets the text box tight wrap setting for the paragraph.
	 *
	 * @param textboxTightWrap the text box tight wrap setting for the paragraph
	 */
	public void setTextboxTightWrap(TextboxTightWrap textboxTightWrap) {
		paragraphProperties.setTextboxTightWrap(textboxTightWrap);
	}

	/**
	 * Gets how text shall be aligned vertically on a line for the current paragraph.
	 *
	 * @return how text shall be aligned vertically on a line for the current paragraph
	 */
	public VerticalTextAlignment getVerticalTextAlignment() {
		return paragraphProperties.getVerticalTextAlignment();
	}

	/**
	 * Sets how text shall be aligned vertically on a line for the current paragraph.
	 *
	 * @param verticalTextAlignment the vertical alignment type
	 */
	public void setVerticalTextAlignment(VerticalTextAlignment verticalTextAlignment) {
		paragraphProperties.setVerticalTextAlignment(verticalTextAlignment);
	}

	/**
	 * Gets a list of the custom tab stops that are currently set for this paragraph.
	 *
	 * @return A list of the custom tab stops that are currently set for this paragraph
	 */
	public List<Tab> getTabs() {
		return paragraphProperties.getTabs();
	}

	/**
	 * Gets the revision information for the paragraph properties.
	 *
	 * @return the revision information for the paragraph properties
	 */
	public ParagraphPropertiesRevision getRevision() {
		return paragraphProperties.getRevision();
	}

	/**
	 * Sets the revision information for the paragraph properties.
	 *
	 * @param revision the revision information for the paragraph properties
	 */
	public void setRevision(ParagraphPropertiesRevision revision) {
		paragraphProperties.setRevision(revision);
	}
}
