/*
 * Turns a table cell's bottom border markup into typed fields and back again. The reader
 * constructor must be called while the reader is on the lnB start tag. readXml reads the
 * attributes, walks the children and returns with the reader on the lnB end tag, leaving the next
 * step to the caller. clone gives an independent deep copy, and toString rebuilds the element from
 * the fields alone, so children skipped during reading, such as extLst content, are not written
 * back.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom border line (a:lnB) of a table cell: its width, cap, compound type, alignment, fill,
 * dash, join style and line ends. The NONE enum values, -1 and null all mean the attribute or
 * element is absent.
 */
public class BottomBorderLine 
{
    /**
     * Read from algn; toString writes it last among the attributes.
     */
    private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
    private LineCap cap = LineCap.NONE;
    private CompoundLineType compoundLineType = CompoundLineType.NONE;
    /**
     * Built from the raw w text and written back through toEnglishMetricUnit.
     */
    private Unit lineWidth;
    /**
     * Join flag. Together with roundLineJoin and miterJoinLimit, more than one join can be set,
     * and each one that is set is written.
     */
    private boolean bevelLineJoin;
    /**
     * Stops of a custom dash, in document order; the list is never null, because no setter
     * replaces it.
     */
    private List<DashStop> dashStops = new ArrayList<DashStop>();
    /**
     * A repeated gradFill child replaces the earlier one, so only the last is kept; the other
     * object-valued fields behave the same way.
     */
    private GradientFill gradientFill;
    private HeadEnd headEnd;
    /**
     * -1 means no miter element. toString writes a:miter only when the limit is zero or more.
     */
    private int miterJoinLimit = -1;
    private NoFill noFill;
    private PatternFill patternFill;
    /**
     * Taken from the prstDash val attribute; NONE means no prstDash element is written.
     */
    private PresetLineDash presetLineDash = PresetLineDash.NONE;
    private boolean roundLineJoin;
    private SolidFill solidFill;
    private TailEnd tailEnd;
    
    public BottomBorderLine()
    {
    	
    }
    
    public BottomBorderLine(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	readXml(reader);
    }
    
    /**
     * Attributes are read first, while the reader is still on the lnB start tag. The loop that
     * follows moves the reader away from it.
     */
    private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String strokeAlignmentText = reader.get().getAttributeValue(null, "algn");
		String capText = reader.get().getAttributeValue(null, "cap");
		String compoundLineTypeText = reader.get().getAttributeValue(null, "cmpd");
		String widthText = reader.get().getAttributeValue(null, "w");
		
		// An empty attribute is ignored just like a missing one, so the NONE default stays and
		// DrawingEnumUtil is called only for non-empty text.
		if(strokeAlignmentText != null && strokeAlignmentText.length() > 0)
		{
			strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(strokeAlignmentText);
		}
		
		if(capText != null && capText.length() > 0)
		{
			cap = DrawingEnumUtil.parseLineCap(capText);
		}
		
		if(compoundLineTypeText != null && compoundLineTypeText.length() > 0)
		{
			compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineTypeText);
		}
		
		// Unit parses the raw w text; a missing or empty w leaves lineWidth null, so no w is
		// written.
		if(widthText != null && widthText.length() > 0)
		{
			lineWidth = new Unit(widthText);
		}
		
		// Walks the child events until the closing lnB tag. Each fill field is set independently,
		// so several fills read from the input are all kept and all written back out.
		while(true)
		{
			// bevel and round only set flags; their content is not read. Both can end up true.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bevelLineJoin = true;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The inner loop collects every ds stop inside custDash, in document order, and
				// stops on the custDash end tag. The outer end check then sees that event, which
				// is not lnB, and advances past it.
				while(true)
				{
					if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						// DashStop gets the reader on its ds start tag; the inner next then moves
						// past whatever event the parser stops on.
						DashStop dashStop = new DashStop(reader);
						// Stops are appended, so a second custDash in the same line adds to the
						// stops of the first instead of replacing them.
						dashStops.add(dashStop);
					}

					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}
					
					reader.get().next();
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				headEnd = new HeadEnd(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// A miter element with no lim leaves the limit at -1, so it is dropped on output.
				String miterJoinLimitText = reader.get().getAttributeValue(null, "lim");
				
				if(miterJoinLimitText != null && miterJoinLimitText.length() > 0)
				{
					// Integer.parseInt throws on a non-numeric lim.
					miterJoinLimit = Integer.parseInt(miterJoinLimitText);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Created with the no-argument constructor, so none of the element's own markup is
				// kept.
				noFill = new NoFill();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				String typeText = reader.get().getAttributeValue(null, "val");
				
				// An empty or missing val keeps NONE, so the preset dash is dropped on output.
				if(typeText != null && typeText.length() > 0)
				{
					presetLineDash = DrawingEnumUtil.parsePresetLineDash(typeText);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				roundLineJoin = true;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tailEnd = new TailEnd(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// advances up to the extLst end tag, so its content is not read as line properties
				while(!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}
			
			// This is tested after the branches, so a child parser that stops on its own end tag
			// never matches here. The reader then advances past that tag.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnB") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// On the first pass the reader is still on the lnB start tag, which matches no branch,
			// so this next is what moves into the children.
			reader.get().next();
		}
    }
    
    /**
     * Deep copy: each dash stop, Unit and fill object is cloned. The enums and primitives are
     * copied by value.
     */
    public BottomBorderLine clone()
    {
    	BottomBorderLine copy = new BottomBorderLine();
    	
    	copy.strokeAlignment = strokeAlignment;
    	copy.cap = cap;
    	copy.compoundLineType = compoundLineType;
    	
    	// A null field here is not assigned, so it keeps the null default of the new instance.
    	if(lineWidth != null)
    	{
    		copy.lineWidth = lineWidth.clone();
    	}
    	
    	copy.bevelLineJoin = bevelLineJoin;
    	
    	// copy.dashStops starts as a new empty list, so adding clones here leaves the two lists
    	// independent.
    	for(DashStop dashStop : dashStops)
    	{
    		copy.dashStops.add(dashStop.clone());
    	}
    	
    	if(gradientFill != null)
    	{
    		copy.gradientFill = gradientFill.clone();
    	}
    	
    	if(headEnd != null)
    	{
    		copy.headEnd = headEnd.clone();
    	}
    	
    	copy.miterJoinLimit = miterJoinLimit;
    	
    	if(noFill != null)
    	{
    		copy.noFill = noFill.clone();
    	}
    	
    	if(patternFill != null)
    	{
    		copy.patternFill = patternFill.clone();
    	}
    	
    	copy.presetLineDash = presetLineDash;
    	copy.roundLineJoin = roundLineJoin;
    	
    	if(solidFill != null)
    	{
    		copy.solidFill = solidFill.clone();
    	}
    	
    	if(tailEnd != null)
    	{
    		copy.tailEnd = tailEnd.clone();
    	}
    	
    	return copy;
    }
    
    /**
     * Attributes are written in the order w, cap, cmpd, algn. Children follow a fixed order:
     * fills, prstDash, custDash, join flags, miter, headEnd, tailEnd. This order is independent of
     * how they were read.
     */
    public String toString()
    {
    	// A new instance writes an lnB start tag with no attributes, followed at once by its end
    	// tag. With only a width whose EMU value is 12700, the start tag carries just w="12700".
    	String str = "";
		
		if(lineWidth != null)
		{
			str += " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}
    	
    	if(cap != LineCap.NONE)
    	{
    		str += " cap=\"" + DrawingEnumUtil.serializeLineCap(cap) + "\"";
    	}
		
		if(compoundLineType != CompoundLineType.NONE)
		{
			str += " cmpd=\"" + DrawingEnumUtil.serializeCompoundLineType(compoundLineType) + "\"";
		}
		
		// Prefixing here places w, cap and cmpd right after the tag name, and algn, appended next,
		// comes last.
		str = "<a:lnB" + str;
		
    	if(strokeAlignment != PenAlignmentType.NONE)
    	{
    		str +=" algn=\"" + DrawingEnumUtil.serializePenAlignmentType(strokeAlignment) + "\"";
    	}
    	
    	str += ">";
    	    	
    	// Fills are written in the order noFill, solidFill, gradFill, pattFill, for whichever of
    	// them are set.
    	if(noFill != null)
    	{
    		str += noFill.toString();
    	}
    	
    	if(solidFill != null)
    	{
    		str += solidFill.toString();
    	}
    	
    	if(gradientFill != null)
    	{
    		str += gradientFill.toString();
    	}
    	
    	if(patternFill != null)
    	{
    		str += patternFill.toString();
    	}
    	
    	if(presetLineDash != PresetLineDash.NONE)
    	{
    		// A custom dash and a preset dash can both be present, and both are written.
    		str += "<a:prstDash val=\"" + DrawingEnumUtil.serializePresetLineDash(presetLineDash) + "\"/>";
    	}
    	
    	// An empty stop list writes no custDash element at all.
    	if(dashStops.size() > 0)
    	{
    		str += "<a:custDash>";
    		
    		// Stops are written in list order: document order for parsed stops, followed by any
    		// added through getDashStops.
    		for(int i = 0; i < dashStops.size(); i++)
    		{
    			str += dashStops.get(i).toString();
    		}
    		
    		str += "</a:custDash>";
    	}
    	
    	// round is written before bevel, whatever their order in the input.
    	if(roundLineJoin)
    	{
    		str += "<a:round/>";
    	}
    	
    	if(bevelLineJoin)
    	{
    		str += "<a:bevel/>";
    	}
    	
    	if(miterJoinLimit >= 0)
    	{
    		str += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
    	}
    	
    	if(headEnd != null)
    	{
    		str += headEnd.toString();
    	}
    	
    	if(tailEnd != null)
    	{
    		str += tailEnd.toString();
    	}
    	
    	str += "</a:lnB>";
    	
		return str;
    }

	public PenAlignmentType getStrokeAlignment() 
	{
		return strokeAlignment;
	}

	/**
	 * NONE leaves algn out of the output.
	 */
	public void setStrokeAlignment(PenAlignmentType strokeAlignment) 
	{
		this.strokeAlignment = strokeAlignment;
	}

	public LineCap getCap()
	{
		return cap;
	}

	public void setCap(LineCap cap) 
	{
		this.cap = cap;
	}

	public CompoundLineType getCompoundLineType()
	{
		return compoundLineType;
	}

	public void setCompoundLineType(CompoundLineType compoundLineType) 
	{
		this.compoundLineType = compoundLineType;
	}

	public Unit getLineWidth()
	{
		return lineWidth;
	}

	/**
	 * null removes the w attribute from the output.
	 */
	public void setLineWidth(Unit lineWidth)
	{
		this.lineWidth = lineWidth;
	}

	public boolean isBevelLineJoin() 
	{
		return bevelLineJoin;
	}

	public void setBevelLineJoin(boolean bevelLineJoin) 
	{
		this.bevelLineJoin = bevelLineJoin;
	}

	/**
	 * The live list is returned, so callers add or remove dash stops through it. No setter exists
	 * for the list.
	 */
	public List<DashStop> getDashStops() 
	{
		return dashStops;
	}

	public GradientFill getGradientFill() 
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill)
	{
		this.gradientFill = gradientFill;
	}

	public HeadEnd getHeadEnd() 
	{
		return headEnd;
	}

	public void setHeadEnd(HeadEnd headEnd) 
	{
		this.headEnd = headEnd;
	}

	public int getMiterJoinLimit()
	{
		return miterJoinLimit;
	}

	/**
	 * Any negative limit, not only -1, is dropped on output, while 0 is written as lim="0".
	 */
	public void setMiterJoinLimit(int miterJoinLimit) 
	{
		this.miterJoinLimit = miterJoinLimit;
	}

	public NoFill getNoFill() 
	{
		return noFill;
	}

	/**
	 * Setting noFill leaves any solid, gradient or pattern fill in place, and all of them that are
	 * set end up in the output.
	 */
	public void setNoFill(NoFill noFill) 
	{
		this.noFill = noFill;
	}

	public PatternFill getPatternFill() 
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill)
	{
		this.patternFill = patternFill;
	}

	
	public PresetLineDash getPresetLineDash() 
	{
		return presetLineDash;
	}

	/**
	 * NONE drops prstDash from the output; the custom dash stops are not affected.
	 */
	public void setPresetLineDash(PresetLineDash presetLineDash) 
	{
		this.presetLineDash = presetLineDash;
	}

	public boolean isRoundLineJoin()
	{
		return roundLineJoin;
	}

	public void setRoundLineJoin(boolean roundLineJoin)
	{
		this.roundLineJoin = roundLineJoin;
	}

	public SolidFill getSolidFill() 
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) 
	{
		this.solidFill = solidFill;
	}

	public TailEnd getTailEnd() 
	{
		return tailEnd;
	}

	public void setTailEnd(TailEnd tailEnd) 
	{
		this.tailEnd = tailEnd;
	}	
}
