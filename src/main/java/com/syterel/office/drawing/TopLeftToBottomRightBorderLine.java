/*
 * Holds the line properties read from a DrawingML lnTlToBr element and turns them back into
 * markup. The stream constructor reads attributes and child elements from a reader positioned on
 * the element's start tag. clone makes a copy that shares no list or child object reference with
 * the original, and toString writes the element with the fixed "a" prefix. Unset values are kept
 * as sentinels (NONE enums, -1, false, null), and toString checks each one to decide whether to
 * write that part.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class TopLeftToBottomRightBorderLine {

	/**
	 * Set when a bevel child was read. Bevel and round are independent flags here, and toString
	 * writes each one that is true.
	 */
	private boolean bevelLineJoin;
	/**
	 * Stops of a custom dash pattern, kept in document order; an empty list means no custDash is
	 * written. The list is created once and handed out directly by getDashStops, so callers add
	 * stops through it.
	 */
	private List<DashStop> dashStops = new ArrayList<DashStop>();
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * -1 marks an absent miter element. toString writes miter for any value of zero or more, so a
	 * limit of 0 is kept.
	 */
	private int miterJoinLimit = -1;
	private NoFill noFill;
	private PatternFill patternFill;
	/**
	 * NONE means no prstDash child. The NONE defaults below play the same role for the algn, cap
	 * and cmpd attributes.
	 */
	private PresetLineDash presetLineDash = PresetLineDash.NONE;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;

	private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
	private LineCap cap = LineCap.NONE;
	private CompoundLineType compoundLineType = CompoundLineType.NONE;
	/**
	 * Null when no w attribute was given; it is written back through toEnglishMetricUnit.
	 */
	private Unit lineWidth;

	/**
	 * Leaves every value at its unset sentinel; clone starts from this.
	 */
	public TopLeftToBottomRightBorderLine()
	{

	}

	/**
	 * The reader must sit on the lnTlToBr start tag, because the attributes are taken from the
	 * current event. Parsing stops with the reader on the matching end tag.
	 */
	public TopLeftToBottomRightBorderLine(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElement(reader);
	}

	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The attributes are read before the loop calls next, while the start tag is still the
		// current event; StAX allows attribute access only on a start element.
		String alignmentValue = reader.get().getAttributeValue(null, "algn");
		String capValue = reader.get().getAttributeValue(null, "cap");
		String compoundValue = reader.get().getAttributeValue(null, "cmpd");		
		String widthValue = reader.get().getAttributeValue(null, "w");

		// An empty attribute value is treated like a missing one and leaves the default in place.
		if (alignmentValue != null && alignmentValue.length() > 0)
		{
			strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(alignmentValue);
		}

		if (capValue != null && capValue.length() > 0)
		{
			cap = DrawingEnumUtil.parseLineCap(capValue);
		}

		if (compoundValue != null && compoundValue.length() > 0)
		{
			compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundValue);
		}

		if (widthValue != null && widthValue.length() > 0)
		{
			lineWidth = new Unit(widthValue);
		}

		// Walks the events one at a time until the lnTlToBr end tag in the DrawingML main
		// namespace. Each pass tests the current event against the known child start tags, then
		// checks for the closing tag, then advances. On the first pass the current event is the
		// lnTlToBr start tag itself, which matches no branch and is stepped over. Children may
		// come in any order, and a repeated child replaces the earlier value.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bevelLineJoin = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Collects each ds start tag until the custDash end tag. This loop stops on that
				// end tag without advancing, so the outer end check fails and the outer next moves
				// past it. A second custDash appends to the same list.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						// DashStop gets the shared reader, and this loop carries on from wherever
						// it leaves the stream.
						DashStop stop = new DashStop(reader);
						dashStops.add(stop);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The fill and line-end constructors take the shared reader, so the end check
				// below runs on whatever position each one leaves.
				gradientFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				headEnd = new HeadEnd(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Only the lim attribute is read. Integer.parseInt throws NumberFormatException
				// for a non-integer value, and that exception escapes the constructor.
				String limitValue = reader.get().getAttributeValue(null, "lim");

				if (limitValue != null && limitValue.length() > 0)
				{
					miterJoinLimit = Integer.parseInt(limitValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// NoFill is built without the reader; only the fact that the element was present
				// is recorded.
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Only val is read. An empty or missing val leaves the earlier dash setting
				// unchanged.
				String dashValue = reader.get().getAttributeValue(null, "val");

				if (dashValue != null && dashValue.length() > 0)
				{
					 presetLineDash = DrawingEnumUtil.parsePresetLineDash(dashValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				roundLineJoin = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tailEnd = new TailEnd(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Skips the whole extension list without reading it. Every event up to the extLst
				// end tag is stepped over, so no element inside it can reach the branches above.
				while (true)
				{
					if (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						reader.get().next();
					}
					else
					{
						break;
					}
				}
			}

			// This end test runs on every pass, whichever branch fired. Breaking here leaves the
			// reader on the end tag, not past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnTlToBr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	/**
	 * Enums, ints and booleans are copied by value, and each non-null object field through its own
	 * clone. Each dash stop is cloned into the copy's own list, so the two instances never share
	 * that list.
	 */
	@Override
	public TopLeftToBottomRightBorderLine clone()
	{
		TopLeftToBottomRightBorderLine copy = new TopLeftToBottomRightBorderLine();
		copy.strokeAlignment = this.strokeAlignment;
		copy.cap = this.cap;
		copy.compoundLineType = this.compoundLineType;
		
		if (lineWidth != null)
		{
			copy.lineWidth = lineWidth.clone();
		}

		copy.bevelLineJoin = this.bevelLineJoin;

		for (int i = 0; i < this.dashStops.size(); i++)
		{
			copy.dashStops.add(this.dashStops.get(i).clone());
		}

		if (gradientFill != null)
		{
			copy.gradientFill = gradientFill.clone();
		}

		if (headEnd != null)
		{
			copy.headEnd = headEnd.clone();
		}

		copy.miterJoinLimit = this.miterJoinLimit;

		if (noFill != null)
		{
			copy.noFill = noFill.clone();
		}

		if (patternFill != null)
		{
			copy.patternFill = patternFill.clone();
		}

		copy.presetLineDash = this.presetLineDash;
		copy.roundLineJoin = this.roundLineJoin;

		if (solidFill != null)
		{
			copy.solidFill = solidFill.clone();
		}

		if (tailEnd != null)
		{
			copy.tailEnd = tailEnd.clone();
		}


		return copy;
	}

	/**
	 * Builds the markup by string concatenation. Attributes come first in the order w, cap, cmpd,
	 * algn. Children follow in a fixed order (fills, prstDash, custDash, round, bevel, miter,
	 * headEnd, tailEnd), whatever order they were read in. Example: with only a width set, the
	 * result is <a:lnTlToBr w="..."></a:lnTlToBr>, holding the value from toEnglishMetricUnit.
	 */
	@Override
	public String toString()
	{
		String drawingPrefix = "a";

		String value = "";

		if (lineWidth != null)
		{
			value = " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}

		if (cap != LineCap.NONE)
		{
			value += " cap=\"" + DrawingEnumUtil.formatLineCap(cap) + "\"";
		}

		if (compoundLineType != CompoundLineType.NONE)
		{
			value += " cmpd=\"" + DrawingEnumUtil.formatCompoundLineType(compoundLineType) + "\"";
		}

		if (strokeAlignment != PenAlignmentType.NONE)
		{
			value += " algn=\"" + DrawingEnumUtil.formatPenAlignmentType(strokeAlignment) + "\"";
		}

		// The collected attributes are wrapped into the start tag only after all of them are
		// known. An empty attribute string gives a bare <a:lnTlToBr>.
		value = "<" + drawingPrefix + ":lnTlToBr" + value + ">";

		// Each fill that is set is written. Nothing here limits the output to one fill, so several
		// fills set together all appear.
		if (noFill != null)
		{
			value += noFill.toString();
		}

		if (solidFill != null)
		{
			value += solidFill.toString();
		}

		if (gradientFill != null)
		{
			value += gradientFill.toString();
		}

		if (patternFill != null)
		{
			value += patternFill.toString();
		}

		if (presetLineDash != PresetLineDash.NONE)
		{
			value += "<" + drawingPrefix + ":prstDash val=\"" + DrawingEnumUtil.formatPresetLineDash(presetLineDash) + "\"/>";
		}

		if (dashStops.size() > 0)
		{
			value += "<" + drawingPrefix + ":custDash>";

			for (int i = 0; i < dashStops.size(); i++)
			{
				value += dashStops.get(i).toString();
			}

			value += "</" + drawingPrefix + ":custDash>";
		}

		if (roundLineJoin)
		{
			value += "<" + drawingPrefix + ":round/>";
		}

		if (bevelLineJoin)
		{
			value += "<" + drawingPrefix + ":bevel/>";
		}

		// Zero is written. Only a negative value, such as the -1 sentinel, suppresses the miter
		// element.
		if (miterJoinLimit >= 0)
		{
			value += "<" + drawingPrefix + ":miter lim=\"" + miterJoinLimit + "\"/>";
		}

		if (headEnd != null)
		{
			value += headEnd.toString();
		}

		if (tailEnd != null)
		{
			value += tailEnd.toString();
		}

		value += "</" + drawingPrefix + ":lnTlToBr>";

		return value;
	}

	public PenAlignmentType getStrokeAlignment() {
		return strokeAlignment;
	}

	public void setStrokeAlignment(PenAlignmentType strokeAlignment) {
		this.strokeAlignment = strokeAlignment;
	}

	public LineCap getCap() {
		return cap;
	}

	public void setCap(LineCap cap) {
		this.cap = cap;
	}

	public CompoundLineType getCompoundLineType() {
		return compoundLineType;
	}

	public void setCompoundLineType(CompoundLineType compoundLineType) {
		this.compoundLineType = compoundLineType;
	}

	public Unit getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(Unit lineWidth) {
		this.lineWidth = lineWidth;
	}

	public boolean isBevelLineJoin() {
		return bevelLineJoin;
	}

	public void setBevelLineJoin(boolean bevelLineJoin) {
		this.bevelLineJoin = bevelLineJoin;
	}

	/**
	 * Returns the live list, not a copy; there is no setter, so stops are added or removed through
	 * this list.
	 */
	public List<DashStop> getDashStops() {
		return dashStops;
	}

	public GradientFill getGradientFill() {
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill) {
		this.gradientFill = gradientFill;
	}

	public HeadEnd getHeadEnd() {
		return headEnd;
	}

	public void setHeadEnd(HeadEnd headEnd) {
		this.headEnd = headEnd;
	}

	public int getMiterJoinLimit() {
		return miterJoinLimit;
	}

	/**
	 * Passing a negative value makes toString leave out the miter element.
	 */
	public void setMiterJoinLimit(int miterJoinLimit) {
		this.miterJoinLimit = miterJoinLimit;
	}

	public NoFill getNoFill() {
		return noFill;
	}

	public void setNoFill(NoFill noFill) {
		this.noFill = noFill;
	}

	public PatternFill getPatternFill() {
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill) {
		this.patternFill = patternFill;
	}

	public PresetLineDash getPresetLineDash() {
		return presetLineDash;
	}

	public void setPresetLineDash(PresetLineDash presetLineDash) {
		this.presetLineDash = presetLineDash;
	}

	public boolean isRoundLineJoin() {
		return roundLineJoin;
	}

	public void setRoundLineJoin(boolean roundLineJoin) {
		this.roundLineJoin = roundLineJoin;
	}

	public SolidFill getSolidFill() {
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) {
		this.solidFill = solidFill;
	}

	public TailEnd getTailEnd() {
		return tailEnd;
	}

	public void setTailEnd(TailEnd tailEnd) {
		this.tailEnd = tailEnd;
	}
}
