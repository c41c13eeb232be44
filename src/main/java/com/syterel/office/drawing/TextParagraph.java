/*
 * Parses and writes a DrawingML paragraph (a:p), which holds paragraph properties, an ordered list
 * of content items and the end-of-paragraph run properties. The reader constructor walks the
 * events up to </a:p>. For each br, fld or r child it adds a TextLineBreak, TextField or TextRun
 * in document order, and it hands pPr and endParaRPr to their own parsers. toString emits pPr
 * first, then every content item through its own toString, then endParaRPr. Most remaining methods
 * forward to the paragraph properties object.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class TextParagraph {
    /**
     * These defaults give a paragraph built with the public constructor something to serialize.
     * Parsing replaces them when endParaRPr or pPr is found.
     */
    private EndParagraphTextRunProperties endParagraphRunProperties = new EndParagraphTextRunProperties();
    private TextParagraphProperties paragraphProperties = new TextParagraphProperties();
    /**
     * Holds breaks, fields and runs in reading order, which is also the order they are written
     * back.
     */
    private List<ITextParagraphContent> content = new ArrayList<ITextParagraphContent>();

    public TextParagraph() {
    }

    public TextParagraph(InternalXMLStreamReader reader) throws XMLStreamException {
        readContent(reader);
    }

    /**
     * Each pass dispatches at most one child, then runs the end test, then calls next().
     * TextLineBreak and TextField return on their own closing tag, which is never </a:p>, so the
     * following next() moves past it. Content items are appended, but a second pPr or endParaRPr
     * replaces the first. Unknown children are stepped over event by event.
     */
    private void readContent(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("br") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                TextLineBreak tlb = new TextLineBreak(reader);
                content.add(tlb);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("endParaRPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                endParagraphRunProperties = new EndParagraphTextRunProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fld") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                TextField textField = new TextField(reader);
                content.add(textField);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                paragraphProperties = new TextParagraphProperties(reader, "pPr");
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                TextRun textRun = new TextRun(reader);
                content.add(textRun);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Copies both property objects through their clone methods and clones each content item
     * through the ITextParagraphContent interface, keeping list order. The new paragraph gets its
     * own ArrayList.
     */
    public TextParagraph clone() {
        TextParagraph newTextParagraph = new TextParagraph();
        newTextParagraph.endParagraphRunProperties = endParagraphRunProperties.clone();
        newTextParagraph.paragraphProperties = paragraphProperties.clone();

        for (ITextParagraphContent item : content) {
            newTextParagraph.content.add(item.clone());
        }

        return newTextParagraph;
    }

    /**
     * pPr is included only when TextParagraphProperties.isEmpty returns false for its XML, and
     * endParaRPr only when EndParagraphTextRunProperties.isEmptyXml returns false. Both tests run
     * on the strings just built. For a paragraph with empty properties and one run, the output is
     * <a:p>, the run's XML, then </a:p>.
     */
    public String toString() {
        String result = "";

        String paragraphProperties = this.paragraphProperties.toXml("pPr");

        if (!TextParagraphProperties.isEmpty(paragraphProperties, "pPr")) {
            result += "<a:p>" + paragraphProperties;
        } else {
            result += "<a:p>";
        }

        // Each item writes itself, so each content class controls its own markup. An empty list
        // adds nothing between the properties.
        for (int i = 0; i < content.size(); i++) {
            result += content.get(i).toString();
        }

        String endParagraphRunXml = endParagraphRunProperties.toString();

        if (!EndParagraphTextRunProperties.isEmptyXml(endParagraphRunXml)) {
            result += endParagraphRunXml;
        }

        result += "</a:p>";

        return result;
    }

    /**
     * Returns the live list, not a copy, so adding, removing or reordering items changes what
     * toString writes and what clone copies.
     */
    public List<ITextParagraphContent> getContent() {
        return content;
    }

    /**
     * Returns the field itself, the same object toString serializes as endParaRPr.
     */
    public EndParagraphTextRunProperties getEndParagraphTextRunProperties() {
        return endParagraphRunProperties;
    }

    /**
     * From here on, accessors forward to the paragraph properties, the same object from which
     * toString builds pPr.
     */
    public TextSpacing getLineSpacing() {
        return paragraphProperties.getLineSpacing();
    }

    public void setLineSpacing(TextSpacing lineSpacing) {
        paragraphProperties.setLineSpacing(lineSpacing);
    }

    public TextSpacing getSpaceBefore() {
        return paragraphProperties.getSpaceBefore();
    }

    public void setSpaceBefore(TextSpacing spaceBefore) {
        paragraphProperties.setSpaceBefore(spaceBefore);
    }

    public TextSpacing getSpaceAfter() {
        return paragraphProperties.getSpaceAfter();
    }

    public void setSpaceAfter(TextSpacing spaceAfter) {
        paragraphProperties.setSpaceAfter(spaceAfter);
    }

    public TextBulletColor getTextBulletColor() {
        return paragraphProperties.getTextBulletColor();
    }

    public void setTextBulletColor(TextBulletColor textBulletColor) {
        paragraphProperties.setTextBulletColor(textBulletColor);
    }

    public TextBulletSize getTextBulletSize() {
        return paragraphProperties.getTextBulletSize();
    }

    public void setTextBulletSize(TextBulletSize textBulletSize) {
        paragraphProperties.setTextBulletSize(textBulletSize);
    }

    public TextBulletTypeface getTextBulletTypeface() {
        return paragraphProperties.getTextBulletTypeface();
    }

    public void setTextBulletTypeface(TextBulletTypeface textBulletTypeface) {
        paragraphProperties.setTextBulletTypeface(textBulletTypeface);
    }

    public TextBullet getTextBullet() {
        return paragraphProperties.getTextBullet();
    }

    public void setTextBullet(TextBullet textBullet) {
        paragraphProperties.setTextBullet(textBullet);
    }

    /**
     * Tab stops and default run properties have only getters here, with no matching setter on the
     * paragraph.
     */
    public List<TabStop> getTabStops() {
        return paragraphProperties.getTabStops();
    }

    public DefaultTextRunProperties getDefaultTextRunProperties() {
        return paragraphProperties.getDefaultTextRunProperties();
    }

    public TextAlignmentType getAlignment() {
        return paragraphProperties.getAlignment();
    }

    public void setAlignment(TextAlignmentType alignment) {
        paragraphProperties.setAlignment(alignment);
    }

    /**
     * Numeric settings such as tab size, indent and margins are ints passed through with no range
     * check in this class.
     */
    public int getDefaultTabSize() {
        return paragraphProperties.getDefaultTabSize();
    }

    public void setDefaultTabSize(int defaultTabSize) {
        paragraphProperties.setDefaultTabSize(defaultTabSize);
    }

    public boolean isEastAsianLineBreak() {
        return paragraphProperties.isEastAsianLineBreak();
    }

    public void setEastAsianLineBreak(boolean eastAsianLineBreak) {
        paragraphProperties.setEastAsianLineBreak(eastAsianLineBreak);
    }

    public TextFontAlignmentType getFontAlignment() {
        return paragraphProperties.getFontAlignment();
    }

    public void setFontAlignment(TextFontAlignmentType fontAlignment) {
        paragraphProperties.setFontAlignment(fontAlignment);
    }

    public boolean isHangingPunctuation() {
        return paragraphProperties.isHangingPunctuation();
    }

    public void setHangingPunctuation(boolean hangingPunctuation) {
        paragraphProperties.setHangingPunctuation(hangingPunctuation);
    }

    public int getIndent() {
        return paragraphProperties.getIndent();
    }

    public void setIndent(int indent) {
        paragraphProperties.setIndent(indent);
    }

    public boolean isLatinLineBreak() {
        return paragraphProperties.isLatinLineBreak();
    }

    public void setLatinLineBreak(boolean latinLineBreak) {
        paragraphProperties.setLatinLineBreak(latinLineBreak);
    }

    /**
     * The level is a TextIndentLevelType value rather than a plain number, and it is forwarded as
     * given.
     */
    public TextIndentLevelType getLevel() {
        return paragraphProperties.getLevel();
    }

    public void setLevel(TextIndentLevelType level) {
        paragraphProperties.setLevel(level);
    }

    public int getLeftMargin() {
        return paragraphProperties.getLeftMargin();
    }

    public void setLeftMargin(int leftMargin) {
        paragraphProperties.setLeftMargin(leftMargin);
    }

    public int getRightMargin() {
        return paragraphProperties.getRightMargin();
    }

    public void setRightMargin(int rightMargin) {
        paragraphProperties.setRightMargin(rightMargin);
    }

    /**
     * Right-to-left is a boolean of the paragraph properties and affects the output only through
     * pPr.
     */
    public boolean isRightToLeft() {
        return paragraphProperties.isRightToLeft();
    }

    public void setRightToLeft(boolean rightToLeft) {
        paragraphProperties.setRightToLeft(rightToLeft);
    }
}
