/*
 * Holds the formatting settings of an equation array, reads them from an m:eqArrPr element and
 * writes them back as m:eqArrPr text. Every field starts at a default that toString leaves out. A
 * freshly built object therefore serialises to just the opening and closing tags, which isEmpty
 * recognises so EquationArray can skip the element. The reading loop overwrites only fields whose
 * child element appears, so absent children keep those defaults.
 */
package com.syterel.office.word.math;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class EquationArrayProperties {
	private VerticalJustification matrixBaseJustification = VerticalJustification.NONE;
	/**
	 * The two distribution flags have three states: FALSE means the element is absent, TRUE means
	 * present and on, and OFF means present with val 0.
	 */
	private ExtendedBoolean maximumDistribution = ExtendedBoolean.FALSE;
	private ExtendedBoolean objectDistribution = ExtendedBoolean.FALSE;
	private SpacingRule spacingRule = SpacingRule.NONE;
	/**
	 * -1 marks row spacing as unset; toString writes rSp only for values of 0 and above.
	 */
	private int rowSpacing = -1;
	private ControlProperties controlProperties = new ControlProperties();

	public EquationArrayProperties() {

	}

	EquationArrayProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		readProperties(reader);
	}

	/**
	 * Reads from the reader's current event and returns with the reader on the eqArrPr end tag,
	 * not past it. Unrecognised events are passed over by the next() at the bottom of the loop.
	 */
	private void readProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("baseJc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				// A missing val leaves the justification at NONE or at an earlier value.
				if (val != null) {
					matrixBaseJustification = WordEnumUtil.parseVerticalJustification(val);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("maxDist") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				// A missing val yields TRUE, so <m:maxDist/> reads as on; only a val that
				// EnumUtil.parseOnOff reads as false yields OFF. The objDist branch below follows
				// the same rule.
				if (val != null && !EnumUtil.parseOnOff(val)) {
					maximumDistribution = ExtendedBoolean.OFF;
				} else {
					maximumDistribution = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("objDist") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if (val != null && !EnumUtil.parseOnOff(val)) {
					objectDistribution = ExtendedBoolean.OFF;
				} else {
					objectDistribution = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rSpRule") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if (val != null) {
					spacingRule = WordEnumUtil.parseSpacingRule(val);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				// An empty or non-numeric val makes Integer.parseInt throw NumberFormatException.
				if (val != null) {
					rowSpacing = Integer.parseInt(val);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ctrlPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				controlProperties = new ControlProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("eqArrPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Enum fields are copied by reference and rowSpacing by value, while controlProperties is
	 * cloned, so the copy can be edited independently.
	 */
	@Override
	public EquationArrayProperties clone() {
		EquationArrayProperties equationArrayProperties = new EquationArrayProperties();
		equationArrayProperties.controlProperties = controlProperties.clone();
		equationArrayProperties.matrixBaseJustification = matrixBaseJustification;
		equationArrayProperties.maximumDistribution = maximumDistribution;
		equationArrayProperties.objectDistribution = objectDistribution;
		equationArrayProperties.rowSpacing = rowSpacing;
		equationArrayProperties.spacingRule = spacingRule;

		return equationArrayProperties;
	}

	@Override
	public String toString() {
		// Elements follow a fixed order: baseJc, maxDist, objDist, rSpRule, rSp, ctrlPr. For
		// example, maximumDistribution OFF and rowSpacing 3, with everything else at its default,
		// give <m:eqArrPr><m:maxDist m:val="0"/><m:rSp m:val="3"/></m:eqArrPr>.
		String str = "<m:eqArrPr>";

		if (matrixBaseJustification != VerticalJustification.NONE) {
			// Reassigning gives the same text as appending, because str holds only the opening tag
			// at this point.
			str = "<m:eqArrPr>" + "<m:baseJc m:val=\"" + WordEnumUtil.parseVerticalJustification(matrixBaseJustification) + "\"/>";
		}

		if (maximumDistribution != ExtendedBoolean.FALSE) {
			if (maximumDistribution == ExtendedBoolean.TRUE) {
				str += "<m:maxDist/>";
			} else {
				str += "<m:maxDist m:val=\"0\"/>";
			}
		}

		if (objectDistribution != ExtendedBoolean.FALSE) {
			if (objectDistribution == ExtendedBoolean.TRUE) {
				str += "<m:objDist/>";
			} else {
				str += "<m:objDist m:val=\"0\"/>";
			}
		}

		if (spacingRule != SpacingRule.NONE) {
			str += "<m:rSpRule m:val=\"" + WordEnumUtil.parseSpacingRule(spacingRule) + "\"/>";
		}

		if (rowSpacing >= 0) {
			str += "<m:rSp m:val=\"" + rowSpacing + "\"/>";
		}

		String controlPropertiesString = controlProperties.toString();

		if (!ControlProperties.isEmpty(controlPropertiesString)) {
			str += controlPropertiesString;
		}

		str += "</m:eqArrPr>";

		return str;
	}

	/**
	 * Compares against the exact text toString produces when nothing is set, so the opening and
	 * closing tags in toString must stay in step with this literal.
	 */
	static boolean isEmpty(String value) {
		return value.equals("<m:eqArrPr></m:eqArrPr>");
	}

	public VerticalJustification getMatrixBaseJustification() {
		return matrixBaseJustification;
	}

	public void setMatrixBaseJustification(VerticalJustification value) {
		matrixBaseJustification = value;
	}

	public ExtendedBoolean getMaximumDistribution() {
		return maximumDistribution;
	}

	public void setMaximumDistribution(ExtendedBoolean value) {
		maximumDistribution = value;
	}

	public ExtendedBoolean getObjectDistribution() {
		return objectDistribution;
	}

	public void setObjectDistribution(ExtendedBoolean value) {
		objectDistribution = value;
	}

	public SpacingRule getSpacingRule() {
		return spacingRule;
	}

	public void setSpacingRule(SpacingRule value) {
		spacingRule = value;
	}

	public int getRowSpacing() {
		return rowSpacing;
	}

	public void setRowSpacing(int value) {
		rowSpacing = value;
	}

	/**
	 * Returns the live instance, not a copy; with no setter, callers change control properties
	 * through this reference.
	 */
	public ControlProperties getControlProperties() {
		return controlProperties;
	}
}
