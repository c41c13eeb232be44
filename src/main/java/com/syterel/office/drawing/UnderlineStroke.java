/*
 * Holds the underline stroke of a DrawingML a:uLn element: alignment, cap, compound type and width
 * attributes, fill choices, dash settings, join style, miter limit and line-end decorations. The
 * reader constructor parses the attributes of the current start tag. It then walks the stream to
 * the uLn end tag, setting fields from recognized children and gathering custom dash stops in an
 * inner loop. toString writes the state back as a:uLn markup with unset values left out, and clone
 * makes a copy whose nested objects and dash stops are cloned.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class UnderlineStroke {

	/**
	 * The NONE constants mark a value as not given; toString writes algn, cap, cmpd and prstDash
	 * only when they differ from NONE.
	 */
	private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
	private LineCap cap = LineCap.NONE;
	private CompoundLineType compoundLineType = CompoundLineType.NONE;
	/**
	 * Stays null when no w attribute was read; when set, it is written back through
	 * toEnglishMetricUnit.
	 */
	private Unit lineWidth;

	/**
	 * bevelLineJoin and roundLineJoin only record that the empty bevel or round element appeared.
	 * Both can be true at once, and then both are written.
	 */
	private boolean bevelLineJoin;
	/**
	 * Created once and never replaced, so reading, cloning and getDashStops all work on this same
	 * list.
	 */
	private List<DashStop> dashStops = new ArrayList<DashStop>();
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * -1 means no lim value was read. toString writes a miter element for any value of 0 or more,
	 * so a read lim="0" is written back.
	 */
	private int miterJoinLimit = -1;
	private NoFill noFill;
	private PatternFill patternFill;
	private PresetLineDash presetLineDash = PresetLineDash.NONE;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;

	public UnderlineStroke()
	{

	}
	
	/**
	 * Package-private; the reader must sit on the uLn start tag, since the attributes are read
	 * before the first next() call.
	 */
	UnderlineStroke(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {

		String strokeAlignmentString = reader.get().getAttributeValue(null, "algn");
		String capString = reader.get().getAttributeValue(null, "cap");
		String compoundLineTypeString = reader.get().getAttributeValue(null, "cmpd");
		String lineWidthString = reader.get().getAttributeValue(null, "w");
		
		// An absent or empty attribute keeps the field default; otherwise DrawingEnumUtil turns
		// the text into an enum constant.
		if (strokeAlignmentString != null && strokeAlignmentString.length() > 0) {
			strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(strokeAlignmentString);
		}

		if (capString != null && capString.length() > 0) {
			cap = DrawingEnumUtil.parseLineCap(capString);
		}

		if (compoundLineTypeString != null && compoundLineTypeString.length() > 0) {
			compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineTypeString);
		}
		
		if (lineWidthString != null && lineWidthString.length() > 0) {
			lineWidth = new Unit(lineWidthString);
		}

		// Each pass tests the current event against every child name in the drawingml main
		// namespace, then checks for the uLn end tag, then calls next().
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bevelLineJoin = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				
				// Adds one DashStop per ds element, in document order, and exits on the custDash
				// end tag, which the outer loop then moves past. Stops from several custDash
				// elements all land in the same list.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						DashStop dashStop = new DashStop(reader);
						dashStops.add(dashStop);
					}
					
					if ( reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						break;
					}
				
					reader.get().next();
				}
				
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				gradientFill = new GradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				headEnd = new HeadEnd(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Only the lim attribute is read. A non-numeric value makes Integer.parseInt throw
				// NumberFormatException out of the constructor.
				String miterJoinLimitString = reader.get().getAttributeValue(null, "lim");
				if (miterJoinLimitString != null && miterJoinLimitString.length() > 0) {
					miterJoinLimit = Integer.parseInt(miterJoinLimitString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Built without the reader, so the content of the noFill element is not read.
				noFill = new NoFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				patternFill = new PatternFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// An absent or empty val leaves presetLineDash at NONE, so no prstDash is written
				// back.
				String presetLineDashString = reader.get().getAttributeValue(null, "val");
				
				if (presetLineDashString != null && presetLineDashString.length() > 0) {
					presetLineDash = DrawingEnumUtil.parsePresetLineDash(presetLineDashString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				roundLineJoin = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidFill = new SolidFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tailEnd = new TailEnd(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// This inner loop runs up to the extLst end tag, so the extension content is not
				// read as line properties.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
					reader.get().next();
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			
			reader.get().next();
		}
	}

	/**
	 * Enums, flags and the miter limit are copied by value. Width, fills, line ends and each dash
	 * stop are cloned, so the copy shares no nested object with this stroke.
	 */
	public UnderlineStroke clone()
	{
		UnderlineStroke copy = new UnderlineStroke();

		copy.strokeAlignment = this.strokeAlignment;
		copy.cap = this.cap;
		copy.compoundLineType = this.compoundLineType;

		if (this.lineWidth != null)
		{
			copy.lineWidth = this.lineWidth.clone();
		}

		copy.bevelLineJoin = this.bevelLineJoin;

		// The copy's list starts empty from the field initializer, so it ends up with clones of
		// the same stops in the same order.
		for (DashStop stop : this.dashStops)
		{
			copy.dashStops.add(stop.clone());
		}

		if (this.gradientFill != null)
		{
			copy.gradientFill = this.gradientFill.clone();
		}

		if (this.headEnd != null)
		{
			copy.headEnd = this.headEnd.clone();
		}

		copy.miterJoinLimit = this.miterJoinLimit;

		if (this.noFill != null)
		{
			copy.noFill = this.noFill.clone();
		}

		if (this.patternFill != null)
		{
			copy.patternFill = this.patternFill.clone();
		}

		copy.presetLineDash = this.presetLineDash;
		copy.roundLineJoin = this.roundLineJoin;

		if (this.solidFill != null)
		{
			copy.solidFill = this.solidFill.clone();
		}

		if (this.tailEnd != null)
		{
			copy.tailEnd = this.tailEnd.clone();
		}

		return copy;
	}

	public String toString()
	{
		// Attributes are written as w, cap, cmpd, algn. Example: no width, all enums NONE,
		// roundLineJoin true and miterJoinLimit 0 give <a:uLn><a:round/><a:miter
		// lim="0"/></a:uLn>.
		String text = "";

		if (lineWidth != null)
		{
			text += " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}

		if (cap != LineCap.NONE)
		{
			text += " cap=\"" + DrawingEnumUtil.formatLineCap(cap) + "\"";
		}

		if (compoundLineType != CompoundLineType.NONE)
		{
			text += " cmpd=\"" + DrawingEnumUtil.formatCompoundLineType(compoundLineType) + "\"";
		}

		if (strokeAlignment != PenAlignmentType.NONE)
		{
			text += " algn=\"" + DrawingEnumUtil.formatPenAlignmentType(strokeAlignment) + "\"";
		}

		text = "<a:uLn" + text + ">";

		// Children are written as fills, prstDash, custDash, round, bevel, miter, headEnd,
		// tailEnd, in that order, not the order they were read in.
		if (noFill != null)
		{
			text += noFill.toString();
		}

		if (solidFill != null)
		{
			text += solidFill.toString();
		}

		if (gradientFill != null)
		{
			text += gradientFill.toString();
		}

		if (patternFill != null)
		{
			text += patternFill.toString();
		}

		if (presetLineDash != PresetLineDash.NONE)
		{
			text += "<a:prstDash val=\"" + DrawingEnumUtil.formatPresetLineDash(presetLineDash) + "\"/>";
		}

		// An empty list writes no custDash element, so a custDash that was read with no ds
		// children is not written back.
		if (dashStops.size() > 0)
		{
			text += "<a:custDash>";
			for (int i = 0; i < dashStops.size(); i++)
			{
				text += dashStops.get(i).toString();
			}
			text += "</a:custDash>";
		}

		if (roundLineJoin)
		{
			text += "<a:round/>";
		}

		if (bevelLineJoin)
		{
			text += "<a:bevel/>";
		}

		if (miterJoinLimit >= 0)
		{
			text += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
		}

		if (headEnd != null)
		{
			text += headEnd.toString();
		}

		if (tailEnd != null)
		{
			text += tailEnd.toString();
		}

		text += "</a:uLn>";

		return text;
	}

	public PenAlignmentType getStrokeAlignment()
	{
		return strokeAlignment;
	}

	public void setStrokeAlignment(PenAlignmentType value)
	{
		strokeAlignment = value;
	}

	public LineCap getCap()
	{
		return cap;
	}

	public void setCap(LineCap value)
	{
		cap = value;
	}

	public CompoundLineType getCompoundLineType()
	{
		return compoundLineType;
	}

	public void setCompoundLineType(CompoundLineType value)
	{
		compoundLineType = value;
	}

	public Unit getLineWidth()
	{
		return lineWidth;
	}

	public void setLineWidth(Unit value)
	{
		lineWidth = value;
	}

	public boolean isBevelLineJoin()
	{
		return bevelLineJoin;
	}

	public void setBevelLineJoin(boolean value)
	{
		bevelLineJoin = value;
	}

	/**
	 * Returns the live list, not a copy. With no setter, callers add or remove stops through this
	 * list, and toString and clone see the changes.
	 */
	public List<DashStop> getDashStops()
	{
		return dashStops;
	}

	public GradientFill getGradientFill()
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill value)
	{
		gradientFill = value;
	}

	public HeadEnd getHeadEnd()
	{
		return headEnd;
	}

	public void setHeadEnd(HeadEnd value)
	{
		headEnd = value;
	}

	public int getMiterJoinLimit()
	{
		return miterJoinLimit;
	}

	public void setMiterJoinLimit(int value)
	{
		miterJoinLimit = value;
	}

	public NoFill getNoFill()
	{
		return noFill;
	}

	public void setNoFill(NoFill value)
	{
		noFill = value;
	}

	public PatternFill getPatternFill()
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill value)
	{
		patternFill = value;
	}

	public PresetLineDash getPresetLineDash()
	{
		return presetLineDash;
	}

	public void setPresetLineDash(PresetLineDash value)
	{
		presetLineDash = value;
	}

	public boolean isRoundLineJoin()
	{
		return roundLineJoin;
	}

	public void setRoundLineJoin(boolean value)
	{
		roundLineJoin = value;
	}

	public SolidFill getSolidFill()
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill value)
	{
		solidFill = value;
	}

	public TailEnd getTailEnd()
	{
		return tailEnd;
	}

	public void setTailEnd(TailEnd value)
	{
		tailEnd = value;
	}
}
