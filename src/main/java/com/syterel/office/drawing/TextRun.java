/*
 * Models a single DrawingML text run (a:r), which is one TextRunProperties object plus an optional
 * text string. A run can be built empty, from a string, or by reading it from a stream reader, and
 * toString writes it back as a:r XML. The properties are read before the text and written before
 * it. Every formatting getter and setter forwards to the one properties object, so a run's
 * formatting state lives entirely in that object. clone copies both parts into a new run.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class TextRun implements ITextParagraphContent
{
    /**
     * Set at declaration and only ever replaced by another constructed TextRunProperties, so it is
     * never null. The forwarding accessors and toString can therefore use it without checks, even
     * for runs made by the no-argument or text constructors.
     */
    private TextRunProperties properties = new TextRunProperties();
    /**
     * Null means the run has no a:t element; toString then writes no a:t at all, rather than an
     * empty one.
     */
    private String text;

    public TextRun()
    {

    }

    /**
     * Package-private and reader-driven. It returns with the reader still on the a:r end event,
     * which lets the caller's own loop decide how to move past it.
     */
    TextRun(InternalXMLStreamReader reader) throws XMLStreamException
    {
        readRun(reader);
    }

    public TextRun(String text)
    {
        this.text = text;
    }

    // Reads the run's properties and text until the closing a:r element.
    private void readRun(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Each pass looks at the reader's current event and only advances at the bottom. A branch
        // that consumes events itself therefore leaves the reader wherever that consumption ended,
        // and the end test below sees that position.
        while(true)
        {
            // The name and namespace are both null-checked before comparing, because events such
            // as text or whitespace carry no element name. Only an rPr in the DrawingML main
            // namespace is taken as the run's properties.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // A later rPr in the same run would replace this object, so the last one read
                // wins.
                properties = new TextRunProperties(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("t") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // getElementText reads the text content of t and moves the reader to t's end
                // element. The following end test therefore sees </a:t>, not </a:r>, and the loop
                // carries on.
                text = reader.get().getElementText();
            }

            // This is a separate if rather than part of the chain above, so it is tested on every
            // pass, including right after an rPr or t was handled. The loop stops on the run's end
            // element without calling next().
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // This is the only place the loop advances by itself. If it were skipped, an unmatched
            // event would be seen again forever.
            reader.get().next();
        }
    }

    @Override
    public TextRun clone()
    {
        // Uses the public no-argument constructor, so the copy first gets a fresh default
        // properties object, which is then replaced below.
        TextRun textRun = new TextRun();
        // The copy gets properties.clone() instead of the same reference. Without this, setters
        // called on the copy, such as setBold, would go through the same properties object as the
        // original.
        textRun.properties = properties.clone();
        // The String reference is shared, which is harmless because Java strings are immutable.
        textRun.text = this.text;

        return textRun;
    }

    @Override
    public String toString()
    {
        // Builds the XML by string concatenation in a fixed order: open a:r, optional properties,
        // optional a:t, close a:r. Example: a run with null text whose properties serialize as
        // empty yields exactly "<a:r></a:r>".
        String xml = "<a:r>";

        // The properties are serialized once and then tested. The same string is both checked for
        // emptiness and appended, so the check and the output cannot disagree.
        String propertyText = properties.toString();

        // Emptiness is judged by TextRunProperties.isEmptyProperties on the serialized form, not
        // by inspecting fields. A run with default formatting therefore writes no properties
        // element.
        if(!TextRunProperties.isEmptyProperties(propertyText))
        {
            xml = xml + propertyText;
        }

        if(text != null)
        {
            // Text goes through Util.encodeEscapeCharacters before being wrapped in a:t, so
            // characters that are special in XML are not written raw. getText still returns the
            // unescaped value.
            xml = xml + "<a:t>" + Util.encodeEscapeCharacters(text) + "</a:t>";
        }

        xml = xml + "</a:r>";

        return xml;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * From here to the end of the class, each accessor forwards straight to the properties object
     * with no validation or conversion. A value set here is what properties.toString later
     * serializes, and a value read here reflects what readRun parsed.
     */
    public PictureFill getPictureFill()
    {
        return this.properties.getPictureFill();
    }

    public void setPictureFill(PictureFill pictureFill)
    {
        this.properties.setPictureFill(pictureFill);
    }

    public ComplexScriptFont getComplexScriptFont()
    {
        return this.properties.getComplexScriptFont();
    }

    public void setComplexScriptFont(ComplexScriptFont complexScriptFont)
    {
        this.properties.setComplexScriptFont(complexScriptFont);
    }

    public EastAsianFont getEastAsianFont()
    {
        return this.properties.getEastAsianFont();
    }

    public void setEastAsianFont(EastAsianFont eastAsianFont)
    {
        this.properties.setEastAsianFont(eastAsianFont);
    }

    public EffectDag getEffectDag()
    {
        return this.properties.getEffectDag();
    }

    public void setEffectDag(EffectDag effectDag)
    {
        this.properties.setEffectDag(effectDag);
    }

    public EffectList getEffectList()
    {
        return this.properties.getEffectList();
    }

    public void setEffectList(EffectList effectList)
    {
        this.properties.setEffectList(effectList);
    }

    public GradientFill getGradientFill()
    {
        return this.properties.getGradientFill();
    }

    public void setGradientFill(GradientFill gradientFill)
    {
        this.properties.setGradientFill(gradientFill);
    }

    public GroupFill getGroupFill()
    {
        return this.properties.getGroupFill();
    }

    public void setGroupFill(GroupFill groupFill)
    {
        this.properties.setGroupFill(groupFill);
    }

    public HighlightColor getHighlightColor()
    {
        return this.properties.getHighlightColor();
    }

    public void setHighlightColor(HighlightColor highlightColor)
    {
        this.properties.setHighlightColor(highlightColor);
    }

    public LatinFont getLatinFont()
    {
        return this.properties.getLatinFont();
    }

    public void setLatinFont(LatinFont latinFont)
    {
        this.properties.setLatinFont(latinFont);
    }

    public Outline getOutline()
    {
        return this.properties.getOutline();
    }

    public void setOutline(Outline outline)
    {
        this.properties.setOutline(outline);
    }

    public NoFill getNoFill()
    {
        return this.properties.getNoFill();
    }

    public void setNoFill(NoFill noFill)
    {
        this.properties.setNoFill(noFill);
    }

    public PatternFill getPatternFill()
    {
        return this.properties.getPatternFill();
    }

    public void setPatternFill(PatternFill patternFill)
    {
        this.properties.setPatternFill(patternFill);
    }

    public SolidFill getSolidFill()
    {
        return this.properties.getSolidFill();
    }

    public void setSolidFill(SolidFill solidFill)
    {
        this.properties.setSolidFill(solidFill);
    }

    public SymbolFont getSymbolFont()
    {
        return this.properties.getSymbolFont();
    }

    public void setSymbolFont(SymbolFont symbolFont)
    {
        this.properties.setSymbolFont(symbolFont);
    }

    public UnderlineFill getUnderlineFill()
    {
        return this.properties.getUnderlineFill();
    }

    public void setUnderlineFill(UnderlineFill underlineFill)
    {
        this.properties.setUnderlineFill(underlineFill);
    }

    public boolean isUnderlineFillPropertiesFollowText()
    {
        return this.properties.isUnderlineFillPropertiesFollowText();
    }

    public void setUnderlineFillPropertiesFollowText(boolean underlineFillPropertiesFollowText)
    {
        this.properties.setUnderlineFillPropertiesFollowText(underlineFillPropertiesFollowText);
    }

    public UnderlineStroke getUnderlineStroke()
    {
        return this.properties.getUnderlineStroke();
    }

    public void setUnderlineStroke(UnderlineStroke underlineStroke)
    {
        this.properties.setUnderlineStroke(underlineStroke);
    }

    public boolean isUnderlineFollowsText()
    {
        return this.properties.isUnderlineFollowsText();
    }

    public void setUnderlineFollowsText(boolean underlineFollowsText)
    {
        this.properties.setUnderlineFollowsText(underlineFollowsText);
    }

    public String getAlternativeLanguage()
    {
        return this.properties.getAlternativeLanguage();
    }

    public void setAlternativeLanguage(String alternativeLanguage)
    {
        this.properties.setAlternativeLanguage(alternativeLanguage);
    }

    /**
     * The boolean flags forward the value unchanged, so whether false is written out or omitted is
     * decided by TextRunProperties, not by the run.
     */
    public boolean isBold()
    {
        return this.properties.isBold();
    }

    public void setBold(boolean bold)
    {
        this.properties.setBold(bold);
    }

    /**
     * Integer values such as baseline, kerning, spacing and the smart tag id are passed through
     * untouched. Their units and allowed ranges are whatever TextRunProperties accepts.
     */
    public int getBaseline()
    {
        return this.properties.getBaseline();
    }

    public void setBaseline(int baseline)
    {
        this.properties.setBaseline(baseline);
    }

    public String getBookmarkLinkTarget()
    {
        return this.properties.getBookmarkLinkTarget();
    }

    public void setBookmarkLinkTarget(String bookmarkLinkTarget)
    {
        this.properties.setBookmarkLinkTarget(bookmarkLinkTarget);
    }

    public TextCapsType getCap()
    {
        return this.properties.getCap();
    }

    public void setCap(TextCapsType cap)
    {
        this.properties.setCap(cap);
    }

    public boolean isDirty()
    {
        return this.properties.isDirty();
    }

    public void setDirty(boolean dirty)
    {
        this.properties.setDirty(dirty);
    }

    public boolean isSpellingError()
    {
        return this.properties.isSpellingError();
    }

    public void setSpellingError(boolean spellingError)
    {
        this.properties.setSpellingError(spellingError);
    }

    public boolean isItalic()
    {
        return this.properties.isItalic();
    }

    public void setItalic(boolean italic)
    {
        this.properties.setItalic(italic);
    }

    public int getKerning()
    {
        return this.properties.getKerning();
    }

    public void setKerning(int kerning)
    {
        this.properties.setKerning(kerning);
    }

    public boolean isKumimoji()
    {
        return this.properties.isKumimoji();
    }

    public void setKumimoji(boolean kumimoji)
    {
        this.properties.setKumimoji(kumimoji);
    }

    public String getLanguage()
    {
        return this.properties.getLanguage();
    }

    public void setLanguage(String language)
    {
        this.properties.setLanguage(language);
    }

    public boolean isNoProofing()
    {
        return this.properties.isNoProofing();
    }

    public void setNoProofing(boolean noProofing)
    {
        this.properties.setNoProofing(noProofing);
    }

    public boolean isNormalizeHeights()
    {
        return this.properties.isNormalizeHeights();
    }

    public void setNormalizeHeights(boolean normalizeHeights)
    {
        this.properties.setNormalizeHeights(normalizeHeights);
    }

    public boolean isSmartTagClean()
    {
        return this.properties.isSmartTagClean();
    }

    public void setSmartTagClean(boolean smartTagClean)
    {
        this.properties.setSmartTagClean(smartTagClean);
    }

    public int getSmartTagID()
    {
        return this.properties.getSmartTagID();
    }

    public void setSmartTagID(int smartTagID)
    {
        this.properties.setSmartTagID(smartTagID);
    }

    public int getSpacing()
    {
        return this.properties.getSpacing();
    }

    public void setSpacing(int spacing)
    {
        this.properties.setSpacing(spacing);
    }

    public TextStrikeType getStrike()
    {
        return this.properties.getStrike();
    }

    public void setStrike(TextStrikeType strike)
    {
        this.properties.setStrike(strike);
    }

    /**
     * The font size is a double passed through unchanged. Any rounding or scaling when it is
     * written to XML happens in TextRunProperties.
     */
    public double getFontSize()
    {
        return this.properties.getFontSize();
    }

    public void setFontSize(double fontSize)
    {
        this.properties.setFontSize(fontSize);
    }

    public TextUnderlineType getUnderline()
    {
        return this.properties.getUnderline();
    }

    public void setUnderline(TextUnderlineType underline)
    {
        this.properties.setUnderline(underline);
    }
}
