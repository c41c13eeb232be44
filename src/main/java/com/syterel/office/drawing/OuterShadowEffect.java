/*
 * Models the DrawingML outerShdw element: blur radius, distance, direction, skews, scaling
 * factors, alignment, a rotate-with-shape flag and one optional color child. The parser
 * constructor reads the attributes from the current start tag, then walks the element's content,
 * handing any of six color child elements to the matching ColorChoice class, until the outerShdw
 * end tag. Unset fields hold a marker (-1, Integer.MIN_VALUE, null, NONE or false), and toString
 * omits the attribute while the marker is present. clone copies primitives and the enum directly
 * and calls clone on the Units and the color.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class OuterShadowEffect {
	/**
	 * Null when no color child was read; toString then writes the start and end tags with nothing
	 * between them.
	 */
	private ColorChoice colorChoice;
	private RectangleAlignment alignment = RectangleAlignment.NONE;
	private Unit blurRadius;
	/**
	 * -1 marks unset; any value of 0 or more, including 0, is written as dir.
	 */
	private int direction = -1;
	private Unit distance;
	/**
	 * Integer.MIN_VALUE marks unset for both skews, so any other value, negative included, is
	 * written.
	 */
	private int horizontalSkew = Integer.MIN_VALUE;
	private int verticalSkew = Integer.MIN_VALUE;
	/**
	 * Defaults to false, which is never written; only true appears as rotWithShape="1".
	 */
	private boolean rotateWithShape;
	/**
	 * Scaling factors are written unless they hold the -1 marker, so negative values are kept.
	 */
	private int horizontalScalingFactor = -1;
	private int verticalScalingFactor = -1;

	public OuterShadowEffect() {

	}

	OuterShadowEffect(InternalXMLStreamReader parser) throws XMLStreamException {
		readAttributes(parser);
	}

	private void readAttributes(InternalXMLStreamReader parser)
			throws XMLStreamException {
		String algnAttributeValue = parser.get().getAttributeValue(null, "algn");
		String blurRadAttributeValue = parser.get().getAttributeValue(null,
				"blurRad");
		String dirAttributeValue = parser.get().getAttributeValue(null, "dir");
		String distAttributeValue = parser.get().getAttributeValue(null, "dist");
		String kxAttributeValue = parser.get().getAttributeValue(null, "kx");
		String kyAttributeValue = parser.get().getAttributeValue(null, "ky");
		String rotWithShapeAttributeValue = parser.get().getAttributeValue(null,
				"rotWithShape");
		String sxAttributeValue = parser.get().getAttributeValue(null, "sx");
		String syAttributeValue = parser.get().getAttributeValue(null, "sy");

		// Each attribute keeps its marker when absent or empty; dir, kx, ky, sx and sy go through
		// Integer.parseInt, so non-integer text throws NumberFormatException.
		if (algnAttributeValue != null && algnAttributeValue.length() > 0) {
			alignment = DrawingEnumUtil.parseRectangleAlignment(algnAttributeValue);
		}

		if (blurRadAttributeValue != null && blurRadAttributeValue.length() > 0) {
			blurRadius = new Unit(blurRadAttributeValue);
		}

		if (dirAttributeValue != null && dirAttributeValue.length() > 0) {
			direction = Integer.parseInt(dirAttributeValue);
		}

		if (distAttributeValue != null && distAttributeValue.length() > 0) {
			distance = new Unit(distAttributeValue);
		}

		if (kxAttributeValue != null && kxAttributeValue.length() > 0) {
			horizontalSkew = Integer.parseInt(kxAttributeValue);
		}

		if (kyAttributeValue != null && kyAttributeValue.length() > 0) {
			verticalSkew = Integer.parseInt(kyAttributeValue);
		}

		if (rotWithShapeAttributeValue != null && rotWithShapeAttributeValue.length() > 0) {
			rotateWithShape = DrawingEnumUtil.parseBoolean(rotWithShapeAttributeValue);
		}

		if (sxAttributeValue != null && sxAttributeValue.length() > 0) {
			horizontalScalingFactor = Integer.parseInt(sxAttributeValue);
		}

		if (syAttributeValue != null && syAttributeValue.length() > 0) {
			verticalScalingFactor = Integer.parseInt(syAttributeValue);
		}

		// Each pass tests the current event against the six color start tags, then checks for the
		// outerShdw end tag, then advances one event; the reader must start on the outerShdw start
		// tag and ends on its end tag.
		while (true) {
			if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get()
					.getNamespaceURI() != null && parser.get().getLocalName()
					.equals("hslClr")
					&& parser
							.get()
							.getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Each color class receives the same reader and reads its own element; if several
				// color children appear, the last one read replaces the earlier ones.
				colorChoice = new HslColor(parser);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get()
					.getNamespaceURI() != null && parser.get().getLocalName()
					.equals("prstClr")
					&& parser
							.get()
							.getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new PresetColor(parser);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get()
					.getNamespaceURI() != null && parser.get().getLocalName()
					.equals("schemeClr")
					&& parser
							.get()
							.getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SchemeColor(parser);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get()
					.getNamespaceURI() != null && parser.get().getLocalName()
					.equals("scrgbClr")
					&& parser
							.get()
							.getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbColor(parser);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get()
					.getNamespaceURI() != null && parser.get().getLocalName()
					.equals("srgbClr")
					&& parser
							.get()
							.getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbHexColor(parser);
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get()
					.getNamespaceURI() != null && parser.get().getLocalName()
					.equals("sysClr")
					&& parser
							.get()
							.getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SystemColor(parser);
			}

			// This check runs after any color constructor has returned, on whatever event that
			// constructor left the reader at.
			if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get()
					.getNamespaceURI() != null && parser.get().getLocalName()
					.equals("outerShdw")
					&& parser
							.get()
							.getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			parser.get().next();
		}
	}

	@Override
	public OuterShadowEffect clone() {
		// Units and the color are copied with their own clone methods, while the ints, the boolean
		// and the enum are copied by value.
		OuterShadowEffect elementCopy = new OuterShadowEffect();

		if (colorChoice != null) {
			elementCopy.colorChoice = colorChoice.clone();
		}

		elementCopy.alignment = alignment;

		if (blurRadius != null) {
			elementCopy.blurRadius = blurRadius.clone();
		}

		elementCopy.direction = direction;

		if (distance != null) {
			elementCopy.distance = distance.clone();
		}

		elementCopy.horizontalSkew = horizontalSkew;
		elementCopy.verticalSkew = verticalSkew;
		elementCopy.rotateWithShape = rotateWithShape;
		elementCopy.horizontalScalingFactor = horizontalScalingFactor;
		elementCopy.verticalScalingFactor = verticalScalingFactor;

		return elementCopy;
	}

	@Override
	public String toString() {
		// Attributes are written in a fixed order (blurRad, dist, dir, sx, sy, kx, ky, algn,
		// rotWithShape) that differs from the reading order; e.g. with only direction 0 and
		// rotateWithShape set the result is <a:outerShdw dir="0" rotWithShape="1"></a:outerShdw>.
		String tag = "<a:outerShdw";

		if (blurRadius != null) {
			tag += " blurRad=" + "\"" + blurRadius.toEnglishMetricUnit() + "\"";
		}

		if (distance != null) {
			tag += " dist=" + "\"" + distance.toEnglishMetricUnit() + "\"";
		}

		if (direction >= 0) {
			tag += " dir=" + "\"" + direction + "\"";
		}

		if (horizontalScalingFactor != -1) {
			tag += " sx=" + "\"" + horizontalScalingFactor + "\"";
		}

		if (verticalScalingFactor != -1) {
			tag += " sy=" + "\"" + verticalScalingFactor + "\"";
		}

		if (horizontalSkew > Integer.MIN_VALUE) {
			tag += " kx=" + "\"" + horizontalSkew + "\"";
		}

		if (verticalSkew > Integer.MIN_VALUE) {
			tag += " ky=" + "\"" + verticalSkew + "\"";
		}

		if (alignment != RectangleAlignment.NONE) {
			// The enum is turned into attribute text by DrawingEnumUtil.formatRectangleAlignment;
			// NONE is the marker and is never passed to it.
			tag += " algn=" + "\"" + DrawingEnumUtil.formatRectangleAlignment(alignment) + "\"";
		}

		if (rotateWithShape) {
			tag += " rotWithShape=\"1\"";
		}

		// The start tag is always closed with > and a separate end tag, even when no color
		// follows.
		tag += ">";

		if (colorChoice != null) {
			tag += colorChoice.toString();
		}

		tag += "</a:outerShdw>";

		return tag;
	}

	public ColorChoice getColorChoice() {
		return colorChoice;
	}

	/**
	 * Stores the given color as is; passing null makes toString write no color child.
	 */
	public void setColorChoice(ColorChoice colorChoice) {
		this.colorChoice = colorChoice;
	}

	public RectangleAlignment getAlignment() {
		return alignment;
	}

	/**
	 * Setting NONE removes algn from the output.
	 */
	public void setAlignment(RectangleAlignment alignment) {
		this.alignment = alignment;
	}

	public Unit getBlurRadius() {
		return blurRadius;
	}

	public void setBlurRadius(Unit blurRadius) {
		this.blurRadius = blurRadius;
	}

	public int getDirection() {
		return direction;
	}

	/**
	 * Setting -1 or any other negative direction makes toString leave dir out.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	public Unit getDistance() {
		return distance;
	}

	public void setDistance(Unit distance) {
		this.distance = distance;
	}

	public int getHorizontalSkew() {
		return horizontalSkew;
	}

	/**
	 * Passing Integer.MIN_VALUE turns the skew back to unset.
	 */
	public void setHorizontalSkew(int horizontalSkew) {
		this.horizontalSkew = horizontalSkew;
	}

	public int getVerticalSkew() {
		return verticalSkew;
	}

	public void setVerticalSkew(int verticalSkew) {
		this.verticalSkew = verticalSkew;
	}

	public boolean isRotateWithShape() {
		return rotateWithShape;
	}

	public void setRotateWithShape(boolean rotateWithShape) {
		this.rotateWithShape = rotateWithShape;
	}

	public int getHorizontalScalingFactor() {
		return horizontalScalingFactor;
	}

	public void setHorizontalScalingFactor(int horizontalScalingFactor) {
		this.horizontalScalingFactor = horizontalScalingFactor;
	}

	public int getVerticalScalingFactor() {
		return verticalScalingFactor;
	}

	public void setVerticalScalingFactor(int verticalScalingFactor) {
		this.verticalScalingFactor = verticalScalingFactor;
	}
}
