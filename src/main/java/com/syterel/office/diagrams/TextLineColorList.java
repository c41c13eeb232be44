/*
 * Handles the diagram text outline color list (dgm:txLinClrLst) the same way as the fill list,
 * with the same fields inherited from ColorList. The reader constructor collects DrawingML color
 * children in order and reads the optional hueDir and meth attributes. clone makes a deep copy of
 * the colors, and toString rebuilds the element from the current field values.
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

/**
 * Text outline color list
 *
 */
public class TextLineColorList extends ColorList {
	/**
	 * Initializes a new instance of the TextLineColorList class.
	 */
	public TextLineColorList() {
		super();
	}

	/**
	 * The reader must already be on the txLinClrLst start tag, because hueDir and meth are read
	 * from that event before the loop advances.
	 */
	TextLineColorList(InternalXMLStreamReader reader) throws XMLStreamException {

		String hueDirectionText = reader.get().getAttributeValue(null, "hueDir");
		String methodText = reader.get().getAttributeValue(null, "meth");

		// Empty or absent attribute text is ignored, so the inherited value is kept rather than
		// parsed from "".
		if (hueDirectionText != null && hueDirectionText.length() > 0) {
			hueDirection = ValueCodec.parseHueDirection(hueDirectionText);
		}

		if (methodText != null && methodText.length() > 0) {
			method = ValueCodec.parseColorApplicationMethod(methodText);
		}

		while (true) {

			// A color element in the DrawingML main namespace is handed to its color class through
			// the same reader and appended. For example, hslClr followed by sysClr yields
			// [HslColor, SystemColor]. Unrecognised children are skipped.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				HslColor color = new HslColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				PresetColor color = new PresetColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				SchemeColor color = new SchemeColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				RgbColor color = new RgbColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				RgbHexColor color = new RgbHexColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				SystemColor color = new SystemColor(reader);
				colorChoices.add(color);
			}

			// The loop stops on the closing txLinClrLst tag in the diagram namespace without
			// advancing, so the caller continues from that tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txLinClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public TextLineColorList clone() {
		TextLineColorList colors = new TextLineColorList();

		// Cloning each color gives the copy its own color objects, while hueDirection and method
		// values are assigned as they are.
		for (ColorChoice item : colorChoices) {
			colors.colorChoices.add(item.clone());
		}

		colors.hueDirection = this.hueDirection;
		colors.method = this.method;
		return colors;
	}

	@Override
	public String toString() {
		String node = "<dgm:txLinClrLst";

		// NONE leaves the attribute out of the output.
		if (hueDirection != HueDirection.NONE) {
			node += " hueDir=\"" + ValueCodec.formatHueDirection(this.hueDirection) + "\"";
		}

		if (method != ColorApplicationMethod.NONE) {
			node += " meth=\"" + ValueCodec.formatColorApplicationMethod(this.method) + "\"";
		}

		node += ">";

		// The colors are emitted in the order they were parsed or added.
		for (int i = 0; i < colorChoices.size(); i++) {
			node += colorChoices.get(i).toString();
		}

		node += "</dgm:txLinClrLst>";

		return node;
	}
}
