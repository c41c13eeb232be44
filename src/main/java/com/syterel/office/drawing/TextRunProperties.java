/*
 * Holds the formatting of one DrawingML text run, read from and written back to an a:rPr element.
 * The package-private constructor takes the attributes from the reader's current start element. It
 * then walks the child events up to the matching rPr end element and builds one child object for
 * each recognised element. clone deep-copies those child objects, and toString writes everything
 * back as an a:rPr string in a fixed attribute and child order. Unset numbers are kept as
 * sentinels (Integer.MIN_VALUE, -1 or 0) that toString checks before writing, so a default
 * instance becomes the empty element that isEmptyProperties recognises.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Every field is mutable through a plain getter and setter pair with no validation, so any value
 * set here reaches toString unchanged.
 */
public class TextRunProperties {

    /**
     * Child-element objects: each stays null unless its element appeared in the input or a setter
     * filled it, and toString writes only the non-null ones.
     */
    private PictureFill pictureFill;
    private ComplexScriptFont complexScriptFont;
    private EastAsianFont eastAsianFont;
    private EffectDag effectDag;
    private EffectList effectList;
    private GradientFill gradientFill;
    private GroupFill groupFill;
    private HighlightColor highlightColor;
    private LatinFont latinFont;
    private Outline outline;
    private NoFill noFill;
    private PatternFill patternFill;
    private SolidFill solidFill;
    private SymbolFont symbolFont;
    private UnderlineFill underlineFill;
    /**
     * Set by an empty uFillTx child element, which carries no object, only presence; toString
     * writes it back as <a:uFillTx/>.
     */
    private boolean underlineFillPropertiesFollowText;
    private UnderlineStroke underlineStroke;
    /**
     * Set by an empty uLnTx child element and written back as <a:uLnTx/>; like the flag above, it
     * records only that the element was present.
     */
    private boolean underlineFollowsText;

    /**
     * The three string attributes stay null when absent, and toString then leaves them out.
     */
    private String alternativeLanguage;
    private boolean bold;
    /**
     * Integer.MIN_VALUE marks the baseline as unset; toString writes the attribute for any greater
     * value, negative values included.
     */
    private int baseline = Integer.MIN_VALUE;
    private String bookmarkLinkTarget;
    private TextCapsType cap = TextCapsType.NONE;
    /**
     * Defaults to true, and toString writes dirty only as "0", so true is the implicit value and
     * never appears in output.
     */
    private boolean dirty = true;
    private boolean spellingError;
    private boolean italic;
    /**
     * -1 marks kerning as unset; toString writes any value of zero or more, so kern="0" survives a
     * round trip.
     */
    private int kerning = -1;
    private boolean kumimoji;
    private String language;
    private boolean noProofing;
    private boolean normalizeHeights;
    /**
     * Same pattern as dirty: true by default, and only false is written, as smtClean="0".
     */
    private boolean smartTagClean = true;
    /**
     * -1 marks the smart tag id as unset; toString writes it only when it is zero or more.
     */
    private int smartTagID = -1;
    /**
     * Integer.MIN_VALUE marks spacing as unset, as with baseline, so every other int is written.
     */
    private int spacing = Integer.MIN_VALUE;
    private TextStrikeType strike = TextStrikeType.NONE;
    /**
     * Font size in points, not the hundredths used by sz; 0 means unset, and toString writes it
     * only when it is between 1 and 4000 points.
     */
    private double fontSize;
    private TextUnderlineType underline = TextUnderlineType.NONE;

    /**
     * All fields keep their declared defaults, which toString renders as <a:rPr></a:rPr>.
     */
    public TextRunProperties() {

    }

    /**
     * Attributes are read from the reader's current event, so the reader must sit on the rPr start
     * element; on return it is left on the matching rPr end element.
     */
    TextRunProperties(InternalXMLStreamReader reader) throws XMLStreamException {
        readFrom(reader);
    }

    private void readFrom(InternalXMLStreamReader reader) throws XMLStreamException {
        // Attributes have to be read before the loop below advances the reader, because they
        // belong to the current start event.
        alternativeLanguage = reader.get().getAttributeValue(null, "altLang");
        bookmarkLinkTarget = reader.get().getAttributeValue(null, "bmk");
        language = reader.get().getAttributeValue(null, "lang");

        // Each attribute is fetched as a string first; a missing (null) or empty value leaves the
        // field at its default instead of overwriting it.
        String bString = reader.get().getAttributeValue(null, "b");
        String baselineString = reader.get().getAttributeValue(null, "baseline");
        String capString = reader.get().getAttributeValue(null, "cap");
        String dirtyString = reader.get().getAttributeValue(null, "dirty");
        String errString = reader.get().getAttributeValue(null, "err");
        String iString = reader.get().getAttributeValue(null, "i");
        String kernString = reader.get().getAttributeValue(null, "kern");
        String kumimojiString = reader.get().getAttributeValue(null, "kumimoji");
        String noProofString = reader.get().getAttributeValue(null, "noProof");
        String normalizeHeightsString = reader.get().getAttributeValue(null, "normalizeH");
        String smtCleanString = reader.get().getAttributeValue(null, "smtClean");
        String smtIdString = reader.get().getAttributeValue(null, "smtId");
        String spcString = reader.get().getAttributeValue(null, "spc");
        String strikeString = reader.get().getAttributeValue(null, "strike");
        String szString = reader.get().getAttributeValue(null, "sz");
        String uString = reader.get().getAttributeValue(null, "u");

        if (bString != null && bString.length() > 0) {
            bold = DrawingEnumUtil.parseBoolean(bString);
        }

        // Integer.parseInt throws NumberFormatException for a value that is not an integer, and
        // that exception propagates out of the constructor; the same holds for kern, smtId, spc
        // and sz.
        if (baselineString != null && baselineString.length() > 0) {
            baseline = Integer.parseInt(baselineString);
        }

        // cap, strike and u are converted by the DrawingEnumUtil parsers, so how an unknown value
        // is handled is decided there.
        if (capString != null && capString.length() > 0) {
            cap = DrawingEnumUtil.parseTextCapsType(capString);
        }

        if (dirtyString != null && dirtyString.length() > 0) {
            dirty = DrawingEnumUtil.parseBoolean(dirtyString);
        }

        if (errString != null && errString.length() > 0) {
            spellingError = DrawingEnumUtil.parseBoolean(errString);
        }

        if (iString != null && iString.length() > 0) {
            italic = DrawingEnumUtil.parseBoolean(iString);
        }

        if (kernString != null && kernString.length() > 0) {
            kerning = Integer.parseInt(kernString);
        }

        if (kumimojiString != null && kumimojiString.length() > 0) {
            kumimoji = DrawingEnumUtil.parseBoolean(kumimojiString);
        }

        if (noProofString != null && noProofString.length() > 0) {
            noProofing = DrawingEnumUtil.parseBoolean(noProofString);
        }

        if (normalizeHeightsString != null && normalizeHeightsString.length() > 0) {
            normalizeHeights = DrawingEnumUtil.parseBoolean(normalizeHeightsString);
        }

        if (smtCleanString != null && smtCleanString.length() > 0) {
            smartTagClean = DrawingEnumUtil.parseBoolean(smtCleanString);
        }

        if (smtIdString != null && smtIdString.length() > 0) {
            smartTagID = Integer.parseInt(smtIdString);
        }

        if (spcString != null && spcString.length() > 0) {
            spacing = Integer.parseInt(spcString);
        }

        if (strikeString != null && strikeString.length() > 0) {
            strike = DrawingEnumUtil.parseTextStrikeType(strikeString);
        }

        // sz is in hundredths of a point: sz="1050" parses to 1050, widens into the double field,
        // and dividing by 100 as a double gives 10.5 rather than the integer 10.
        if (szString != null && szString.length() > 0) {
            fontSize = Integer.parseInt(szString);
            fontSize = fontSize / 100;
        }

        if (uString != null && uString.length() > 0) {
            underline = DrawingEnumUtil.parseTextUnderlineType(uString);
        }

        // Each pass inspects the current event, dispatches on its local name within the DrawingML
        // main namespace, then advances. Elements with other names or namespaces match no branch
        // and are stepped over one event at a time. A self-closing <a:rPr/> goes straight from its
        // start event to its end event and leaves every child field null.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // Child constructors receive the same reader and read from it; a repeated element
                // replaces the object built from an earlier one.
                pictureFill = new PictureFill(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                complexScriptFont = new ComplexScriptFont(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                eastAsianFont = new EastAsianFont(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                effectDag = new EffectDag(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                effectList = new EffectList(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                gradientFill = new GradientFill(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // Built without the reader, so only presence is recorded; the loop itself steps
                // through the element's events.
                groupFill = new GroupFill();
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("highlight") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                highlightColor = new HighlightColor(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                latinFont = new LatinFont(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                outline = new Outline(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // Like grpFill, noFill is built without the reader and records only that the
                // element appeared.
                noFill = new NoFill();
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                patternFill = new PatternFill(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                solidFill = new SolidFill(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sym") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                symbolFont = new SymbolFont(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                underlineFill = new UnderlineFill(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFillTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // uFillTx is recorded as a flag; no object is built for it.
                underlineFillPropertiesFollowText = true;
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                underlineStroke = new UnderlineStroke(reader);
            } else if  (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLnTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                underlineFollowsText = true;
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // The whole extension list is discarded: the reader is advanced until the extLst
                // end element, so none of its children reach the branches above.
                while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
                    reader.get().next();
                }
            }

            // The end test runs after the dispatch on every pass; reaching the rPr end element in
            // the DrawingML namespace is the only way out of the loop, and the reader stays on it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            // This step is also what moves past the rPr start event on the first pass, since no
            // branch matches rPr itself.
            reader.get().next();
        }
    }

    /**
     * Deep copy: each non-null child object is copied through its own clone, so edits to the
     * copy's children do not reach this instance. The flags, numbers, strings and type values are
     * assigned directly, which shares the same String and type instances. Because the copy starts
     * from the no-arg constructor, a field left out here would silently keep its default in the
     * copy.
     */
    @Override
    public TextRunProperties clone() {
        TextRunProperties copy = new TextRunProperties();

        if (pictureFill != null) {
            copy.pictureFill = pictureFill.clone();
        }

        if (complexScriptFont != null) {
            copy.complexScriptFont = complexScriptFont.clone();
        }

        if (eastAsianFont != null) {
            copy.eastAsianFont = eastAsianFont.clone();
        }

        if (effectDag != null) {
            copy.effectDag = effectDag.clone();
        }

        if (effectList != null) {
            copy.effectList = effectList.clone();
        }

        if (gradientFill != null) {
            copy.gradientFill = gradientFill.clone();
        }

        if (groupFill != null) {
            copy.groupFill = groupFill.clone();
        }

        if (highlightColor != null) {
            copy.highlightColor = highlightColor.clone();
        }

        if (latinFont != null) {
            copy.latinFont = latinFont.clone();
        }

        if (outline != null) {
            copy.outline = outline.clone();
        }

        if (noFill != null) {
            copy.noFill = noFill.clone();
        }

        if (patternFill != null) {
            copy.patternFill = patternFill.clone();
        }

        if (solidFill != null) {
            copy.solidFill = solidFill.clone();
        }

        if (symbolFont != null) {
            copy.symbolFont = symbolFont.clone();
        }

        if (underlineFill != null) {
            copy.underlineFill = underlineFill.clone();
        }

        copy.underlineFillPropertiesFollowText = underlineFillPropertiesFollowText;

        if (underlineStroke != null) {
            copy.underlineStroke = underlineStroke.clone();
        }

        copy.underlineFollowsText = underlineFollowsText;

        copy.alternativeLanguage = alternativeLanguage;
        copy.bold = bold;
        copy.baseline = baseline;
        copy.bookmarkLinkTarget = bookmarkLinkTarget;
        copy.cap = cap;
        copy.dirty = dirty;
        copy.spellingError = spellingError;
        copy.italic = italic;
        copy.kerning = kerning;
        copy.kumimoji = kumimoji;
        copy.language = language;
        copy.noProofing = noProofing;
        copy.normalizeHeights = normalizeHeights;
        copy.smartTagClean = smartTagClean;
        copy.smartTagID = smartTagID;
        copy.spacing = spacing;
        copy.strike = strike;
        copy.fontSize = fontSize;
        copy.underline = underline;

        return copy;
    }

    /**
     * Builds the attribute text first and then wraps it around the children, so attributes follow
     * the fixed order below whatever the input order was. Booleans other than dirty and smtClean
     * are written only when true, so an input b="0" comes back with no b attribute.
     */
    @Override
    public String toString() {
        String result = "";

        if (kumimoji) {
            result += " kumimoji=\"1\"";
        }

        if (language != null) {
            // String attributes pass through Util.encodeEscapeCharacters before being quoted;
            // numeric ones are concatenated as plain ints.
            result += " lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
        }

        if (alternativeLanguage != null) {
            result += " altLang=\"" + Util.encodeEscapeCharacters(alternativeLanguage) + "\"";
        }

        // The range test also skips the unset value 0, and the cast truncates back to hundredths:
        // 10.5 gives 1050 and 10.555 gives 1055.
        if (fontSize >= 1 && fontSize <= 4000) {
            result += " sz=\"" + (int) (fontSize * 100) + "\"";
        }

        if (bold) {
            result += " b=\"1\"";
        }

        if (italic) {
            result += " i=\"1\"";
        }

        if (underline != TextUnderlineType.NONE) {
            result += " u=\"" + DrawingEnumUtil.formatTextUnderlineType(underline) + "\"";
        }

        if (strike != TextStrikeType.NONE) {
            result += " strike=\"" + DrawingEnumUtil.formatTextStrikeType(strike) + "\"";
        }

        if (kerning >= 0) {
            result += " kern=\"" + kerning + "\"";
        }

        if (cap != TextCapsType.NONE) {
            result += " cap=\"" + DrawingEnumUtil.formatTextCapsType(cap) + "\"";
        }

        if (spacing > Integer.MIN_VALUE) {
            result += " spc=\"" + spacing + "\"";
        }

        if (normalizeHeights) {
            result += " normalizeH=\"1\"";
        }

        if (baseline > Integer.MIN_VALUE) {
            result += " baseline=\"" + baseline + "\"";
        }

        if (noProofing) {
            result += " noProof=\"1\"";
        }

        // dirty and smtClean default to true, so only a false value is written, as "0".
        if (!dirty) {
            result += " dirty=\"0\"";
        }

        if (spellingError) {
            result += " err=\"1\"";
        }

        if (!smartTagClean) {
            result += " smtClean=\"0\"";
        }

        if (smartTagID >= 0) {
            result += " smtId=\"" + smartTagID + "\"";
        }

        if (bookmarkLinkTarget != null) {
            result += " bmk=\"" + Util.encodeEscapeCharacters(bookmarkLinkTarget) + "\"";
        }

        // Element names carry a literal a: prefix, and no namespace declaration is emitted here.
        String str = "<a:rPr" + result + ">";

        // Children follow in a fixed order: outline, the fill objects, effects, highlight,
        // underline stroke and fill with their follow-text flags, then the four fonts. Every
        // non-null child is written, so setting two fills produces both elements.
        if (outline != null) {
            str += outline.toString();
        }

        if (noFill != null) {
            str += noFill.toString();
        }

        if (solidFill != null) {
            str += solidFill.toString();
        }

        if (gradientFill != null) {
            str += gradientFill.toString();
        }

        if (pictureFill != null) {
            str += pictureFill.toString();
        }

        if (patternFill != null) {
            str += patternFill.toString();
        }

        if (groupFill != null) {
            str += groupFill.toString();
        }

        if (effectList != null) {
            str += effectList.toString();
        }

        if (effectDag != null) {
            str += effectDag.toString();
        }

        if (highlightColor != null) {
            str += highlightColor.toString();
        }

        // Each follow-text flag is written as an empty element directly ahead of its matching
        // stroke or fill object.
        if (underlineFollowsText) {
            str += "<a:uLnTx/>";
        }

        if (underlineStroke != null) {
            str += underlineStroke.toString();
        }

        if (underlineFillPropertiesFollowText) {
            str += "<a:uFillTx/>";
        }

        if (underlineFill != null) {
            str += underlineFill.toString();
        }

        if (latinFont != null) {
            str += latinFont.toString();
        }

        if (eastAsianFont != null) {
            str += eastAsianFont.toString();
        }

        if (complexScriptFont != null) {
            str += complexScriptFont.toString();
        }

        if (symbolFont != null) {
            str += symbolFont.toString();
        }

        str += "</a:rPr>";

        return str;
    }

    /**
     * Matches only the exact text toString produces when nothing is set. The comparison is
     * character for character, so a self-closing <a:rPr/> or added whitespace gives false, and a
     * null str throws NullPointerException.
     */
    static boolean isEmptyProperties(String str) {
        return str.equals("<a:rPr></a:rPr>");
    }

    /**
     * Getters return the stored child object itself, so changes made through it show up in this
     * instance and in later toString output.
     */
    public PictureFill getPictureFill() {
        return pictureFill;
    }

    /**
     * Setters store the reference as given, without checks; passing null removes that element from
     * the output.
     */
    public void setPictureFill(PictureFill pictureFill) {
        this.pictureFill = pictureFill;
    }

    public ComplexScriptFont getComplexScriptFont() {
        return complexScriptFont;
    }

    public void setComplexScriptFont(ComplexScriptFont complexScriptFont) {
        this.complexScriptFont = complexScriptFont;
    }

    public EastAsianFont getEastAsianFont() {
        return eastAsianFont;
    }

    public void setEastAsianFont(EastAsianFont eastAsianFont) {
        this.eastAsianFont = eastAsianFont;
    }

    public EffectDag getEffectDag() {
        return effectDag;
    }

    public void setEffectDag(EffectDag effectDag) {
        this.effectDag = effectDag;
    }

    public EffectList getEffectList() {
        return effectList;
    }

    public void setEffectList(EffectList effectList) {
        this.effectList = effectList;
    }

    public GradientFill getGradientFill() {
        return gradientFill;
    }

    public void setGradientFill(GradientFill gradientFill) {
        this.gradientFill = gradientFill;
    }

    public GroupFill getGroupFill() {
        return groupFill;
    }

    public void setGroupFill(GroupFill groupFill) {
        this.groupFill = groupFill;
    }

    public HighlightColor getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(HighlightColor highlightColor) {
        this.highlightColor = highlightColor;
    }

    public LatinFont getLatinFont() {
        return latinFont;
    }

    public void setLatinFont(LatinFont latinFont) {
        this.latinFont = latinFont;
    }

    public Outline getOutline() {
        return outline;
    }

    public void setOutline(Outline outline) {
        this.outline = outline;
    }

    public NoFill getNoFill() {
        return noFill;
    }

    public void setNoFill(NoFill noFill) {
        this.noFill = noFill;
    }

    public PatternFill getPatternFill() {
        return patternFill;
    }

    public void setPatternFill(PatternFill patternFill) {
        this.patternFill = patternFill;
    }

    public SolidFill getSolidFill() {
        return solidFill;
    }

    public void setSolidFill(SolidFill solidFill) {
        this.solidFill = solidFill;
    }

    public SymbolFont getSymbolFont() {
        return symbolFont;
    }

    public void setSymbolFont(SymbolFont symbolFont) {
        this.symbolFont = symbolFont;
    }

    public UnderlineFill getUnderlineFill() {
        return underlineFill;
    }

    public void setUnderlineFill(UnderlineFill underlineFill) {
        this.underlineFill = underlineFill;
    }

    public boolean isUnderlineFillPropertiesFollowText() {
        return underlineFillPropertiesFollowText;
    }

    public void setUnderlineFillPropertiesFollowText(boolean underlineFillPropertiesFollowText) {
        this.underlineFillPropertiesFollowText = underlineFillPropertiesFollowText;
    }

    public UnderlineStroke getUnderlineStroke() {
        return underlineStroke;
    }

    public void setUnderlineStroke(UnderlineStroke underlineStroke) {
        this.underlineStroke = underlineStroke;
    }

    public boolean isUnderlineFollowsText() {
        return underlineFollowsText;
    }

    public void setUnderlineFollowsText(boolean underlineFollowsText) {
        this.underlineFollowsText = underlineFollowsText;
    }

    public String getAlternativeLanguage() {
        return alternativeLanguage;
    }

    public void setAlternativeLanguage(String alternativeLanguage) {
        this.alternativeLanguage = alternativeLanguage;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * Returns Integer.MIN_VALUE when no baseline was read or set.
     */
    public int getBaseline() {
        return baseline;
    }

    /**
     * Passing Integer.MIN_VALUE clears the baseline so that toString omits it.
     */
    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public String getBookmarkLinkTarget() {
        return bookmarkLinkTarget;
    }

    public void setBookmarkLinkTarget(String bookmarkLinkTarget) {
        this.bookmarkLinkTarget = bookmarkLinkTarget;
    }

    public TextCapsType getCap() {
        return cap;
    }

    /**
     * TextCapsType.NONE makes toString leave the cap attribute out.
     */
    public void setCap(TextCapsType cap) {
        this.cap = cap;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Setting false makes toString write dirty="0"; true writes nothing.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isSpellingError() {
        return spellingError;
    }

    public void setSpellingError(boolean spellingError) {
        this.spellingError = spellingError;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getKerning() {
        return kerning;
    }

    /**
     * Any negative kerning is left out by toString; -1 is the value used for unset.
     */
    public void setKerning(int kerning) {
        this.kerning = kerning;
    }

    public boolean isKumimoji() {
        return kumimoji;
    }

    public void setKumimoji(boolean kumimoji) {
        this.kumimoji = kumimoji;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * null omits lang from the output; any other value is escaped when written.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isNoProofing() {
        return noProofing;
    }

    public void setNoProofing(boolean noProofing) {
        this.noProofing = noProofing;
    }

    public boolean isNormalizeHeights() {
        return normalizeHeights;
    }

    public void setNormalizeHeights(boolean normalizeHeights) {
        this.normalizeHeights = normalizeHeights;
    }

    public boolean isSmartTagClean() {
        return smartTagClean;
    }

    /**
     * Setting false makes toString write smtClean="0"; true writes nothing.
     */
    public void setSmartTagClean(boolean smartTagClean) {
        this.smartTagClean = smartTagClean;
    }

    public int getSmartTagID() {
        return smartTagID;
    }

    /**
     * A negative id is left out by toString, the same as the unset -1.
     */
    public void setSmartTagID(int smartTagID) {
        this.smartTagID = smartTagID;
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * Passing Integer.MIN_VALUE clears the spacing; any other value is written as spc.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public TextStrikeType getStrike() {
        return strike;
    }

    /**
     * TextStrikeType.NONE makes toString leave the strike attribute out.
     */
    public void setStrike(TextStrikeType strike) {
        this.strike = strike;
    }

    /**
     * Returns points, already divided by 100 from sz, and 0 when unset.
     */
    public double getFontSize() {
        return fontSize;
    }

    /**
     * Takes points. toString multiplies by 100 and writes sz only for 1 to 4000 points, so 0 or a
     * value outside that range is left out of the output.
     */
    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public TextUnderlineType getUnderline() {
        return underline;
    }

    /**
     * TextUnderlineType.NONE makes toString leave the u attribute out.
     */
    public void setUnderline(TextUnderlineType underline) {
        this.underline = underline;
    }
}
