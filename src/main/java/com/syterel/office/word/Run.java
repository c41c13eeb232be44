/*
 * Models one run of word-processing markup. A run holds an ordered list of inline content items, a
 * RunProperties object and three revision ID strings. A run is built in one of two ways: in code,
 * through the add methods, which all append through addContent, or from a stream, where the reader
 * constructor walks events up to the closing r element and turns each recognised child into a
 * content object. toString writes the run back out as a w:r element, clone makes a deep copy, and
 * getContentElements flattens the content tree. The getters and setters after the content methods
 * forward to the current RunProperties or to its fonts object, and only setTextScale adds a check
 * of its own.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.fields.ComplexField;
import com.syterel.office.word.fonts.FontTypeHint;
import com.syterel.office.word.fonts.RunFonts;
import com.syterel.office.word.fonts.ThemeFont;
import com.syterel.office.word.footnoteEndnote.ContinuationSeparator;
import com.syterel.office.word.footnoteEndnote.EndnoteReference;
import com.syterel.office.word.footnoteEndnote.EndnoteReferenceMark;
import com.syterel.office.word.footnoteEndnote.FootnoteEndnoteSeparator;
import com.syterel.office.word.footnoteEndnote.FootnoteReference;
import com.syterel.office.word.footnoteEndnote.FootnoteReferenceMark;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * A run's output is fully set by its fields. The revision attributes come first, then the
 * formatting, then the content items in list order.
 */
public class Run implements IContentRunContent{

	/**
	 * Holds items in the order they were added or parsed, and toString writes them in that order.
	 * getContent hands out this same list, so a caller's changes to it become part of the run.
	 */
	private List<IRunContent> content = new ArrayList<IRunContent>();
	/**
	 * The three revision IDs are taken from the rsidDel, rsidR and rsidRPr attributes when
	 * parsing. A null ID means toString leaves that attribute out.
	 */
	private String deletionRevisionID;
	private String revisionID;
	private String propertiesRevisionID;
	/**
	 * Starts as an empty RunProperties, so every forwarding accessor works on a new run. It is
	 * replaced wholesale when parsing meets an rPr element, and clone gives the copy its own
	 * clone.
	 */
	private RunProperties properties = new RunProperties();

	/**
	 * Creates a run holding one Text item, with spaces preserved as in addText(String).
	 */
	public Run(String text) {
		addText(text);
	}

	/**
	 * Defaults to preserving spaces. Parsing turns preservation on only when the t element's space
	 * attribute is exactly preserve.
	 */
	public void addText(String text) {
		addText(text, true);
	}

	public void addText(String text, boolean preserveSpaces) {
		addContent(new Text(text, preserveSpaces));
	}

	/**
	 * Each typed overload appends to the end of the content list through addContent, just as
	 * add(IRunContent) does; the overloads only fix the argument type.
	 */
	public void add(DrawingObject drawingObject) {
		addContent(drawingObject);
	}

	public void add(VmlObject vmlObject) {
		addContent(vmlObject);
	}

	public void add(EmbeddedObject embeddedObject) {
		addContent(embeddedObject);
	}

	public void add(ComplexField field) {
		addContent(field);
	}
	
	public void add(CommentReference commentReference) {
		addContent(commentReference);
	}
	
	public void add(FootnoteReference footnoteReference) {
		addContent(footnoteReference);
	}
	
	public void add(EndnoteReference endnoteReference) {
		addContent(endnoteReference);
	}
	
	/**
	 * These marker items take no settings and are created new on each call, so two calls add two
	 * separate objects.
	 */
	public void addNonBreakingHyphen() {
		addContent(new NonBreakingHyphen());
	}
	
	public void addSoftHyphen() {
		addContent(new SoftHyphen());
	}
	
	public void addContinuationSeparator() {
		addContent(new ContinuationSeparator());
	}
	
	public void addFootnoteEndnoteSeparator() {
		addContent(new FootnoteEndnoteSeparator());
	}
	
	public void addAnnotationReference() {
		addContent(new AnnotationReference());
	}
	
	public void addFootnoteReferenceMark() {
		addContent(new FootnoteReferenceMark());
	}
	
	public void addEndnoteReferenceMark() {
		addContent(new EndnoteReferenceMark());
	}

	/**
	 * Uses the one-argument DeletedText constructor, while the parser uses the two-argument form
	 * that carries the space flag.
	 */
	public void addDeletedText(String text) {
		addContent(new DeletedText(text));
	}

	public void addDeletedText(DeletedText text) {
		addContent(text);
	}


	/**
	 * The Break overloads pass only the type and clear values they are given. Parsing always uses
	 * the two-argument form, even when the attributes are absent.
	 */
	public void addBreak() {
		addContent(new Break());
	}


	public void addBreak(BreakType type) {
		addContent(new Break(type));
	}
	
	public void addBreak(BreakClear type) {
		addContent(new Break(type));
	}
	
	public void addBreak(BreakType type, BreakClear breakClear) {
		addContent(new Break(type, breakClear));
	}
	
	public void addCarriageReturn() {
		addContent(new CarriageReturn());
	}

	public void addPageNumberBlock() {
		addContent(new PageNumberBlock());
	}

	public void addLastRenderedPageBreak() {
		addContent(new LastRenderedPageBreak());
	}
	
	public void addAbsolutePositionTab() {
		addContent(new AbsolutePositionTab());
	}

	public void addAbsolutePositionTab(AbsolutePositionTabAlignment alignment) {
		addContent(new AbsolutePositionTab(alignment));
	}
	
	public void addAbsolutePositionTab(AbsolutePositionTabAlignment alignment, AbsolutePositionTabPositioningBase relativeTo) {
		addContent(new AbsolutePositionTab(alignment, relativeTo));
	}
	
	public void addAbsolutePositionTab(AbsolutePositionTabAlignment alignment, AbsolutePositionTabPositioningBase relativeTo, AbsolutePositionTabLeader leader) {
		addContent(new AbsolutePositionTab(alignment, relativeTo, leader));
	}
	
	/**
	 * The character and font strings go to Symbol as given, with no check at this level.
	 */
	public void addSymbol(String character, String font)
	{
		addContent(new Symbol(character, font));
	}
	
	public void addTab() {
		addContent(new Tab());
	}
	
	/**
	 * The tab position is passed on as an int with no range check here.
	 */
	public void addTab(int position) {
		addContent(new Tab(position));
	}
	
	public void addTab(int position, TabType type) {
		addContent(new Tab(position, type));
	}
	
	public void addTab(int position, TabType type, TabLeaderCharacter leader) {
		addContent(new Tab(position, type, leader));
	}

	/**
	 * General entry point for any content kind. Because the typed overloads take the same path,
	 * the order of items in content is the order of calls.
	 */
	public void add(IRunContent content) {
		addContent(content);
	}

	/**
	 * The single place where items are appended. A null argument is stored as it is, and toString
	 * later skips it.
	 */
	private void addContent(IRunContent content) {
		this.content.add(content);
	}

	/**
	 * Creates an empty run with no content, default properties and null revision IDs. clone uses
	 * this before it fills in the copied values.
	 */
	public Run() {

	}

	/**
	 * Expects the reader to be on the start tag of the run, because the revision IDs are read from
	 * the current event before any advance. It returns with the reader on the run's closing r tag.
	 */
	public Run(InternalXMLStreamReader reader) throws XMLStreamException {
		readContent(reader);
	}

	private void readContent(InternalXMLStreamReader reader) throws XMLStreamException {
		// Each ID is read in the W namespace. An attribute that is absent leaves its field null,
		// so toString leaves it out again.
		deletionRevisionID = reader.get().getAttributeValue(Util.W, "rsidDel");
		revisionID = reader.get().getAttributeValue(Util.W, "rsidR");
		propertiesRevisionID = reader.get().getAttributeValue(Util.W, "rsidRPr");

		// Each pass inspects the current event, acts on it, checks for the end of the run and then
		// advances once. Elements handed to a constructor that takes the reader are read by that
		// constructor rather than by this loop.
		while (true) {
			// Only start elements in the W namespace are dispatched. An unknown local name adds
			// nothing, and later passes step into its children, so a known element nested inside
			// an unknown one is still picked up.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(Util.W)) {
				if (reader.get().getLocalName().equals("t")) {
					// The space attribute is looked up with a null namespace. Preservation is on
					// only for the exact value preserve, so a missing attribute or any other value
					// gives false.
					String spaceValue = reader.get().getAttributeValue(null, "space");
					boolean preserveSpaces = (spaceValue != null && spaceValue.equals("preserve")) ? true : false;
					// getElementText returns the text and leaves the reader on the element's end
					// tag. The end-of-run check then passes over that tag because its name is t,
					// not r.
					String value = reader.get().getElementText();

					// A null text adds no item to content.
					if (value != null) {
						Text text = new Text(value, preserveSpaces);
						content.add(text);
					}
				} else if (reader.get().getLocalName().equals("rPr")) {
					// A later rPr replaces any earlier one, so only the last properties element in
					// a run is kept.
					properties = new RunProperties(reader);
				} else if (reader.get().getLocalName().equals("tab")) {
					Tab tab = new Tab(reader);
					content.add(tab);
				} else if (reader.get().getLocalName().equals("cr")) {
					CarriageReturn carriageReturn = new CarriageReturn();
					content.add(carriageReturn);
				} else if (reader.get().getLocalName().equals("instrText")) {
					String spaceValue = reader.get().getAttributeValue(null, "space");
					boolean preserveSpaces = (spaceValue != null && spaceValue.equals("preserve")) ? true : false;
					String value = reader.get().getElementText();

					if (value != null) {
						FieldCode fieldCode = new FieldCode(value, preserveSpaces);
						content.add(fieldCode);
					}
				} else if (reader.get().getLocalName().equals("br")) {
					// A missing clear or type attribute gives a null string, and the WordEnumUtil
					// parsers receive it unchanged.
					String breakClearValue = reader.get().getAttributeValue(Util.W, "clear");
					String breakTypeValue = reader.get().getAttributeValue(Util.W, "type");

					BreakClear breakClear = WordEnumUtil.parseBreakClear(breakClearValue);
					BreakType breakType = WordEnumUtil.parseBreakType(breakTypeValue);

					Break breakObject = new Break(breakType, breakClear);
					content.add(breakObject);
				} else if (reader.get().getLocalName().equals("softHyphen")) {
					SoftHyphen softHyphen = new SoftHyphen();
					content.add(softHyphen);
				} else if (reader.get().getLocalName().equals("noBreakHyphen")) {
					NonBreakingHyphen noBreakingHyphen = new NonBreakingHyphen();
					content.add(noBreakingHyphen);
				} else if (reader.get().getLocalName().equals("lastRenderedPageBreak")) {
					LastRenderedPageBreak pageBreak = new LastRenderedPageBreak();
					content.add(pageBreak);
				} else if (reader.get().getLocalName().equals("pgNum")) {
					PageNumberBlock pageNumberBlock = new PageNumberBlock();
					content.add(pageNumberBlock);
				} else if (reader.get().getLocalName().equals("delText")) {
					String spaceValue = reader.get().getAttributeValue(null, "space");
					boolean preserveSpaces = (spaceValue != null && spaceValue.equals("preserve")) ? true : false;
					String value = reader.get().getElementText();

					if (value != null) {
						DeletedText text = new DeletedText(value, preserveSpaces);
						content.add(text);
					}
				} else if (reader.get().getLocalName().equals("ptab")) {
					// The three attributes are parsed independently. Any of them may be absent,
					// and it is then passed to its parser as null.
					String alignmentValue = reader.get().getAttributeValue(Util.W, "alignment");
					String relativeToValue = reader.get().getAttributeValue(Util.W, "relativeTo");
					String leaderValue = reader.get().getAttributeValue(Util.W, "leader");

					AbsolutePositionTabAlignment alignment = WordEnumUtil.parseAbsolutePositionTabAlignment(alignmentValue);
					AbsolutePositionTabPositioningBase relativeTo = WordEnumUtil.parseAbsolutePositionTabPositioningBase(relativeToValue);
					AbsolutePositionTabLeader leader = WordEnumUtil.parseAbsolutePositionTabLeader(leaderValue);

					AbsolutePositionTab tab = new AbsolutePositionTab(alignment, relativeTo, leader);
					content.add(tab);
				} else if (reader.get().getLocalName().equals("sym")) {
					// char and font are kept as raw attribute strings; they are neither parsed nor
					// converted here.
					String characterValue = reader.get().getAttributeValue(Util.W, "char");
					String fontValue = reader.get().getAttributeValue(Util.W, "font");

					Symbol symbol = new Symbol(characterValue, fontValue);
					content.add(symbol);
				} else if (reader.get().getLocalName().equals("endnoteRef")) {
					EndnoteReferenceMark endnoteReferenceMark = new EndnoteReferenceMark();
					content.add(endnoteReferenceMark);
				} else if (reader.get().getLocalName().equals("footnoteRef")) {
					FootnoteReferenceMark footnoteReferenceMark = new FootnoteReferenceMark();
					content.add(footnoteReferenceMark);
				} else if (reader.get().getLocalName().equals("continuationSeparator")) {
					ContinuationSeparator continuationSeparator = new ContinuationSeparator();
					content.add(continuationSeparator);
				} else if (reader.get().getLocalName().equals("separator")) {
					FootnoteEndnoteSeparator separator = new FootnoteEndnoteSeparator();
					content.add(separator);
				} else if (reader.get().getLocalName().equals("annotationRef")) {
					AnnotationReference annotationReference = new AnnotationReference();
					content.add(annotationReference);
				} else if (reader.get().getLocalName().equals("footnoteReference")) {
					// References, complex fields and the drawing, picture and object elements are
					// built by constructors that take the reader, rather than from attributes read
					// in this loop.
					FootnoteReference footnoteReference = new FootnoteReference(reader);
					content.add(footnoteReference);
				} else if (reader.get().getLocalName().equals("endnoteReference")) {
					EndnoteReference endnoteReference = new EndnoteReference(reader);
					content.add(endnoteReference);
				} else if (reader.get().getLocalName().equals("commentReference")) {
					CommentReference commentReference = new CommentReference(reader);
					content.add(commentReference);
				} else if (reader.get().getLocalName().equals("fldChar")) {
					ComplexField field = new ComplexField(reader);
					content.add(field);
				} else if (reader.get().getLocalName().equals("drawing")) {
					DrawingObject drawingObject = new DrawingObject(reader);
					content.add(drawingObject);
				} else if (reader.get().getLocalName().equals("pict")) {
					VmlObject vmlObject = new VmlObject(reader);
					content.add(vmlObject);
				} else if (reader.get().getLocalName().equals("object")) {
					EmbeddedObject embeddedObject = new EmbeddedObject(reader);
					content.add(embeddedObject);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Choice") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006")) {
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Choice") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006"))) {
					reader.get().next();
				}
			}

			// The loop's only exit is the end element r in the W namespace. The closing tag of an
			// element with another name, or of an r in another namespace, does not stop it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals(Util.W)) {
				return;
			}

			// Advances exactly once per pass. After a skipped Choice, this step moves past the
			// Choice end tag.
			reader.get().next();
		}
	}
	
	/**
	 * Flattens the run: each item is followed by the list that its own getContentElements returns.
	 * For example, with content [Text A, Drawing D], where A returns an empty list and D returns
	 * [X, Y], the result is [A, D, X, Y].
	 */
	public List<IContentElement> getContentElements() {
		List<IContentElement> contentElements = new ArrayList<IContentElement>();
		
		for (IContentElement element : content) {
			contentElements.add(element);
			contentElements.addAll(element.getContentElements());
		}

		return contentElements;
	}
	
	/**
	 * Makes a deep copy: each content item is copied through its own clone and the properties
	 * through RunProperties.clone. Edits to the copy's items or formatting therefore leave the
	 * original unchanged. The ID strings are shared, because strings cannot change.
	 */
	public Run clone() {
		Run copy = new Run();
		
		for(IRunContent runContent : content) {
			copy.content.add(runContent.clone());
		}
		
		copy.deletionRevisionID = deletionRevisionID;
		copy.propertiesRevisionID = propertiesRevisionID;
		copy.revisionID = revisionID;
		copy.properties = properties.clone();
		
		return copy;
	}

	/**
	 * Serialises the run as one w:r element, in the order attributes, then properties, then
	 * content.
	 */
	public String toString() {
		String result = "";

		// Attributes appear in the fixed order rsidDel, rsidR, rsidRPr, each escaped and each
		// written only when non-null. With only revisionID set to 00C2, the opening tag becomes
		// <w:r w:rsidR="00C2">.
		if (deletionRevisionID != null) {
			result += " w:rsidDel=\"" + Util.encodeEscapeCharacters(deletionRevisionID) + "\"";
		}

		if (revisionID != null) {
			result += " w:rsidR=\"" + Util.encodeEscapeCharacters(revisionID) + "\"";
		}
		
		if (propertiesRevisionID != null) {
			result += " w:rsidRPr=\"" +Util.encodeEscapeCharacters(propertiesRevisionID) + "\"";
		}

		result = "<w:r" + result + ">";
		
		// Properties are written only when RunProperties.isEmpty judges their serialised form to
		// be not empty. A run without formatting therefore gets no properties output from this
		// step.
		String runPropertiesString = properties.toString();
		
		if(!RunProperties.isEmpty(runPropertiesString)) {
			result += runPropertiesString;
		}

		// Null entries, which addContent accepts, are skipped here, so they leave no trace in the
		// output.
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) != null) {
				result += content.get(i).toString();
			}
		}

		result += "</w:r>";

		return result;
	}


	/**
	 * Returns the live list rather than a copy, so adding or removing items through it changes
	 * this run and its later output.
	 */
	public List<IRunContent> getContent() {
		return content;
	}


	public String getDeletionRevisionID() {
		return deletionRevisionID;
	}


	public void setDeletionRevisionID(String deletionRevisionID) {
		this.deletionRevisionID = deletionRevisionID;
	}


	public String getRevisionID() {
		return revisionID;
	}


	public void setRevisionID(String revisionID) {
		this.revisionID = revisionID;
	}

	public String getPropertiesRevisionID() {
		return propertiesRevisionID;
	}

	public void setPropertiesRevisionID(String propertiesRevisionID) {
		this.propertiesRevisionID = propertiesRevisionID;
	}
	
	/**
	 * From here on the accessors only forward to the properties field. Parsing or clone may
	 * replace that object, so the accessors act on whichever object the field holds at call time.
	 */
	public ExtendedBoolean getBold() {
		return properties.getBold();
	}
	
	public void setBold(ExtendedBoolean bold) {
		properties.setBold(bold);
	}

	public ExtendedBoolean getComplexScriptBold() {		
		return properties.getComplexScriptBold();
	}
	
	public void setComplexScriptBold(ExtendedBoolean complexScriptBold) {
		properties.setComplexScriptBold(complexScriptBold);
	}

	public ExtendedBoolean getItalic() {		
		return properties.getItalic();
	}
	
	public void setItalic(ExtendedBoolean italic) {
		properties.setItalic(italic);
	}
	
	public ExtendedBoolean getSnapToGrid() {
		return properties.getSnapToGrid();
	}
	
	public void setSnapToGrid(ExtendedBoolean snapToGrid) {
		properties.setSnapToGrid(snapToGrid);
	}
	
	public ExtendedBoolean getSmallCaps() {
		return properties.getSmallCaps();
	}
	
	public void setSmallCaps(ExtendedBoolean smallCaps) {
		properties.setSmallCaps(smallCaps);
	}

	public ExtendedBoolean getShadow() {
		return properties.getShadow();
	}
	
	public void setShadow(ExtendedBoolean shadow) {
		properties.setShadow(shadow);
	}

	public ExtendedBoolean getRightToLeft() {
		return properties.getRightToLeft();
	}
	
	public void setRightToLeft(ExtendedBoolean rightToLeft) {
		properties.setRightToLeft(rightToLeft);
	}

	public ExtendedBoolean getImprint() {
		return properties.getImprint();
	}
	
	public void setImprint(ExtendedBoolean imprint) {
		properties.setImprint(imprint);
	}

	public ExtendedBoolean getOutline() {
		return properties.getOutline();
	}
	
	public void setOutline(ExtendedBoolean outline) {
		properties.setOutline(outline);
	}

	public ExtendedBoolean getMath() {
		return properties.getMath();
	}
	
	public void setMath(ExtendedBoolean math) {
		properties.setMath(math);
	}

	public ExtendedBoolean getNoProof() {
		return properties.getNoProof();
	}
	
	public void setNoProof(ExtendedBoolean noProof) {
		properties.setNoProof(noProof);
	}

	public ExtendedBoolean getComplexScriptItalic() {
		return properties.getComplexScriptItalic();
	}
	
	public void setComplexScriptItalic(ExtendedBoolean complexScriptItalic) {
		properties.setComplexScriptItalic(complexScriptItalic);
	}
	
	public Border getBorder() {
		return properties.getBorder();
	}
	
	public void setBorder(Border border) {
		properties.setBorder(border);
	}
	
	public ExtendedBoolean getCapitalLetters() {
		return properties.getCapitalLetters();
	}
	
	public void setCapitalLetters(ExtendedBoolean capitalLetters) {
		properties.setCapitalLetters(capitalLetters);
	}
	
	public RunContentColor getColor() {
		return properties.getColor();
	}
	
	public void setColor(RunContentColor color) {
		properties.setColor(color);
	}
	
	public ExtendedBoolean getUseComplexScriptFormating() {
		return properties.getUseComplexScriptFormating();
	}
	
	public void setUseComplexScriptFormating(ExtendedBoolean complexScriptFormating) {
		properties.setUseComplexScriptFormating(complexScriptFormating);
	}
	
	public ExtendedBoolean getHiddenText() {
		return properties.getHiddenText();
	}
	
	public void setHiddenText(ExtendedBoolean hiddenText) {
		properties.setHiddenText(hiddenText);
	}
	
	public ExtendedBoolean getWebHiddenText() {
		return properties.getWebHiddenText();
	}
	
	public void setWebHiddenText(ExtendedBoolean webHiddenText) {
		properties.setWebHiddenText(webHiddenText);
	}
	
	public ExtendedBoolean getHiddenParagraphMark() {
		return properties.getHiddenParagraphMark();
	}
	
	public void setHiddenParagraphMark(ExtendedBoolean hiddenParagraphMark) {
		properties.setHiddenParagraphMark(hiddenParagraphMark);
	}
	
	public ExtendedBoolean getDoubleStrikethrough() {
		return properties.getDoubleStrikethrough();
	}
	
	public void setDoubleStrikethrough(ExtendedBoolean doubleStrikethrough) {
		properties.setDoubleStrikethrough(doubleStrikethrough);
	}
	
	public ExtendedBoolean getSingleStrikethrough() {
		return properties.getSingleStrikethrough();
	}
	
	public void setSingleStrikethrough(ExtendedBoolean singleStrikethrough) {
		properties.setSingleStrikethrough(singleStrikethrough);
	}
	
	public ExtendedBoolean getEmboss() {
		return properties.getEmboss();
	}
	
	public void setEmboss(ExtendedBoolean emboss) {
		properties.setEmboss(emboss);
	}

	public int getFontSize() {
		return properties.getFontSize();
	}
	
	public void setFontSize(int fontSize) {
		properties.setFontSize(fontSize);
	}
	
	public int getTextScale() {
		return properties.getTextScale();
	}
	
	/**
	 * This is the only forwarding setter here that checks its range, which is 1 to 600 inclusive.
	 * 0 or 601 throw IllegalArgumentException before properties is touched, while 1 and 600 are
	 * passed on.
	 */
	public void setTextScale(int textScale) {
		if(textScale <= 0 || textScale > 600) {
			throw new IllegalArgumentException("TextScale value must be between 1 and 600!");
		}
		
		properties.setTextScale(textScale);
	}
	
	public String getStyleName() {
		return properties.getStyleName();
	}
	
	public void setStyleName(String styleName) {
		properties.setStyleName(styleName);
	}
	
	public int getPosition() {
		return properties.getPosition();
	}
	
	public void setPosition(int position) {
		properties.setPosition(position);
	}
	
	public int getComplexScriptFontSize() {
		return properties.getComplexScriptFontSize();
	}
	
	public void setComplexScriptFontSize(int fontSize) {
		properties.setComplexScriptFontSize(fontSize);
	}
	
	public Underline getUnderline() {
		return properties.getUnderline();
	}
	
	public void setUnderline(Underline underline) {
		properties.setUnderline(underline);
	}
	
	public VerticalAlignment getVerticalAlignment() {
		return properties.getVerticalAlignment();
	}
	
	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		properties.setVerticalAlignment(verticalAlignment);
	}
	
	public EastAsianLayout getEastAsianLayout() {
		return properties.getEastAsianLayout();
	}
	
	public void setEastAsianLayout(EastAsianLayout eastAsianLayout) {
		properties.setEastAsianLayout(eastAsianLayout);
	}
	
	public TextEffect getTextEffect() {
		return properties.getTextEffect();
	}
	
	public void setTextEffect(TextEffect textEffect) {
		properties.setTextEffect(textEffect);
	}
	
	public EmphasisMarkType getEmphasisMark() {
		return properties.getEmphasisMark();
	}
	
	public void setEmphasisMark(EmphasisMarkType emphasisMarkType) {
		properties.setEmphasisMark(emphasisMarkType);
	}
	
	public ManualRunWidth getManualWidth() {
		return properties.getManualWidth();
	}
	
	public void setManualWidth(ManualRunWidth manualWidth) {
		properties.setManualWidth(manualWidth);
	}
	
	public HighlightColor getHighlightColor() {
		return properties.getHighlightColor();
	}
	
	public void setHighlightColor(HighlightColor highlightColor) {
		properties.setHighlightColor(highlightColor);
	}
	
	public int getFontKern() {
		return properties.getFontKern();
	}
	
	public void setFontKern(int fontKern) {
		properties.setFontKern(fontKern);
	}
	
	public Language getLanguage() {
		return properties.getLanguage();
	}
	
	public void setLanguage(Language language) {
		properties.setLanguage(language);
	}

	/**
	 * Each font accessor calls properties.getFonts() afresh, so it acts on whatever RunFonts
	 * object the properties return at that moment, including one installed by setFonts.
	 */
	public String getAsciiFont() {
		return properties.getFonts().getAsciiFont();
	}

	public void setAsciiFont(String font) {
		properties.getFonts().setAsciiFont(font);
	}

	public ThemeFont getAsciiThemeFont() {
		return properties.getFonts().getAsciiThemeFont();
	}

	public void setAsciiThemeFont(ThemeFont themeFont) {
		properties.getFonts().setAsciiThemeFont(themeFont);
	}

	public String getComplexScriptFont() {
		return properties.getFonts().getComplexScriptFont();
	}

	public void setComplexScriptFont(String font) {
		properties.getFonts().setComplexScriptFont(font);
	}

	public ThemeFont getComplexScriptThemeFont() {
		return properties.getFonts().getComplexScriptThemeFont();
	}

	public void setComplexScriptThemeFont(ThemeFont themeFont) {
		properties.getFonts().setComplexScriptThemeFont(themeFont);
	}

	public String getEastAsiaFont() {
		return properties.getFonts().getEastAsiaFont();
	}

	public void setEastAsiaFont(String font) {
		properties.getFonts().setEastAsiaFont(font);
	}

	public ThemeFont getEastAsiaThemeFont() {
		return properties.getFonts().getEastAsiaThemeFont();
	}

	public void setEastAsiaThemeFont(ThemeFont themeFont) {
		properties.getFonts().setEastAsiaThemeFont(themeFont);
	}

	public String getHighAnsiFont() {
		return properties.getFonts().getHighAnsiFont();
	}

	public void setHighAnsiFont(String font) {
		properties.getFonts().setHighAnsiFont(font);
	}

	public ThemeFont getHighAnsiThemeFont() {
		return properties.getFonts().getHighAnsiThemeFont();
	}

	public void setHighAnsiThemeFont(ThemeFont themeFont) {
		properties.getFonts().setHighAnsiThemeFont(themeFont);
	}

	public FontTypeHint getFontTypeHint() {
		return properties.getFonts().getFontTypeHint();
	}

	public void setFontTypeHint(FontTypeHint fontTypeHint) {
		properties.getFonts().setFontTypeHint(fontTypeHint);
	}

	public RunFonts getFonts() {
		return properties.getFonts();
	}

	/**
	 * Replaces the whole fonts object in the properties. Later per-script font getters and setters
	 * act on the object that getFonts then returns.
	 */
	public void setFonts(RunFonts fonts) {
		properties.setFonts(fonts);
	}
	
	public int getSpacing() {
		return properties.getSpacing();
	}
	
	
	public void setSpacing(int spacing) {
		properties.setSpacing(spacing);
	}

	public Shading getShading() {
		return properties.getShading();
	}
	
	public void setShading(Shading shading) {
		properties.setShading(shading);
	}
	
	public RunPropertiesRevision getRevision() {
		return properties.getRevision();
	}
	
	public void setRevision(RunPropertiesRevision revision) {
		properties.setRevision(revision);
	}
}
