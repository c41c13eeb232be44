/*
 * Parses and writes a DrawingML text field element (a:fld), which holds id and type attributes,
 * optional run properties, paragraph properties and text. The package-private reader constructor
 * starts with the cursor on the field's start tag. It returns with the cursor on the matching end
 * tag, so a caller's loop can test that event and then advance. toString rebuilds the element from
 * the current fields, and clone builds a new TextField from the same values.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class TextField implements ITextParagraphContent {
    /**
     * Both property objects get default instances so that a field built with the public
     * constructor, which parses nothing, can still be serialized and cloned. Parsing replaces them
     * when rPr or pPr is found.
     */
    private TextRunProperties runProperties = new TextRunProperties();
    private TextParagraphProperties paragraphProperties = new TextParagraphProperties();
    private String text;
    private String id;
    private String type;

    public TextField() {

    }

    TextField(InternalXMLStreamReader reader) throws XMLStreamException {
        readContent(reader);
    }

    /**
     * Attributes are read before the loop because they belong to the start tag the cursor is on at
     * entry. Each pass hands an rPr, pPr or t child to its parser, and a later duplicate replaces
     * the earlier value. The end-tag test runs before next(), so the method stops on </a:fld> and
     * leaves advancing past it to the caller. Other children are stepped over.
     */
    private void readContent(InternalXMLStreamReader reader) throws XMLStreamException {
        this.id = reader.get().getAttributeValue(null, "id");
        this.type = reader.get().getAttributeValue(null, "type");

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                runProperties = new TextRunProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                paragraphProperties = new TextParagraphProperties(reader, "pPr");
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("t") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                this.text = reader.get().getElementText();
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fld") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * The three strings are assigned directly because Java strings are immutable. The two property
     * objects are copied through their own clone methods.
     */
    public TextField clone() {
        TextField newTextField = new TextField();
        newTextField.runProperties = runProperties.clone();
        newTextField.paragraphProperties = paragraphProperties.clone();
        newTextField.text = this.text;
        newTextField.id = this.id;
        newTextField.type = this.type;

        return newTextField;
    }

    /**
     * Writes the attributes, then rPr, pPr and a:t in that order, escaping every string through
     * Util.encodeEscapeCharacters. For id "5", type "slidenum" and text "2", the result opens with
     * <a:fld id="5" type="slidenum"> and ends with <a:t>2</a:t></a:fld>.
     */
    public String toString() {
        String result = "";

        // This local shadows the field and collects both attributes. A null id or type simply
        // leaves that attribute out.
        String id = "";

        if (this.id != null) {
            id = " id=\"" + Util.encodeEscapeCharacters(this.id) + "\"";
        }

        if (this.type != null) {
            id += " type=\"" + Util.encodeEscapeCharacters(this.type) + "\"";
        }

        result += "<a:fld" + id + ">";

        String runProperties = this.runProperties.toString();

        // rPr is written only when TextRunProperties.isEmptyProperties says its serialized form is
        // not empty. The pPr output below is appended with no such check.
        if (!TextRunProperties.isEmptyProperties(runProperties)) {
            result += runProperties;
        }

        result += paragraphProperties.toXml("pPr");

        // A null text omits the a:t element entirely, while an empty string still writes
        // <a:t></a:t>.
        if (this.text != null) {
            result += "<a:t>" + Util.encodeEscapeCharacters(this.text) + "</a:t>";
        }

        result += "</a:fld>";

        return result;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextRunProperties getTextRunProperties() {
        return runProperties;
    }

    public TextParagraphProperties getTextParagraphProperties() {
        return paragraphProperties;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
