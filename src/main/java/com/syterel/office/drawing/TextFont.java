/*
 * Reads and writes the bullet font element a:buFont, keeping its typeface, panose, pitch family
 * and character set. Values come only from attributes of the start tag; the reader constructor
 * then skips to </a:buFont> and stops there. Integer.MIN_VALUE marks an unset number so toString
 * can leave that attribute out.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class TextFont extends TextBulletTypeface {
    private String typeface;
    private String panose;
    /**
     * Integer.MIN_VALUE means absent. toString writes the attribute only when the value is
     * greater, so setting MIN_VALUE clears it, and any other int, negatives included, is written.
     */
    private int pitchFamily = Integer.MIN_VALUE;
    private int characterSet = Integer.MIN_VALUE;

    public TextFont() {

    }

    TextFont(InternalXMLStreamReader reader) throws XMLStreamException {
        this.panose = reader.get().getAttributeValue(null, "panose");
        this.typeface = reader.get().getAttributeValue(null, "typeface");

        String charset = reader.get().getAttributeValue(null, "charset");
        String ptchFamily = reader.get().getAttributeValue(null, "pitchFamily");

        // An absent or empty attribute keeps the sentinel. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of the constructor. For example,
        // charset="0" sets characterSet to 0, and toString later writes charset="0".
        if (charset != null && charset.length() > 0) {
            characterSet = Integer.parseInt(charset);
        }

        if (ptchFamily != null && ptchFamily.length() > 0) {
            pitchFamily = Integer.parseInt(ptchFamily);
        }

        // Child content is not read. The loop only advances until the closing buFont tag and stops
        // on it without consuming it.
        while (true) {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buFont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
    }

    public TextFont clone() {
        TextFont newTextFont = new TextFont();
        newTextFont.characterSet = this.characterSet;
        newTextFont.panose = this.panose;
        newTextFont.pitchFamily = this.pitchFamily;
        newTextFont.typeface = typeface;

        return newTextFont;
    }

    /**
     * Always emits a self-closing tag, so with nothing set the result is <a:buFont/>. Attributes
     * are written in the order typeface, panose, pitchFamily, charset.
     */
    public String toString() {
        String result = "";

        if (typeface != null) {
            result += " typeface=\"" + Util.encodeEscapeCharacters(this.typeface) + "\"";
        }

        if (panose != null) {
            result += " panose=\"" + Util.encodeEscapeCharacters(this.panose) + "\"";
        }

        if (pitchFamily > Integer.MIN_VALUE) {
            result += " pitchFamily=\"" + this.pitchFamily + "\"";
        }

        if (characterSet > Integer.MIN_VALUE) {
            result += " charset=\"" + this.characterSet + "\"";
        }

        result = "<a:buFont" + result + "/>";

        return result;
    }

    public int getCharacterSet() {
        return characterSet;
    }

    public void setCharacterSet(int characterSet) {
        this.characterSet = characterSet;
    }

    public String getPanose() {
        return panose;
    }

    public void setPanose(String panose) {
        this.panose = panose;
    }

    public int getPitchFamily() {
        return pitchFamily;
    }

    public void setPitchFamily(int pitchFamily) {
        this.pitchFamily = pitchFamily;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }
}
