/*
 * Models one constr element in the diagram namespace. Reading takes every attribute as a string
 * first, then converts each present, non-empty one: relationships, element types and constraint
 * types go through ValueCodec, op is matched inline, and fact and val become doubles. toString
 * writes the fields back through the matching ValueCodec format methods as a self-closing
 * dgm:constr element. It leaves out every field still at its unset marker: NONE for enums, null
 * for names and Integer.MIN_VALUE for the numbers.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class Constraint {

	/**
	 * Integer.MIN_VALUE widened to double, -2147483648.0, marks fact as unset. toString writes
	 * fact only for values strictly greater than this, so setting exactly that number also hides
	 * it.
	 */
	private double factor = Integer.MIN_VALUE;
	private ConstraintRelationship forConstraint = ConstraintRelationship.NONE;
	private String forName;

	private BooleanOperator booleanOperator = BooleanOperator.NONE;
	private ElementType pointType = ElementType.NONE;
	private ConstraintRelationship referenceFor = ConstraintRelationship.NONE;
	private String referenceForName;
	private ElementType referencePointType = ElementType.NONE;
	private ConstraintType referenceType = ConstraintType.NONE;
	private ConstraintType type = ConstraintType.NONE;
	/**
	 * Uses the same unset marker and the same output rule as factor.
	 */
	private double value = Integer.MIN_VALUE;

	public Constraint() {

	}

	/**
	 * The reader must stand on the constr start element. On return it stands on the matching end
	 * element, and the caller advances past it.
	 */
	Constraint(InternalXMLStreamReader reader) throws XMLStreamException {
		readFromXml(reader);
	}

	private void readFromXml(InternalXMLStreamReader reader) throws XMLStreamException {
		forName = reader.get().getAttributeValue(null, "forName");
		referenceForName = reader.get().getAttributeValue(null, "refForName");

		// Collecting all the strings first lets each conversion below deal only with null or empty
		// text before converting.
		String factorString = reader.get().getAttributeValue(null, "fact");
		String forConstraintString = reader.get().getAttributeValue(null, "for");
		String booleanOperatorString = reader.get().getAttributeValue(null, "op");
		String pointTypeString = reader.get().getAttributeValue(null, "ptType");
		String referenceForString = reader.get().getAttributeValue(null, "refFor");
		String referencePointTypeString = reader.get().getAttributeValue(null, "refPtType");
		String referenceTypeString = reader.get().getAttributeValue(null, "refType");
		String typeString = reader.get().getAttributeValue(null, "type");
		String valueString = reader.get().getAttributeValue(null, "val");

		if (factorString != null && factorString.length() > 0) {
			// The two strings checked here become Double.NaN without being parsed. Any other text
			// goes to Double.parseDouble, which accepts forms such as 0.5 or 1e3 and throws
			// NumberFormatException otherwise.
			if (factorString.equals("NaN") || factorString.equals("INF")) {
				factor = Double.NaN;
			} else {
				factor = Double.parseDouble(factorString);
			}
		}

		if (forConstraintString != null && forConstraintString.length() > 0) {
			// The same codec formats this value in toString, so whether a value reads back
			// unchanged depends on ValueCodec's parse and format methods agreeing.
			forConstraint = ValueCodec.parseConstraintRelationship(forConstraintString);
		}

		// Matching is exact. "none" sets NONE explicitly, and any unrecognised string leaves it at
		// NONE as well. Either way toString then omits op.
		if (booleanOperatorString != null && booleanOperatorString.length() > 0) {
			if (booleanOperatorString != null && booleanOperatorString.equals("equ")) {
				booleanOperator = BooleanOperator.EQUAL;
			} else if (booleanOperatorString != null && booleanOperatorString.equals("gte")) {
				booleanOperator = BooleanOperator.GREATER_THAN_OR_EQUAL_TO;
			} else if (booleanOperatorString != null && booleanOperatorString.equals("lte")) {
				booleanOperator = BooleanOperator.LESS_THAN_OR_EQUAL_TO;
			} else if (booleanOperatorString != null && booleanOperatorString.equals("none")) {
				booleanOperator = BooleanOperator.NONE;
			}
		}

		if (pointTypeString != null && pointTypeString.length() > 0) {
			pointType = ValueCodec.parseElementType(pointTypeString);
		}

		if (referenceForString != null && referenceForString.length() > 0) {
			referenceFor = ValueCodec.parseConstraintRelationship(referenceForString);
		}

		if (referencePointTypeString != null && referencePointTypeString.length() > 0) {
			referencePointType = ValueCodec.parseElementType(referencePointTypeString);
		}

		if (referenceTypeString != null && referenceTypeString.length() > 0) {
			referenceType = ValueCodec.parseConstraintType(referenceTypeString);
		}

		if (typeString != null && typeString.length() > 0) {
			type = ValueCodec.parseConstraintType(typeString);
		}

		// Converted by the same rules as fact above.
		if (valueString != null && valueString.length() > 0) {
			if (valueString.equals("NaN") || valueString.equals("INF")) {
				value = Double.NaN;
			} else {
				value = Double.parseDouble(valueString);
			}
		}

		// Skips any child content up to the end element named constr in the diagram namespace,
		// leaving the reader on that end element.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
				&& reader.get().getLocalName().equals("constr") && reader.get().getNamespaceURI()
				.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))) {
			reader.get().next();
		}
	}

	@Override
	public Constraint clone() {
		// All fields are doubles, Strings or enum constants, so copying them field by field yields
		// an independent copy.
		Constraint clonedConstr = new Constraint();
		clonedConstr.factor = this.factor;
		clonedConstr.forConstraint = this.forConstraint;
		clonedConstr.forName = this.forName;
		clonedConstr.pointType = this.pointType;
		clonedConstr.booleanOperator = this.booleanOperator;
		clonedConstr.referenceFor = this.referenceFor;
		clonedConstr.referenceForName = this.referenceForName;
		clonedConstr.referencePointType = this.referencePointType;
		clonedConstr.referenceType = this.referenceType;
		clonedConstr.type = this.type;
		clonedConstr.value = this.value;
		return clonedConstr;
	}

	/**
	 * Return the xml representation of the object.
	 * 
	 * @return The object as xml string.
	 */
	@Override
	public String toString() {
		String xml = "";

		// Attributes are written in this fixed order regardless of input order: type, for,
		// forName, ptType, refType, refFor, refForName, refPtType, op, val, fact.
		if (type != ConstraintType.NONE) {
			xml += " type=\"" + ValueCodec.formatConstraintType(type) + "\"";
		}

		if (forConstraint != ConstraintRelationship.NONE) {
			xml += " for=\"" + ValueCodec.formatConstraintRelationship(forConstraint) + "\"";
		}

		if (forName != null) {
			xml += " forName=\"" + Util.encodeEscapeCharacters(forName) + "\"";
		}

		if (pointType != ElementType.NONE) {
			xml += " ptType=\"" + ValueCodec.formatElementType(pointType) + "\"";
		}

		if (referenceType != ConstraintType.NONE) {
			xml += " refType=\"" + ValueCodec.formatConstraintType(referenceType) + "\"";
		}

		if (referenceFor != ConstraintRelationship.NONE) {
			xml += " refFor=\"" + ValueCodec.formatConstraintRelationship(referenceFor) + "\"";
		}

		if (referenceForName != null) {
			xml += " refForName=\"" + Util.encodeEscapeCharacters(referenceForName) + "\"";
		}

		if (referencePointType != ElementType.NONE) {
			xml += " refPtType=\"" + ValueCodec.formatElementType(referencePointType) + "\"";
		}

		if (booleanOperator != BooleanOperator.NONE) {
			xml += " op=\"";

			// The else branch writes "none" for any other constant. With the NONE check above,
			// none of the four constants matched in readFromXml reaches it.
			if (booleanOperator == BooleanOperator.EQUAL) {
				xml += "equ";
			} else if (booleanOperator == BooleanOperator.GREATER_THAN_OR_EQUAL_TO) {
				xml += "gte";
			} else if (booleanOperator == BooleanOperator.LESS_THAN_OR_EQUAL_TO) {
				xml += "lte";
			} else {
				xml += "none";
			}

			xml += "\"";
		}

		// NaN compares false with every number, so a NaN value is omitted like the unset marker.
		// Double.toString always writes a fraction or exponent: 2 becomes val="2.0" and 1.0E7
		// stays in exponent form.
		if (value > Integer.MIN_VALUE) {
			xml += " val=\"" + Double.toString(value) + "\"";
		}

		if (factor > Integer.MIN_VALUE) {
			xml += " fact=\"" + Double.toString(factor) + "\"";
		}

		// Only attributes are written; content skipped during reading is not kept.
		return "<dgm:constr" + xml + "/>";
	}

	public double getFactor() {
		return factor;
	}

	public void setFactor(double factor) {
		this.factor = factor;
	}

	public ConstraintRelationship getForConstraint() {
		return forConstraint;
	}

	public void setForConstraint(ConstraintRelationship forConstraint) {
		this.forConstraint = forConstraint;
	}

	public String getForName() {
		return forName;
	}

	public void setForName(String forName) {
		this.forName = forName;
	}

	public BooleanOperator getBooleanOperator() {
		return booleanOperator;
	}

	public void setBooleanOperator(BooleanOperator booleanOperator) {
		this.booleanOperator = booleanOperator;
	}

	public ElementType getPointType() {
		return pointType;
	}

	public void setPointType(ElementType pointType) {
		this.pointType = pointType;
	}

	public ConstraintRelationship getReferenceFor() {
		return referenceFor;
	}

	public void setReferenceFor(ConstraintRelationship referenceFor) {
		this.referenceFor = referenceFor;
	}

	public String getReferenceForName() {
		return referenceForName;
	}

	public void setReferenceForName(String referenceForName) {
		this.referenceForName = referenceForName;
	}

	public ElementType getReferencePointType() {
		return referencePointType;
	}

	public void setReferencePointType(ElementType referencePointType) {
		this.referencePointType = referencePointType;
	}

	public ConstraintType getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(ConstraintType referenceType) {
		this.referenceType = referenceType;
	}

	public ConstraintType getType() {
		return type;
	}

	public void setType(ConstraintType type) {
		this.type = type;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
