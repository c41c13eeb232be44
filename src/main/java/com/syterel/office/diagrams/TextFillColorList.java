/*
 * Reads, deep-copies and writes the diagram text fill color list (dgm:txFillClrLst), an ordered
 * list of DrawingML colors plus optional hue-direction and color-method attributes kept in the
 * fields inherited from ColorList. The reader constructor fills those fields from a shared
 * streaming reader. clone and toString work only from those fields, so a list parsed from XML and
 * one built in code serialize the same way.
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
 * Text fill color list
 *
 */
public class TextFillColorList extends ColorList {
	/**
	 * Initializes a new instance of the TextFillColorList class.
	 */
	public TextFillColorList() {
		super();
	}

	/**
	 * Precondition: the shared reader is positioned on the txFillClrLst start tag, because both
	 * attributes are read from the current event before the loop moves on.
	 */
	TextFillColorList(InternalXMLStreamReader reader) throws XMLStreamException {

		String hueDirectionText = reader.get().getAttributeValue(null, "hueDir");
		String methodText = reader.get().getAttributeValue(null, "meth");

		// A missing or empty attribute leaves the inherited field as it was, so toString can later
		// omit it.
		if (hueDirectionText != null && hueDirectionText.length() > 0) {
			hueDirection = ValueCodec.parseHueDirection(hueDirectionText);
		}

		if (methodText != null && methodText.length() > 0) {
			method = ValueCodec.parseColorApplicationMethod(methodText);
		}

		while (true) {

			// Each recognised color start tag in the DrawingML main namespace is passed, with the
			// shared reader, to the matching color constructor. Colors are appended in document
			// order, so srgbClr then schemeClr gives [RgbHexColor, SchemeColor]. Other child
			// elements are passed over and not kept.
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

			// The end check runs before next(), so the reader is left on this list's own closing
			// tag for the caller. An empty list ends here without adding any colors.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txFillClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public TextFillColorList clone() {
		TextFillColorList colors = new TextFillColorList();

		// Each color is cloned rather than shared, so changing a color in the copy leaves this
		// list unchanged.
		for (ColorChoice item : colorChoices) {
			colors.colorChoices.add(item.clone());
		}

		colors.hueDirection = this.hueDirection;
		colors.method = this.method;
		return colors;
	}

	@Override
	public String toString() {
		String node = "<dgm:txFillClrLst";

		// An attribute is written only when its value is not NONE, which gives a parsed list back
		// the attributes it was read with.
		if (hueDirection != HueDirection.NONE) {
			node += " hueDir=\"" + ValueCodec.formatHueDirection(this.hueDirection) + "\"";
		}

		if (method != ColorApplicationMethod.NONE) {
			node += " meth=\"" + ValueCodec.formatColorApplicationMethod(this.method) + "\"";
		}

		node += ">";

		// Colors are written back in list order using each color's own toString.
		for (int i = 0; i < colorChoices.size(); i++) {
			node += colorChoices.get(i).toString();
		}

		node += "</dgm:txFillClrLst>";

		return node;
	}
}
