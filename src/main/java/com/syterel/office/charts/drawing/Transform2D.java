/*
 * Models the cdr:xfrm transform of a chart-drawing shape: optional horizontal and vertical flips,
 * an optional rotation, and an optional offset and extents from the DrawingML main namespace.
 * Values come from the reading constructor, the convenience constructors or the setters. toString
 * writes only the values that are set, using a sentinel to tell a missing rotation from a present
 * one. clone builds a new instance with the offset and extents passed through their own clone().
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.Extents;
import com.syterel.office.drawing.Offset;
import com.syterel.xml.stream.XMLStreamException;

public class Transform2D {

	private boolean horizontalFlip;
	private boolean verticalFlip;
	/**
	 * Integer.MIN_VALUE marks a missing rot attribute. toString writes rot only for larger values,
	 * so setting this back to MIN_VALUE removes rot from the output.
	 */
	private int rotation = Integer.MIN_VALUE;
	private Extents extents;
	private Offset offset;

	public Transform2D() {

	}

	public Transform2D(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	public Transform2D(Extents extents) {
		this.extents = extents;
	}

	public Transform2D(Offset offset) {
		this.offset = offset;
	}

	public Transform2D(Offset offset, Extents extents) {
		this.offset = offset;
		this.extents = extents;
	}

	/**
	 * Reads flipH, flipV and rot from the current event, so the reader must sit on the xfrm start
	 * tag. An empty or missing attribute keeps the default, and a non-numeric rot makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

		String horizontalFlipString = reader.get().getAttributeValue(null, "flipH");
		String verticalFlipString = reader.get().getAttributeValue(null, "flipV");
		String rotationString = reader.get().getAttributeValue(null, "rot");

		if (horizontalFlipString != null && horizontalFlipString.length() > 0) {
			horizontalFlip = DrawingEnumUtil.parseBoolean(horizontalFlipString);
		}

		if (verticalFlipString != null && verticalFlipString.length() > 0) {
			verticalFlip = DrawingEnumUtil.parseBoolean(verticalFlipString);
		}

		if (rotationString != null && rotationString.length() > 0) {
			rotation = Integer.parseInt(rotationString);
		}

		// Then walks the children up to the first xfrm end tag in the chartDrawing namespace and
		// leaves the reader on it. A repeated off or ext replaces the earlier one.
		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {

				if (reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					extents = new Extents(reader);
				} else if (reader.get().getLocalName().equals("off") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					offset = new Offset(reader);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				break;
			}

			reader.get().next();
		}
	}

	public Transform2D clone() {

		Transform2D copy = new Transform2D();
		// Null offset or extents stay null in the copy; the primitives are assigned directly.
		if (extents != null) {
			copy.extents = extents.clone();
		}
		copy.horizontalFlip = horizontalFlip;
		if (offset != null) {
			copy.offset = offset.clone();
		}
		copy.rotation = rotation;
		copy.verticalFlip = verticalFlip;
		return copy;
	}

	@Override
	public String toString() {

		String str = "";

		if (rotation > Integer.MIN_VALUE) {
			str = str + " rot=\"" + rotation + "\"";
		}

		// A flip is written only when true, as the value 1, so a false flip and a missing one give
		// the same output. For example, rotation 5400000 with flipH set gives <cdr:xfrm
		// rot="5400000" flipH="1">.
		if (horizontalFlip) {
			str = str + " flipH=\"1\"";
		}

		if (verticalFlip) {
			str = str + " flipV=\"1\"";
		}

		str = "<cdr:xfrm" + str + ">";

		// Offset is written before extents whatever order they were read in; either one is left
		// out when null.
		if (offset != null) {
			str += offset.toString();
		}

		if (extents != null) {
			str += extents.toString();
		}

		str += "</cdr:xfrm>";

		return str;
	}

	public boolean isHorizontalFlip() {
		return horizontalFlip;
	}

	public void setHorizontalFlip(boolean horizontalFlip) {
		this.horizontalFlip = horizontalFlip;
	}

	public boolean isVerticalFlip() {
		return verticalFlip;
	}

	public void setVerticalFlip(boolean verticalFlip) {
		this.verticalFlip = verticalFlip;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public Extents getExtents() {
		return extents;
	}

	public void setExtents(Extents extents) {
		this.extents = extents;
	}

	public Offset getOffset() {
		return offset;
	}

	public void setOffset(Offset offset) {
		this.offset = offset;
	}
}
