/*
 * Holds a chart's page header and footer settings and converts them between chart XML and Java
 * objects. The package-private constructor reads three boolean attributes from the current start
 * element. It then walks the shared reader forward, collecting the text of six child elements,
 * until the closing headerFooter tag in the chart namespace. toString writes the same nine fields
 * back as a c:headerFooter element, and clone copies them into a new instance.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Header footer properties.
 *
 */
public class HeaderFooter {

    /**
     * The flags start false, and toString writes an attribute only for a true flag, so false and
     * never-set produce the same output.
     */
    private boolean alignWithMargins;
    private boolean differentFirst;
    private boolean differentOddEven;
    /**
     * Each text stays null until its element is read or set; null leaves the child element out of
     * the output, while an empty string still writes an empty element.
     */
    private String evenFooter;
    private String evenHeader;
    private String firstFooter;
    private String firstHeader;
    private String oddFooter;
    private String oddHeader;

    /**
     * Constructs a new empty header footer.
     */
    public HeaderFooter() {

    }

    /**
     * The reader must be positioned on the headerFooter start element, because the attributes are
     * read from the current event before anything advances it; on return it sits on the closing
     * headerFooter tag.
     */
    HeaderFooter(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        readHeaderFooter(xmlReader);
    }

    private void readHeaderFooter(InternalXMLStreamReader xmlReader) throws XMLStreamException {

        // Attributes are taken before the loop because its next() calls move the reader off this
        // start element.
        String alignWithMarginsValue = xmlReader.get().getAttributeValue(null, "alignWithMargins");
        String differentFirstValue = xmlReader.get().getAttributeValue(null, "differentFirst");
        String differentOddEvenValue = xmlReader.get().getAttributeValue(null, "differentOddEven");

        // A missing or empty attribute leaves the flag unchanged, false for a new instance.
        if (alignWithMarginsValue != null && alignWithMarginsValue.length() > 0) {
            alignWithMargins = ChartsEnumUtil.parseBoolean(alignWithMarginsValue);
        }

        if (differentFirstValue != null && differentFirstValue.length() > 0) {
            differentFirst = ChartsEnumUtil.parseBoolean(differentFirstValue);
        }

        if (differentOddEvenValue != null && differentOddEvenValue.length() > 0) {
            differentOddEven = ChartsEnumUtil.parseBoolean(differentOddEvenValue);
        }

        // Each pass stores text if the current event starts one of the six children, then stops on
        // the closing headerFooter tag or advances. Other names, or these names in another
        // namespace, are passed over, and a repeated child keeps the last text.
        while (true) {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("evenFooter") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // getElementText leaves the reader on the child's end tag, so the next() below
                // moves past the whole child.
                evenFooter = xmlReader.get().getElementText();
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("evenHeader") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                evenHeader = xmlReader.get().getElementText();
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("firstFooter") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                firstFooter = xmlReader.get().getElementText();
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("firstHeader") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                firstHeader = xmlReader.get().getElementText();
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("oddFooter") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                oddFooter = xmlReader.get().getElementText();
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("oddHeader") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                oddHeader = xmlReader.get().getElementText();
            }

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("headerFooter") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            xmlReader.get().next();
        }
    }

    /**
     * Copies all nine fields into a fresh instance; the strings are shared, which Java's immutable
     * strings allow, so later setter calls on either object do not affect the other.
     */
    public HeaderFooter clone() {
        HeaderFooter copy = new HeaderFooter();
        copy.alignWithMargins = this.alignWithMargins;
        copy.differentFirst = this.differentFirst;
        copy.differentOddEven = this.differentOddEven;
        copy.evenFooter = this.evenFooter;
        copy.evenHeader = this.evenHeader;
        copy.firstFooter = this.firstFooter;
        copy.firstHeader = this.firstHeader;
        copy.oddFooter = this.oddFooter;
        copy.oddHeader = this.oddHeader;
        return copy;
    }

    @Override
    public String toString() {
        // Builds the attributes first so they can be placed inside the opening tag, in the fixed
        // order alignWithMargins, differentOddEven, differentFirst, whatever order they were
        // parsed in.
        String text = "";

        if (alignWithMargins) {
            text += " alignWithMargins=\"1\"";
        }

        if (differentOddEven) {
            text += " differentOddEven=\"1\"";
        }

        if (differentFirst) {
            text += " differentFirst=\"1\"";
        }

        String xml = "<c:headerFooter" + text + ">";

        // Children are written in the fixed order odd, even, first, with the header before the
        // footer, and each text passes through Util.encodeEscapeCharacters before it goes between
        // the tags.
        if (oddHeader != null) {
            xml += "<c:oddHeader>" + Util.encodeEscapeCharacters(oddHeader) + "</c:oddHeader>";
        }

        if (oddFooter != null) {
            xml += "<c:oddFooter>" + Util.encodeEscapeCharacters(oddFooter) + "</c:oddFooter>";
        }

        if (evenHeader != null) {
            xml += "<c:evenHeader>" + Util.encodeEscapeCharacters(evenHeader) + "</c:evenHeader>";
        }

        if (evenFooter != null) {
            xml += "<c:evenFooter>" + Util.encodeEscapeCharacters(evenFooter) + "</c:evenFooter>";
        }

        if (firstHeader != null) {
            xml += "<c:firstHeader>" + Util.encodeEscapeCharacters(firstHeader) + "</c:firstHeader>";
        }

        if (firstFooter != null) {
            xml += "<c:firstFooter>" + Util.encodeEscapeCharacters(firstFooter) + "</c:firstFooter>";
        }

        // The closing tag is always written, so an instance with nothing set yields an empty
        // c:headerFooter element.
        xml += "</c:headerFooter>";

        return xml;
    }

    public boolean isAlignWithMargins() {
        return alignWithMargins;
    }

    public void setAlignWithMargins(boolean alignWithMargins) {
        this.alignWithMargins = alignWithMargins;
    }

    public boolean isDifferentFirst() {
        return differentFirst;
    }

    public void setDifferentFirst(boolean differentFirst) {
        this.differentFirst = differentFirst;
    }

    public boolean isDifferentOddEven() {
        return differentOddEven;
    }

    public void setDifferentOddEven(boolean differentOddEven) {
        this.differentOddEven = differentOddEven;
    }

    public String getEvenFooter() {
        return evenFooter;
    }

    public void setEvenFooter(String evenFooter) {
        this.evenFooter = evenFooter;
    }

    public String getEvenHeader() {
        return evenHeader;
    }

    public void setEvenHeader(String evenHeader) {
        this.evenHeader = evenHeader;
    }

    public String getFirstFooter() {
        return firstFooter;
    }

    public void setFirstFooter(String firstFooter) {
        this.firstFooter = firstFooter;
    }

    public String getFirstHeader() {
        return firstHeader;
    }

    public void setFirstHeader(String firstHeader) {
        this.firstHeader = firstHeader;
    }

    public String getOddFooter() {
        return oddFooter;
    }

    public void setOddFooter(String oddFooter) {
        this.oddFooter = oddFooter;
    }

    public String getOddHeader() {
        return oddHeader;
    }

    public void setOddHeader(String oddHeader) {
        this.oddHeader = oddHeader;
    }
}
