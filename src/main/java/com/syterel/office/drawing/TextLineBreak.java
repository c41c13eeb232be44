/*
 * Represents a DrawingML line break (a:br) inside a paragraph; its only data is its run
 * properties. The reader constructor starts on the br start tag, hands any rPr child to
 * TextRunProperties and stops on the matching end tag. Every other public accessor forwards to
 * that one TextRunProperties object, so a break offers the same formatting calls as a text run
 * without storing anything itself. toString writes the element back, with rPr inside only when
 * those properties serialize to something non-empty.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class TextLineBreak implements ITextParagraphContent {
    /**
     * Starts with default properties so a break made with the public constructor can be serialized
     * and edited. Parsing replaces this instance when an rPr child appears.
     */
    private TextRunProperties runProperties = new TextRunProperties();

    public TextLineBreak() {
    }

    TextLineBreak(InternalXMLStreamReader reader) throws XMLStreamException {
        readContent(reader);
    }

    /**
     * Each pass first parses an rPr start tag if the cursor is on one. The end-tag check then runs
     * on whatever event the cursor is on, and only afterwards does next() advance. The method
     * therefore returns positioned on </a:br>, and TextParagraph's loop advances past it. A second
     * rPr would replace the first.
     */
    private void readContent(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                runProperties = new TextRunProperties(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("br") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * The run properties are copied through TextRunProperties.clone. The break has no other state
     * to copy.
     */
    public TextLineBreak clone() {
        TextLineBreak newTextLineBreak = new TextLineBreak();
        newTextLineBreak.runProperties = runProperties.clone();

        return newTextLineBreak;
    }

    /**
     * The output is never self-closing: an empty break comes out as <a:br></a:br>, and one with
     * formatting as <a:br>, the rPr XML, then </a:br>. The emptiness test is
     * TextRunProperties.isEmptyProperties applied to the serialized properties.
     */
    public String toString() {
        String result = "";

        String runProperties = this.runProperties.toString();

        if (!TextRunProperties.isEmptyProperties(runProperties)) {
            result += "<a:br>" + runProperties;
        } else {
            result += "<a:br>";
        }

        result += "</a:br>";

        return result;
    }

    /**
     * From here on, fill accessors read and write the fill held by the run properties; the break
     * itself has no fill field. A change reaches the output only through the rPr that toString
     * writes.
     */
    public PictureFill getPictureFill() {
        return runProperties.getPictureFill();
    }

    public void setPictureFill(PictureFill pictureFill) {
        runProperties.setPictureFill(pictureFill);
    }

    /**
     * The complex script, East Asian, Latin and symbol font accessors all act on the same
     * runProperties object that the parser filled in.
     */
    public ComplexScriptFont getComplexScriptFont() {
        return runProperties.getComplexScriptFont();
    }

    public void setComplexScriptFont(ComplexScriptFont complexScriptFont) {
        runProperties.setComplexScriptFont(complexScriptFont);
    }

    public EastAsianFont getEastAsianFont() {
        return runProperties.getEastAsianFont();
    }

    public void setEastAsianFont(EastAsianFont eastAsianFont) {
        runProperties.setEastAsianFont(eastAsianFont);
    }

    /**
     * The effect graph and the effect list are kept as separate run properties, and both pairs
     * pass straight through.
     */
    public EffectDag getEffectDag() {
        return runProperties.getEffectDag();
    }

    public void setEffectDag(EffectDag effectDag) {
        runProperties.setEffectDag(effectDag);
    }

    public EffectList getEffectList() {
        return runProperties.getEffectList();
    }

    public void setEffectList(EffectList effectList) {
        runProperties.setEffectList(effectList);
    }

    public GradientFill getGradientFill() {
        return runProperties.getGradientFill();
    }

    public void setGradientFill(GradientFill gradientFill) {
        runProperties.setGradientFill(gradientFill);
    }

    public GroupFill getGroupFill() {
        return runProperties.getGroupFill();
    }

    public void setGroupFill(GroupFill groupFill) {
        runProperties.setGroupFill(groupFill);
    }

    public HighlightColor getHighlightColor() {
        return runProperties.getHighlightColor();
    }

    public void setHighlightColor(HighlightColor highlightColor) {
        runProperties.setHighlightColor(highlightColor);
    }

    public LatinFont getLatinFont() {
        return runProperties.getLatinFont();
    }

    public void setLatinFont(LatinFont latinFont) {
        runProperties.setLatinFont(latinFont);
    }

    /**
     * The accessors from outline through underline stroke follow the same forwarding pattern, and
     * none of them checks its argument before passing it on.
     */
    public Outline getOutline() {
        return runProperties.getOutline();
    }

    public void setOutline(Outline outline) {
        runProperties.setOutline(outline);
    }

    public NoFill getNoFill() {
        return runProperties.getNoFill();
    }

    public void setNoFill(NoFill noFill) {
        runProperties.setNoFill(noFill);
    }

    public PatternFill getPatternFill() {
        return runProperties.getPatternFill();
    }

    public void setPatternFill(PatternFill patternFill) {
        runProperties.setPatternFill(patternFill);
    }

    public SolidFill getSolidFill() {
        return runProperties.getSolidFill();
    }

    public void setSolidFill(SolidFill solidFill) {
        runProperties.setSolidFill(solidFill);
    }

    public SymbolFont getSymbolFont() {
        return runProperties.getSymbolFont();
    }

    public void setSymbolFont(SymbolFont symbolFont) {
        runProperties.setSymbolFont(symbolFont);
    }

    public UnderlineFill getUnderlineFill() {
        return runProperties.getUnderlineFill();
    }

    public void setUnderlineFill(UnderlineFill underlineFill) {
        runProperties.setUnderlineFill(underlineFill);
    }

    /**
     * The two follows-text flags are plain booleans forwarded unchanged. What each means for the
     * output is decided by TextRunProperties.
     */
    public boolean isUnderlineFillPropertiesFollowText() {
        return runProperties.isUnderlineFillPropertiesFollowText();
    }

    public void setUnderlineFillPropertiesFollowText(boolean underlineFillPropertiesFollowText) {
        runProperties.setUnderlineFillPropertiesFollowText(underlineFillPropertiesFollowText);
    }

    public UnderlineStroke getUnderlineStroke() {
        return runProperties.getUnderlineStroke();
    }

    public void setUnderlineStroke(UnderlineStroke underlineStroke) {
        runProperties.setUnderlineStroke(underlineStroke);
    }

    public boolean isUnderlineFollowsText() {
        return runProperties.isUnderlineFollowsText();
    }

    public void setUnderlineFollowsText(boolean underlineFollowsText) {
        runProperties.setUnderlineFollowsText(underlineFollowsText);
    }

    /**
     * Scalar run settings such as language strings, bold, baseline, caps and italic are forwarded
     * without conversion. Their ranges and defaults are whatever TextRunProperties enforces.
     */
    public String getAlternativeLanguage() {
        return runProperties.getAlternativeLanguage();
    }

    public void setAlternativeLanguage(String alternativeLanguage) {
        runProperties.setAlternativeLanguage(alternativeLanguage);
    }

    public boolean isBold() {
        return runProperties.isBold();
    }

    public void setBold(boolean bold) {
        runProperties.setBold(bold);
    }

    /**
     * Baseline is an int passed through unchanged; this class adds no range check.
     */
    public int getBaseline() {
        return runProperties.getBaseline();
    }

    public void setBaseline(int baseline) {
        runProperties.setBaseline(baseline);
    }

    public String getBookmarkLinkTarget() {
        return runProperties.getBookmarkLinkTarget();
    }

    public void setBookmarkLinkTarget(String bookmarkLinkTarget) {
        runProperties.setBookmarkLinkTarget(bookmarkLinkTarget);
    }

    public TextCapsType getCap() {
        return runProperties.getCap();
    }

    public void setCap(TextCapsType textCapsType) {
        runProperties.setCap(textCapsType);
    }

    /**
     * The dirty and spelling-error flags are stored beside the visual settings in the same run
     * properties, not on the break.
     */
    public boolean isDirty() {
        return runProperties.isDirty();
    }

    public void setDirty(boolean dirty) {
        runProperties.setDirty(dirty);
    }

    public boolean isSpellingError() {
        return runProperties.isSpellingError();
    }

    public void setSpellingError(boolean spellingError) {
        runProperties.setSpellingError(spellingError);
    }

    public boolean isItalic() {
        return runProperties.isItalic();
    }

    public void setItalic(boolean italic) {
        runProperties.setItalic(italic);
    }

    public int getKerning() {
        return runProperties.getKerning();
    }

    public void setKerning(int kerning) {
        runProperties.setKerning(kerning);
    }

    public boolean isKumimoji() {
        return runProperties.isKumimoji();
    }

    public void setKumimoji(boolean kumimoji) {
        runProperties.setKumimoji(kumimoji);
    }

    public String getLanguage() {
        return runProperties.getLanguage();
    }

    public void setLanguage(String language) {
        runProperties.setLanguage(language);
    }

    public boolean isNoProofing() {
        return runProperties.isNoProofing();
    }

    public void setNoProofing(boolean noProofing) {
        runProperties.setNoProofing(noProofing);
    }

    public boolean isNormalizeHeights() {
        return runProperties.isNormalizeHeights();
    }

    public void setNormalizeHeights(boolean normalizeHeights) {
        runProperties.setNormalizeHeights(normalizeHeights);
    }

    public boolean isSmartTagClean() {
        return runProperties.isSmartTagClean();
    }

    public void setSmartTagClean(boolean smartTagClean) {
        runProperties.setSmartTagClean(smartTagClean);
    }

    /**
     * The smart tag id and the smart-tag-clean flag are separate settings, and neither is checked
     * against the other here.
     */
    public int getSmartTagID() {
        return runProperties.getSmartTagID();
    }

    public void setSmartTagID(int smartTagID) {
        runProperties.setSmartTagID(smartTagID);
    }

    public int getSpacing() {
        return runProperties.getSpacing();
    }

    public void setSpacing(int spacing) {
        runProperties.setSpacing(spacing);
    }

    public TextStrikeType getStrike() {
        return runProperties.getStrike();
    }

    public void setStrike(TextStrikeType textStrikeType) {
        runProperties.setStrike(textStrikeType);
    }

    /**
     * Font size is a double in this API, while kerning, spacing and baseline are ints. All of them
     * are forwarded without conversion.
     */
    public double getFontSize() {
        return runProperties.getFontSize();
    }

    public void setFontSize(double size) {
        runProperties.setFontSize(size);
    }

    /**
     * The underline type is distinct from the underline fill and stroke objects above, though all
     * three sit in the same run properties.
     */
    public TextUnderlineType getUnderline() {
        return runProperties.getUnderline();
    }

    public void setUnderline(TextUnderlineType underline) {
        runProperties.setUnderline(underline);
    }
}
