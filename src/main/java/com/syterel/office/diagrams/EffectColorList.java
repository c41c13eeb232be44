/*
 * Reads a diagram effect colour list (dgm:effectClrLst) into the colour-list state it inherits: a
 * hue direction, a colour application method and an ordered list of colour choices. The reading
 * constructor parses the two attributes first, then gathers each DrawingML colour child in
 * document order until the list's end tag. clone deep-copies the colours, and toString writes the
 * attributes and colours back out.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ColorChoice;
import com.syterel.office.drawing.HslColor;
import com.syterel.office.drawing.PresetColor;
import com.syterel.office.drawing.RgbColor;
import com.syterel.office.drawing.RgbHexColor;
import com.syterel.office.drawing.SchemeColor;
import com.syterel.office.drawing.SystemColor;
import com.syterel.xml.stream.XMLStreamException;

public class EffectColorList extends ColorList {

    public EffectColorList() {
        super();
    }

    /**
     * The reader must be on the effectClrLst start element. Java runs the implicit super() first,
     * so the inherited state exists before attributes and colours are stored into it.
     */
    EffectColorList(InternalXMLStreamReader reader) throws XMLStreamException {
        String attHueDirection = reader.get().getAttributeValue(null, "hueDir");
        String attColorApplicationMethod = reader.get().getAttributeValue(null, "meth");

        // A missing or empty attribute leaves the inherited value as it was instead of parsing an
        // empty string.
        if (attHueDirection != null && attHueDirection.length() > 0) {
            hueDirection = ValueCodec.parseHueDirection(attHueDirection);
        }

        if (attColorApplicationMethod != null && attColorApplicationMethod.length() > 0) {
            method = ValueCodec.parseColorApplicationMethod(attColorApplicationMethod);
        }

        // Colours are appended in the order they appear, and that order is kept through clone and
        // toString. Children that are not one of the six DrawingML colour kinds are skipped.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                HslColor hslColor = new HslColor(reader);
                colorChoices.add(hslColor);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                PresetColor presetColor = new PresetColor(reader);
                colorChoices.add(presetColor);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                SchemeColor schemeColor = new SchemeColor(reader);
                colorChoices.add(schemeColor);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                RgbColor rgbColor = new RgbColor(reader);
                colorChoices.add(rgbColor);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                RgbHexColor rgbHexColor = new RgbHexColor(reader);
                colorChoices.add(rgbHexColor);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                SystemColor systemColor = new SystemColor(reader);
                colorChoices.add(systemColor);
            }

            // The list ends on effectClrLst in the diagram namespace, while each colour is matched
            // in the DrawingML main namespace.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public EffectColorList clone() {
        EffectColorList effectColorList = new EffectColorList();

        for (ColorChoice item : colorChoices) {
            effectColorList.colorChoices.add(item.clone());
        }

        effectColorList.hueDirection = hueDirection;
        effectColorList.method = method;

        return effectColorList;
    }

    @Override
    public String toString() {
        String result = "";

        if (hueDirection != HueDirection.NONE) {
            result += " hueDir=\"" + ValueCodec.formatHueDirection(hueDirection) + "\"";
        }

        if (method != ColorApplicationMethod.NONE) {
            result += " meth=\"" + ValueCodec.formatColorApplicationMethod(method) + "\"";
        }

        result = "<dgm:effectClrLst" + result + ">";

        for (int i = 0; i < colorChoices.size(); i++) {
            result += colorChoices.get(i).toString();
        }

        result += "</dgm:effectClrLst>";
        return result;
    }
}
