/*
 * Reads, copies and writes a diagram fill color list: a hue direction, a color application method
 * and an ordered list of DrawingML color choices. The reader constructor takes both attributes
 * from the current start tag, then walks the stream and hands each recognized color element to its
 * own class until the closing fillClrLst tag. clone copies both enum values and each choice's own
 * clone, and toString writes the element back with the dgm prefix.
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
 * Represents a list of color choices that is used to apply fill colors to data elements in the diagram.
 */
public class FillColorList extends ColorList {

	/**
	 * Initializes a new instance of the FillColorList class.
	 */
	public FillColorList() {

	}

	/**
	 * Expects the reader on the fillClrLst start tag, since the attributes are read before any
	 * advance; it returns with the reader still on the matching end tag, so the caller does the
	 * next advance.
	 */
	FillColorList(InternalXMLStreamReader reader) throws XMLStreamException {
		
		String hueDirectionText = reader.get().getAttributeValue(null, "hueDir");
		String methodText = reader.get().getAttributeValue(null, "meth");		
		
		// A missing or empty attribute leaves the field at whatever value the base list already
		// holds.
		if (hueDirectionText != null && hueDirectionText.length() > 0) {
			this.hueDirection = ValueCodec.parseHueDirection(hueDirectionText);
		}
		
		if (methodText != null && methodText.length() > 0) {
			this.method = ValueCodec.parseColorApplicationMethod(methodText);
		}
		
		// The first pass sees the fillClrLst start tag itself, which matches no branch; any
		// unrecognized element is passed over by the advance at the bottom.
		while (true) {				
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

			// Color elements are matched in the drawingml main namespace, but the closing tag must
			// be in the diagram namespace, or the loop keeps going.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public FillColorList clone() {
		FillColorList newFillColorList = new FillColorList();

		// Each choice is copied through its own clone, so the new list holds separate objects
		// rather than shared references.
		for (ColorChoice colorChoice : this.colorChoices) {
			newFillColorList.colorChoices.add(colorChoice.clone());
		}

		newFillColorList.hueDirection = this.hueDirection;
		newFillColorList.method = this.method;

		return newFillColorList;
	}

	@Override
	public String toString() {
		String child = "";

		// An attribute is written only when its value differs from NONE, so with hueDirection NONE
		// and a method set, only meth appears.
		if (hueDirection != HueDirection.NONE) {
			child = " hueDir=\"" + ValueCodec.formatHueDirection(hueDirection) + "\"";
		}

		if (method != ColorApplicationMethod.NONE) {
			child = child + " meth=\"" + ValueCodec.formatColorApplicationMethod(method) + "\"";
		}
		
		child = "<dgm:fillClrLst" + child + ">";

		// Children keep list order; an empty list yields the start tag followed directly by the
		// end tag.
		for (int i = 0; i < colorChoices.size(); i++) {
			child = child + colorChoices.get(i).toString();
		}

		child = child + "</dgm:fillClrLst>";

		return child;
	}	
}
