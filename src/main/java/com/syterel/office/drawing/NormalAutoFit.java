/*
 * Holds the fontScale and lnSpcReduction values of a DrawingML normAutofit element as doubles and
 * writes them back as a self-closing a:normAutofit tag. -1 in either field means unset. The parser
 * constructor reads both attributes from the current start tag, then advances the reader to the
 * matching normAutofit end tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class NormalAutoFit {
	private double fontScale = -1;
	private double lineSpaceReduction = -1;

	public NormalAutoFit() {

	}

	public NormalAutoFit(double fontScale, double lineSpaceReduction) {
		this.fontScale = fontScale;
		this.lineSpaceReduction = lineSpaceReduction;
	}

	NormalAutoFit(InternalXMLStreamReader parser) throws XMLStreamException {
		readAttributes(parser);
	}

	private void readAttributes(InternalXMLStreamReader parser)
			throws XMLStreamException {
		String fontScaleAttributeValue = parser.get().getAttributeValue(null,
				"fontScale");
		String lnSpcReductionAttributeValue = parser.get().getAttributeValue(
				null, "lnSpcReduction");

		// Empty or absent attributes keep -1, and non-numeric text makes parseDouble throw
		// NumberFormatException.
		if (fontScaleAttributeValue != null && fontScaleAttributeValue.length() > 0) {
			fontScale = Double.parseDouble(fontScaleAttributeValue);
		}

		if (lnSpcReductionAttributeValue != null && lnSpcReductionAttributeValue.length() > 0) {
			lineSpaceReduction = Double.parseDouble(lnSpcReductionAttributeValue);
		}

		while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get()
				.getNamespaceURI() != null && parser.get().getLocalName()
				.equals("normAutofit")
				&& parser
						.get()
						.getNamespaceURI()
						.equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
			parser.get().next();
		}
	}

	/**
	 * Both fields are primitives, so copying them gives a fully independent instance.
	 */
	@Override
	public NormalAutoFit clone() {
		NormalAutoFit elementCopy = new NormalAutoFit();
		elementCopy.fontScale = this.fontScale;
		elementCopy.lineSpaceReduction = this.lineSpaceReduction;
		return elementCopy;
	}

	@Override
	public String toString() {
		String tag = "<a:normAutofit";

		// Only values from 0 to 100000 inclusive are written, so -1 and anything outside that
		// range are left out; Double.toString keeps the decimal part, e.g. 62500 is written as
		// fontScale="62500.0".
		if (fontScale >= 0 && fontScale <= 100000) {
			tag += " fontScale=" + "\"" + Double.toString(fontScale) + "\"";
		}

		if (lineSpaceReduction >= 0 && lineSpaceReduction <= 100000) {
			tag += " lnSpcReduction=" + "\""
					+ Double.toString(lineSpaceReduction) + "\"";
		}

		tag += "/>";

		return tag;
	}

	public double getFontScale() {
		return fontScale;
	}

	public void setFontScale(double fontScale) {
		this.fontScale = fontScale;
	}

	public double getLineSpaceReduction() {
		return lineSpaceReduction;
	}

	public void setLineSpaceReduction(double lineSpaceReduction) {
		this.lineSpaceReduction = lineSpaceReduction;
	}
}
