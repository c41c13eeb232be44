/*
 * Models the DrawingML norm element as three optional Unit distances dx, dy and dz, each null when
 * absent. The parser constructor turns each non-empty attribute string into a Unit and moves the
 * reader to the matching norm end tag. toString writes each present distance through
 * toEnglishMetricUnit, and clone gives a copy holding its own clones of the Units.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class NormalVector {
	private Unit distanceX;
	private Unit distanceY;
	private Unit distanceZ;

	public NormalVector() {
	}

	NormalVector(InternalXMLStreamReader parser) throws XMLStreamException {
		readAttributes(parser);
	}

	private void readAttributes(InternalXMLStreamReader parser)
			throws XMLStreamException {
		String dxAttributeValue = parser.get().getAttributeValue(null, "dx");
		String dyAttributeValue = parser.get().getAttributeValue(null, "dy");
		String dzAttributeValue = parser.get().getAttributeValue(null, "dz");

		if (dxAttributeValue != null && dxAttributeValue.length() > 0) {
			distanceX = new Unit(dxAttributeValue);
		}

		if (dyAttributeValue != null && dyAttributeValue.length() > 0) {
			distanceY = new Unit(dyAttributeValue);
		}

		if (dzAttributeValue != null && dzAttributeValue.length() > 0) {
			distanceZ = new Unit(dzAttributeValue);
		}

		// The reader must start on the norm start tag, since the attribute reads above depend on
		// it, and the loop ends with the reader on the norm end tag.
		while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get()
				.getNamespaceURI() != null && parser.get().getLocalName()
				.equals("norm")
				&& parser
						.get()
						.getNamespaceURI()
						.equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
			parser.get().next();
		}
	}

	@Override
	public NormalVector clone() {
		NormalVector elementCopy = new NormalVector();

		// Null distances stay null in the copy; only present ones are cloned.
		if (distanceX != null) {
			elementCopy.distanceX = distanceX.clone();
		}

		if (distanceY != null) {
			elementCopy.distanceY = distanceY.clone();
		}

		if (distanceZ != null) {
			elementCopy.distanceZ = distanceZ.clone();
		}

		return elementCopy;
	}

	@Override
	public String toString() {
		String tag = "<a:norm";

		if (distanceX != null) {
			tag += " dx=\"" + distanceX.toEnglishMetricUnit() + "\"";
		}

		if (distanceY != null) {
			tag += " dy=\"" + distanceY.toEnglishMetricUnit() + "\"";
		}

		if (distanceZ != null) {
			tag += " dz=\"" + distanceZ.toEnglishMetricUnit() + "\"";
		}

		// With no distances set the result is the bare <a:norm/>.
		tag += "/>";

		return tag;
	}

	public Unit getDistanceX() {
		return distanceX;
	}

	/**
	 * Stores the given reference as is; only clone makes separate Unit copies.
	 */
	public void setDistanceX(Unit distanceX) {
		this.distanceX = distanceX;
	}

	public Unit getDistanceY() {
		return distanceY;
	}

	public void setDistanceY(Unit distanceY) {
		this.distanceY = distanceY;
	}

	public Unit getDistanceZ() {
		return distanceZ;
	}

	public void setDistanceZ(Unit distanceZ) {
		this.distanceZ = distanceZ;
	}
}
