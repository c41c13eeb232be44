/*
 * Holds the document-wide math formatting settings of an Office Math mathPr element and writes
 * them back as XML text. The reader constructor walks the stream forward and sets a field for each
 * recognized child element until the closing mathPr. Each field starts at a "not set" marker: -1
 * for integers, NONE for the enums, FALSE for the on/off flags and null for the font. toString
 * skips every field still at its marker, so its output holds only the values that were read or
 * set. clone copies all sixteen fields into a new instance, and isEmpty recognizes the string
 * toString gives when nothing is set.
 */
package com.syterel.office.word.math;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class MathProperties
{
	/**
	 * Null means not set; toString writes mathFont only when this is non-null.
	 */
	private String font;
	/**
	 * NONE means not set, so toString leaves out brkBin; the other enum fields below follow the
	 * same rule.
	 */
	private BinaryOperatorBreak binaryOperatorBreak = BinaryOperatorBreak.NONE;
	private BinarySubtractionBreak binarySubtractionBreak = BinarySubtractionBreak.NONE;
	private Justification defaultJustification = Justification.NONE;
	/**
	 * Three states: FALSE means the element was absent, TRUE means present with no val or a val
	 * read as on, and OFF means present with a val read as off; toString writes TRUE as a bare
	 * element and OFF with val="0".
	 */
	private ExtendedBoolean displayDefaults = ExtendedBoolean.FALSE;
	/**
	 * -1 marks not set; toString writes only values of 0 or more, so any negative value is dropped
	 * from the output, not just -1.
	 */
	private int interEquationSpacing = -1;
	private LimitLocation integralLimitLocations = LimitLocation.NONE;
	private int intraEquationSpacing = -1;
	private int leftMargin = -1;
	private LimitLocation naryLimitLocation = LimitLocation.NONE;
	private int postEquationSpacing = -1;
	private int preEquationSpacing = -1;
	private int rightMargin = -1;
	private ExtendedBoolean smallFraction = ExtendedBoolean.FALSE;
	private int wrapIndent = -1;
	private ExtendedBoolean wrapRight = ExtendedBoolean.FALSE;
	
	/**
	 * Leaves every field at its not-set marker; clone starts from this before copying values
	 * across.
	 */
	public MathProperties()
	{
		
	}
	
	/**
	 * When this returns, the reader sits on the mathPr end element rather than past it, so the
	 * caller decides how to move on from there.
	 */
	public MathProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{                                                                                   
		readProperties(reader);
	}
	
	private void readProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Each pass inspects the current event once, then advances; the chain handles at most one
		// start element per event.
		while(true)
		{
			// A match needs a start element, the exact local name and the math namespace; elements
			// with other names or namespaces fall through untouched. The null checks keep equals
			// from being called on a missing name or namespace.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("brkBin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				// The val attribute is looked up in the math namespace too, so a val without that
				// namespace is not found here.
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				// A missing or empty val leaves the field as it was, so an element like brkBin
				// with no value has no effect.
				if(attributeValue != null && attributeValue.length() > 0)
				{
					binaryOperatorBreak = WordEnumUtil.parseBinaryOperatorBreak(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("brkBinSub") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					binarySubtractionBreak = WordEnumUtil.parseBinarySubtractionBreak(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("defJc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					defaultJustification = WordEnumUtil.parseJustification(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dispDef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				// A missing val counts as on, so a bare dispDef gives TRUE; only a val that
				// parseOnOff reads as false gives OFF.
				if(attributeValue != null && !EnumUtil.parseOnOff(attributeValue))
				{
					displayDefaults = ExtendedBoolean.OFF;
				}
				else
				{
					displayDefaults = ExtendedBoolean.TRUE;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("interSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException on text that is not a whole
					// number, and that unchecked exception leaves the constructor with the fields
					// parsed so far already set.
					interEquationSpacing = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("intLim") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					integralLimitLocations = WordEnumUtil.parseLimitLocation(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("intraSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					intraEquationSpacing = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lMargin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					leftMargin = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("mathFont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				// Unlike the other elements, an empty val is accepted here, so font can become ""
				// and toString then writes mathFont with an empty val.
				if(attributeValue != null)
				{
					font = attributeValue;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("naryLim") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					naryLimitLocation = WordEnumUtil.parseLimitLocation(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("postSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					postEquationSpacing = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("preSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					preEquationSpacing = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rMargin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					rightMargin = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("smallFrac") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				// Same three-state reading as dispDef: a bare smallFrac gives TRUE and an off val
				// gives OFF.
				if(attributeValue != null && !EnumUtil.parseOnOff(attributeValue))
				{
					smallFraction = ExtendedBoolean.OFF;
				}
				else
				{
					smallFraction = ExtendedBoolean.TRUE;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrapIndent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if(attributeValue != null && attributeValue.length() > 0)
				{
					wrapIndent = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrapRight") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				// Same three-state reading as dispDef and smallFrac.
				if(attributeValue != null && !EnumUtil.parseOnOff(attributeValue))
				{
					wrapRight = ExtendedBoolean.OFF;
				}
				else
				{
					wrapRight = ExtendedBoolean.TRUE;
				}
			}

			// This end check runs on the same event as the start branches above and comes before
			// next(), which is why the loop stops with the reader still on the closing mathPr.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("mathPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				break;
			}

			// Advances to the next event; the value it returns is not used, since every check
			// reads the current event back through reader.get().
			reader.get().next();
		}
	}
	
	/**
	 * Copies each field by plain assignment; the font String is shared with the source, and the
	 * enums and ints need no deeper copy.
	 */
	public MathProperties clone()
	{
		MathProperties mathProperties = new MathProperties();
		mathProperties.binaryOperatorBreak = binaryOperatorBreak;
		mathProperties.binarySubtractionBreak = binarySubtractionBreak;
		mathProperties.defaultJustification = defaultJustification;
		mathProperties.displayDefaults = displayDefaults;
		mathProperties.font = font;
		mathProperties.integralLimitLocations = integralLimitLocations;
		mathProperties.interEquationSpacing = interEquationSpacing;
		mathProperties.intraEquationSpacing = intraEquationSpacing;
		mathProperties.leftMargin = leftMargin;
		mathProperties.naryLimitLocation = naryLimitLocation;
		mathProperties.postEquationSpacing = postEquationSpacing;
		mathProperties.preEquationSpacing = preEquationSpacing;
		mathProperties.rightMargin = rightMargin;
		mathProperties.smallFraction = smallFraction;
		mathProperties.wrapIndent = wrapIndent;
		mathProperties.wrapRight = wrapRight;
		
		return mathProperties;
	}

	/**
	 * Children are written in a fixed order (mathFont, brkBin, brkBinSub, smallFrac, dispDef,
	 * lMargin, rMargin, defJc, preSp, postSp, interSp, intraSp, wrapIndent, wrapRight, intLim,
	 * naryLim). This order does not depend on the order in which readProperties met the elements,
	 * since it accepts them in any order.
	 */
	public String toString()
	{
		String value = "<m:mathPr>";
		
		if(font != null)
		{
			// This replaces the whole string instead of appending, which is correct only because
			// it is the first step; moving it after any other append would throw that earlier
			// output away.
			value = "<m:mathPr><m:mathFont m:val=\"" + Util.encodeEscapeCharacters(font) + "\"/>";
		}
		
		if(binaryOperatorBreak != BinaryOperatorBreak.NONE)
		{
			// The enum is turned back into its attribute text by the WordEnumUtil overload that
			// takes the enum, the reverse of the String overload used when reading.
			value += "<m:brkBin m:val=\"" + WordEnumUtil.parseBinaryOperatorBreak(binaryOperatorBreak) + "\"/>";
		}
		
		if(binarySubtractionBreak != BinarySubtractionBreak.NONE)
		{
			value += "<m:brkBinSub m:val=\"" + WordEnumUtil.parseBinarySubtractionBreak(binarySubtractionBreak) + "\"/>";
		}

		// Example: after reading a bare smallFrac the field is TRUE and gives a bare smallFrac;
		// after reading an off val it is OFF and gives val="0"; FALSE gives nothing.
		if(smallFraction != ExtendedBoolean.FALSE)
		{
			if(smallFraction == ExtendedBoolean.TRUE)
			{
				value += "<m:smallFrac/>";
			}
			else
			{
				value += "<m:smallFrac m:val=\"0\"/>";
			}
		}
		
		if(displayDefaults != ExtendedBoolean.FALSE)
		{
			if(displayDefaults == ExtendedBoolean.TRUE)
			{
				value += "<m:dispDef/>";
			}
			else
			{
				value += "<m:dispDef m:val=\"0\"/>";
			}
		}
		
		// Example: a leftMargin of 0 gives lMargin with val="0", while the default -1 gives
		// nothing; the same test on 0 or more applies to every integer field below.
		if(leftMargin >= 0)
		{
			value += "<m:lMargin m:val=\"" + leftMargin + "\"/>";
		}
		
		if(rightMargin >= 0)
		{
			value += "<m:rMargin m:val=\"" + rightMargin + "\"/>";
		}
		
		if(defaultJustification != Justification.NONE)
		{
			value += "<m:defJc m:val=\"" + WordEnumUtil.parseJustification(defaultJustification) + "\"/>";
		}
		
		if(preEquationSpacing >= 0)
		{
			value += "<m:preSp m:val=\"" + preEquationSpacing + "\"/>";
		}
		
		if(postEquationSpacing >= 0)
		{
			value += "<m:postSp m:val=\"" + postEquationSpacing + "\"/>";
		}
		
		if(interEquationSpacing >= 0)
		{
			value += "<m:interSp m:val=\"" + interEquationSpacing + "\"/>";
		}
		
		if(intraEquationSpacing >= 0)
		{
			value += "<m:intraSp m:val=\"" + intraEquationSpacing + "\"/>";
		}
		
		if(wrapIndent >= 0)
		{
			value += "<m:wrapIndent m:val=\"" + wrapIndent + "\"/>";
		}
		
		// Written like smallFrac and dispDef: FALSE is omitted, TRUE gives a bare element and OFF
		// gives val="0".
		if(wrapRight != ExtendedBoolean.FALSE)
		{
			if(wrapRight == ExtendedBoolean.TRUE)
			{
				value += "<m:wrapRight/>";
			}
			else
			{
				value += "<m:wrapRight m:val=\"0\"/>";
			}
		}
		
		if(integralLimitLocations != LimitLocation.NONE)
		{
			value += "<m:intLim m:val=\"" + WordEnumUtil.parseLimitLocation(integralLimitLocations) + "\"/>";
		}
		
		if(naryLimitLocation != LimitLocation.NONE)
		{
			value += "<m:naryLim m:val=\"" + WordEnumUtil.parseLimitLocation(naryLimitLocation) + "\"/>";
		}
		
		// With every field at its marker, the result is exactly "<m:mathPr></m:mathPr>", the
		// string isEmpty tests for.
		value += "</m:mathPr>";

		return value;
	}
	
	/**
	 * Checks if elements of math properties is empty
	 * 
	 * @param elements
	 * 			the elements of math properties 
	 * 
	 * @return true, if math properties is empty and false otherwise.
	 */
	public static boolean isEmpty(String elements)
	{
		// An exact string match, so it recognizes only toString's output with nothing set, and it
		// throws NullPointerException when elements is null.
		if(elements.equals("<m:mathPr></m:mathPr>"))
		{
			return true;
		}

		return false;
	}
	
	public BinaryOperatorBreak getBinaryOperatorBreak() {
	    return binaryOperatorBreak;
	}

	/**
	 * No check is made here, so a value set to NONE is simply left out of toString's output.
	 */
	public void setBinaryOperatorBreak(BinaryOperatorBreak binaryOperatorBreak) {
	    this.binaryOperatorBreak = binaryOperatorBreak;
	}

	public BinarySubtractionBreak getBinarySubtractionBreak() {
	    return binarySubtractionBreak;
	}

	public void setBinarySubtractionBreak(
	        BinarySubtractionBreak binarySubtractionBreak) {
	    this.binarySubtractionBreak = binarySubtractionBreak;
	}

	public Justification getDefaultJustification() {
	    return defaultJustification;
	}

	public void setDefaultJustification(Justification defaultJustification) {
	    this.defaultJustification = defaultJustification;
	}

	public ExtendedBoolean getDisplayDefaults() {
	    return displayDefaults;
	}

	public void setDisplayDefaults(ExtendedBoolean displayDefaults) {
	    this.displayDefaults = displayDefaults;
	}

	public int getInterEquationSpacing() {
	    return interEquationSpacing;
	}

	/**
	 * Setting -1, or any negative number, hides this spacing from toString again.
	 */
	public void setInterEquationSpacing(int interEquationSpacing) {
	    this.interEquationSpacing = interEquationSpacing;
	}

	public LimitLocation getIntegralLimitLocations() {
	    return integralLimitLocations;
	}

	public void setIntegralLimitLocations(LimitLocation integralLimitLocations) {
	    this.integralLimitLocations = integralLimitLocations;
	}

	public int getIntraEquationSpacing() {
	    return intraEquationSpacing;
	}

	public void setIntraEquationSpacing(int intraEquationSpacing) {
	    this.intraEquationSpacing = intraEquationSpacing;
	}

	public int getLeftMargin() {
	    return leftMargin;
	}

	/**
	 * A negative margin set here is omitted from the XML, just as after construction.
	 */
	public void setLeftMargin(int leftMargin) {
	    this.leftMargin = leftMargin;
	}

	public String getFont() {
	    return font;
	}

	/**
	 * Passing null clears the font so toString writes no mathFont element.
	 */
	public void setFont(String font) {
	    this.font = font;
	}

	public LimitLocation getNaryLimitLocation() {
	    return naryLimitLocation;
	}

	public void setNaryLimitLocation(LimitLocation naryLimitLocation) {
	    this.naryLimitLocation = naryLimitLocation;
	}

	public int getPostEquationSpacing() {
	    return postEquationSpacing;
	}

	public void setPostEquationSpacing(int postEquationSpacing) {
	    this.postEquationSpacing = postEquationSpacing;
	}

	public int getPreEquationSpacing() {
	    return preEquationSpacing;
	}

	public void setPreEquationSpacing(int preEquationSpacing) {
	    this.preEquationSpacing = preEquationSpacing;
	}

	public int getRightMargin() {
	    return rightMargin;
	}

	public void setRightMargin(int rightMargin) {
	    this.rightMargin = rightMargin;
	}

	public ExtendedBoolean getSmallFraction() {
	    return smallFraction;
	}

	/**
	 * Only TRUE and OFF appear in toString's output; FALSE removes smallFrac from it.
	 */
	public void setSmallFraction(ExtendedBoolean smallFraction) {
	    this.smallFraction = smallFraction;
	}

	public int getWrapIndent() {
	    return wrapIndent;
	}

	/**
	 * The indent is written only when it is 0 or more.
	 */
	public void setWrapIndent(int wrapIndent) {
	    this.wrapIndent = wrapIndent;
	}

	public ExtendedBoolean getWrapRight() {
	    return wrapRight;
	}

	/**
	 * Same three-state meaning as smallFraction and displayDefaults.
	 */
	public void setWrapRight(ExtendedBoolean wrapRight) {
	    this.wrapRight = wrapRight;
	}
}
