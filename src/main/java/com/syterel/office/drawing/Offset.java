/*
 * Represents the x and y position of a DrawingML off element as two optional Unit values. They can
 * be given as Units, as raw longs tagged ENGLISH_METRIC_UNIT, or read from the x and y attributes
 * of the current start tag, after which the reader is moved to the off end tag. toString writes
 * each non-null value in English Metric Units and clone copies each Unit.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.xml.stream.XMLStreamException;

public class Offset {
	private Unit offsetX;
	private Unit offsetY;

	public Offset() {

	}

	public Offset(Unit x, Unit y) {
		offsetX = x;
		offsetY = y;
	}

	/**
	 * Both longs are taken as English Metric Units rather than any other UnitType.
	 */
	public Offset(long x, long y) {
		offsetX = new Unit(x, UnitType.ENGLISH_METRIC_UNIT);
		offsetY = new Unit(y, UnitType.ENGLISH_METRIC_UNIT);
	}

	public Offset(InternalXMLStreamReader parser) throws XMLStreamException {
		readAttributes(parser);
	}

	private void readAttributes(InternalXMLStreamReader parser)
			throws XMLStreamException {
		String xAttributeValue = parser.get().getAttributeValue(null, "x");
		String yAttributeValue = parser.get().getAttributeValue(null, "y");

		// An absent or empty x or y leaves that coordinate null, and toString then omits it.
		if (xAttributeValue != null && xAttributeValue.length() > 0) {
			offsetX = new Unit(xAttributeValue);
		}

		if (yAttributeValue != null && yAttributeValue.length() > 0) {
			offsetY = new Unit(yAttributeValue);
		}

		// Stepping stops on the first off end tag in the DrawingML main namespace, leaving the
		// reader there for the caller.
		while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get()
				.getNamespaceURI() != null && parser.get().getLocalName()
				.equals("off")
				&& parser
						.get()
						.getNamespaceURI()
						.equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
			parser.get().next();
		}
	}

	@Override
	public Offset clone() {
		Offset elementCopy = new Offset();

		if (offsetX != null) {
			elementCopy.offsetX = offsetX.clone();
		}

		if (offsetY != null) {
			elementCopy.offsetY = offsetY.clone();
		}

		return elementCopy;
	}

	@Override
	public String toString() {
		String tag = "<a:off";

		if (offsetX != null) {
			tag += " x=" + "\"" + offsetX.toEnglishMetricUnit() + "\"";
		}

		if (offsetY != null) {
			tag += " y=" + "\"" + offsetY.toEnglishMetricUnit() + "\"";
		}

		tag += "/>";

		return tag;
	}

	public Unit getX() {
		return offsetX;
	}

	public void setX(Unit x) {
		offsetX = x;
	}

	public Unit getY() {
		return offsetY;
	}

	public void setY(Unit y) {
		offsetY = y;
	}
}
