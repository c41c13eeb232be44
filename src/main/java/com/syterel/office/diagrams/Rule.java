/*
 * Holds the attributes of one diagram rule element: a constraint type, the relationship and name
 * it targets, a point type, and numeric value, factor and max. parseElement reads the attributes
 * from the rule start element, then skips events to the matching end and ignores any content.
 * toString writes the attributes back as a self-closing dgm:rule element. Enums use NONE and
 * doubles use Integer.MIN_VALUE as absent markers, while NaN is kept as a present value of its
 * own.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class Rule
{
	/**
	 * A double equal to Integer.MIN_VALUE means absent. toString writes the number only when it is
	 * NaN or strictly greater than that marker, so any value at or below it is dropped.
	 */
	private double factor = Integer.MIN_VALUE;
	private ConstraintRelationship forConstraint = ConstraintRelationship.NONE;
	private String forName;
	private double maxValue = Integer.MIN_VALUE;
	private ElementType pointType = ElementType.NONE;
	private ConstraintType type = ConstraintType.NONE;
	private double value = Integer.MIN_VALUE;

	public Rule()
	{

	}

	Rule(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElement(reader);
	}

	private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		forName = reader.get().getAttributeValue(null, "forName");
		String factorText = reader.get().getAttributeValue(null, "fact");
		String forConstraintText = reader.get().getAttributeValue(null, "for");
		String maxValueText = reader.get().getAttributeValue(null, "max");
		String pointTypeText = reader.get().getAttributeValue(null, "ptType");
		String typeText = reader.get().getAttributeValue(null, "type");
		String valueText = reader.get().getAttributeValue(null, "val");

		// The texts NaN and INF are matched literally and stored as NaN before parsing. Other text
		// goes to Double.parseDouble, whose NumberFormatException propagates; missing or empty
		// text keeps the absent marker.
		if(factorText != null && factorText.length() > 0)
		{
			if(factorText.equals("NaN") || factorText.equals("INF"))
			{
				factor = Double.NaN;
			}
			else
			{
				factor = Double.parseDouble(factorText);
			}
		}

		// Enum attributes are decoded by ValueCodec. Missing or empty text leaves NONE, which
		// toString treats as absent.
		if(forConstraintText != null && forConstraintText.length() > 0)
		{
			forConstraint = ValueCodec.parseConstraintRelationship(forConstraintText);
		}

		if(maxValueText != null && maxValueText.length() > 0)
		{
			if(maxValueText.equals("NaN") || maxValueText.equals("INF"))
			{
				maxValue = Double.NaN;
			}
			else
			{
				maxValue = Double.parseDouble(maxValueText);
			}
		}

		if(pointTypeText != null && pointTypeText.length() > 0)
		{
			pointType = ValueCodec.parseElementType(pointTypeText);
		}

		if(typeText != null && typeText.length() > 0)
		{
			type = ValueCodec.parseConstraintType(typeText);
		}

		if(valueText != null && valueText.length() > 0)
		{
			if(valueText.equals("NaN") || valueText.equals("INF"))
			{
				value = Double.NaN;
			}
			else
			{
				value = Double.parseDouble(valueText);
			}
		}

		// Stops at the first rule end element in the diagram namespace without moving past it, so
		// the caller resumes on that end event.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rule") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Rule clone()
	{
		Rule copy = new Rule();

		copy.factor = factor;
		copy.forConstraint = forConstraint;
		copy.forName = forName;
		copy.maxValue = maxValue;
		copy.pointType = pointType;
		copy.type = type;
		copy.value = value;

		return copy;
	}

	/**
	 * Attributes are written in a fixed order: type, for, forName, ptType, then val, fact and max.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		if(type != ConstraintType.NONE)
		{
			attributes = " type=\"" + ValueCodec.formatConstraintType(type) + "\"";
		}

		if(forConstraint != ConstraintRelationship.NONE)
		{
			attributes += " for=\"" + ValueCodec.formatConstraintRelationship(forConstraint) + "\"";
		}

		if(forName != null)
		{
			attributes += " forName=\"" + Util.encodeEscapeCharacters(forName) + "\"";
		}

		if(pointType != ElementType.NONE)
		{
			attributes += " ptType=\"" + ValueCodec.formatElementType(pointType) + "\"";
		}

		// NaN is tested first because any comparison with NaN is false, and the greater-than
		// branch alone would drop it. Double.toString writes, for example, 1 as 1.0 and 0.5 as
		// 0.5.
		if(Double.isNaN(value))
		{
			attributes += " val=\"NaN\"";
		}
		else if(value > Integer.MIN_VALUE)
		{
			attributes += " val=\"" + Double.toString(value) + "\"";
		}

		if(Double.isNaN(factor))
		{
			attributes += " fact=\"NaN\"";
		}
		else if(factor > Integer.MIN_VALUE)
		{
			attributes += " fact=\"" + Double.toString(factor) + "\"";
		}

		if(Double.isNaN(maxValue))
		{
			attributes += " max=\"NaN\"";
		}
		else if(maxValue > Integer.MIN_VALUE)
		{
			attributes += " max=\"" + Double.toString(maxValue) + "\"";
		}

		String stringBuilder = "";

		stringBuilder += "<dgm:rule" + attributes + "/>";
		return stringBuilder;
	}

	public double getFactor()
	{
		return factor;
	}

	public void setFactor(double factor)
	{
		this.factor = factor;
	}

	public ConstraintRelationship getForConstraint()
	{
		return forConstraint;
	}

	public void setForConstraint(ConstraintRelationship forConstraint)
	{
		this.forConstraint = forConstraint;
	}

	public String getForName()
	{
		return forName;
	}

	public void setForName(String forName)
	{
		this.forName = forName;
	}

	public double getMaxValue()
	{
		return maxValue;
	}

	public void setMaxValue(double maxValue)
	{
		this.maxValue = maxValue;
	}

	public ElementType getPointType()
	{
		return pointType;
	}

	public void setPointType(ElementType pointType)
	{
		this.pointType = pointType;
	}

	public ConstraintType getType()
	{
		return type;
	}

	public void setType(ConstraintType type)
	{
		this.type = type;
	}

	public double getValue()
	{
		return value;
	}

	public void setValue(double val)
	{
		value = val;
	}
}
