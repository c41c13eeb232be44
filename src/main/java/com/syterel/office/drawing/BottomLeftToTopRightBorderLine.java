package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom-left to top-right border (lnBlToTr) specifies the line properties
 * for this portion of a border to display within a table cell.
 */
public class BottomLeftToTopRightBorderLine {

	private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
	private LineCap cap = LineCap.NONE;
	private CompoundLineType compoundLineType = CompoundLineType.NONE;
	private Unit lineWidth;
	private boolean bevelLineJoin;
	private List<DashStop> dashStops = new ArrayList<DashStop>();
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * -1 means no miter element was read or set. toString writes a miter only when the value is
	 * zero or more.
	 */
	private int miterJoinLimit = -1;
	private NoFill noFill;
	private PatternFill patternFill;
	private PresetLineDash presetLineDash = PresetLineDash.NONE;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;
	
	public BottomLeftToTopRightBorderLine()
	{
	
	}
	
	/**
	 * Initializes class instance with one instance of the BottomLeftToTopRightBorderLine class.
	 * 
	 * @param parser a XMLStreamReader object that represents one instance of the BottomLeftToTopRightBorderLine class
	 * 
	 * @throws XMLStreamException if the source cannot be read
	 */
	public BottomLeftToTopRightBorderLine(InternalXMLStreamReader parser) throws XMLStreamException
	{
		parseXml(parser);
	}

	/**
	 * The reader must sit on the lnBlToTr start tag, because attributes are read from the current
	 * event. When this returns, the reader is left on the matching end tag so the caller's own
	 * loop can move on.
	 */
	private void parseXml(InternalXMLStreamReader parser) throws XMLStreamException
	{
		String algnAttribute = parser.get().getAttributeValue(null , "algn");
		String capAttribute = parser.get().getAttributeValue(null , "cap");
		String cmpdAttribute = parser.get().getAttributeValue(null , "cmpd");
		String widthAttribute = parser.get().getAttributeValue(null , "w");
		
		// Absent or empty attributes keep the NONE or null default instead of being passed to the
		// enum mappers or to Unit.
		if (algnAttribute != null && algnAttribute.length() > 0)
		{
			strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(algnAttribute);
		}
		
		if (capAttribute != null && capAttribute.length() > 0)
		{
			cap = DrawingEnumUtil.parseLineCap(capAttribute);
		}
		
		if (cmpdAttribute != null && cmpdAttribute.length() > 0)
		{
			compoundLineType = DrawingEnumUtil.parseCompoundLineType(cmpdAttribute);
		}
		
		if (widthAttribute != null && widthAttribute.length() > 0)
		{
			lineWidth = new Unit(widthAttribute);
		}
		
		// Children may come in any order. A repeated child overwrites the earlier one, except dash
		// stops, which accumulate. Elements that match no branch are skipped one event at a time.
		while (true)
		{
			if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("bevel") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bevelLineJoin = true;
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("custDash") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Collects every ds inside custDash in document order. It stops on the custDash
				// end tag, so the outer loop never sees ds elements directly.
				while (true)
				{
					if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("ds") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						DashStop dashStop = new DashStop(parser);
						dashStops.add(dashStop);
					}

					if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("custDash") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
					    break;
					}
					
					parser.get().next();		
				}
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("gradFill") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(parser);
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("headEnd") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				 headEnd = new HeadEnd(parser);
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("miter") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				String limitAttribute = parser.get().getAttributeValue(null , "lim");
				
				// Integer.parseInt throws NumberFormatException on a non-integer lim, which aborts
				// the whole parse.
				if (limitAttribute != null && limitAttribute.length() > 0)
				{
					miterJoinLimit = Integer.parseInt(limitAttribute);
				}
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("noFill") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("pattFill") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(parser);
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("prstDash") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				String valAttribute = parser.get().getAttributeValue(null , "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
				{
					presetLineDash = DrawingEnumUtil.parsePresetLineDash(valAttribute);
				}
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("round") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				roundLineJoin = true;
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("solidFill") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(parser);
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tailEnd") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tailEnd = new TailEnd(parser);
			}
			else if( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("extLst") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Advances up to the extLst end tag, so its contents are not read as line
				// properties.
				while (true)
				{
					if (!(parser.get().isEndElement() && 
						parser.get().getLocalName() != null && 
						parser.get().getNamespaceURI() != null && 
						parser.get().getLocalName().equals("extLst") && 
						parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						parser.get().next();
					}
					else
					{
						break;
					}
				}
			}
			
			// The end check runs after every branch, including right after a child parser returns
			// on its own end tag. Only the lnBlToTr end tag stops the loop, so nested end tags are
			// passed over safely.
			if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("lnBlToTr") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
			    break;
			}

			parser.get().next();		
		}
	}
	
	/**
	 * A deep copy: every nested object and each dash stop is cloned, so editing the copy never
	 * changes this instance.
	 */
	public BottomLeftToTopRightBorderLine clone()
	{
		BottomLeftToTopRightBorderLine copy = new BottomLeftToTopRightBorderLine();
		copy.strokeAlignment = strokeAlignment;
		copy.cap = cap;
		copy.compoundLineType = compoundLineType;
		
		if (lineWidth != null)
		{
			copy.lineWidth = lineWidth.clone();
		}
		
		copy.bevelLineJoin = bevelLineJoin;
		
		// The copy starts with its own empty list, so stops are appended as clones rather than
		// sharing the list.
		for (DashStop dashStop : dashStops)
        {
            copy.dashStops.add(dashStop.clone());
        }
		
		if (gradientFill != null)
		{
			copy.gradientFill = gradientFill.clone();
		}
		
		if (headEnd != null)
		{
			copy.headEnd = headEnd.clone();
		}
		
		copy.miterJoinLimit = miterJoinLimit;
		
		if (noFill != null)
		{
			copy.noFill = noFill.clone();
		}
		
		if (patternFill != null)
		{
			copy.patternFill = patternFill.clone();
		}
		
		copy.presetLineDash = presetLineDash;
		copy.roundLineJoin = roundLineJoin;
		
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
	 * Writes attributes in the order w, cap, cmpd, algn, then children as fill, dash, join, miter,
	 * head end and tail end. That is a fixed order regardless of the order they were parsed in.
	 */
	public String toString()
	{
		String attributesString = "";
		if (lineWidth != null)
		{
			// The width is always written in EMU, whatever unit the Unit was created with.
			attributesString += " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}
		
		if (cap != LineCap.NONE)
		{
			attributesString += " cap=\"" + DrawingEnumUtil.formatLineCap(cap) + "\"";
		}
		
		if (compoundLineType != CompoundLineType.NONE)
		{
			attributesString += " cmpd=\"" + DrawingEnumUtil.formatCompoundLineType(compoundLineType) + "\"";
		}
		
		String str = "<a:lnBlToTr";
		
		if (strokeAlignment != PenAlignmentType.NONE)
		{
			attributesString += " algn=\"" + DrawingEnumUtil.formatPenAlignmentType(strokeAlignment) + "\"";
		}
		
		str += attributesString + ">";
		
		if (noFill != null)
		{
			str += noFill.toString();
		}
		
		if (solidFill != null)
		{
			str += solidFill.toString();
		}
		
		if (gradientFill != null)
		{
			str += gradientFill.toString();
		}
		
		if (patternFill != null)
		{
			str += patternFill.toString();
		}
		
		if (presetLineDash != PresetLineDash.NONE)
		{
			str += "<a:prstDash val=\"" + DrawingEnumUtil.formatPresetLineDash(presetLineDash) + "\"/>";
		}
		
		// An empty list writes no custDash element at all, rather than an empty one.
		if (dashStops.size() > 0)
		{
			str += "<a:custDash>";
			
			for (int i = 0; i < dashStops.size(); i++)
			{
				str += dashStops.get(i).toString();
			}
			
			str += "</a:custDash>";
		}
		
		// Both join flags can be true at once, and then both elements are written.
		if (this.roundLineJoin)
		{
			str += "<a:round/>";
		}
		
		if (bevelLineJoin)
		{
			str += "<a:bevel/>";
		}
		
		if (miterJoinLimit >= 0)
		{
			str += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
		}
		
		if (headEnd != null)
		{
			str += headEnd.toString();
		}
		
		if (tailEnd != null)
		{
			str += tailEnd.toString();
		}
		
		str += "</a:lnBlToTr>";
		
		return str;
	}

	/**
	 * Specifies where the line should be positioned relative to the defined outline. This attribute is optional.
	 * 
	 * @return PenAlignmentType enum
	 */
	public PenAlignmentType getStrokeAlignment() 
	{
		return strokeAlignment;
	}

	/**
	 * Specifies where the line should be positioned relative to the defined outline. This attribute is optional.
	 * 
	 * @param value PenAlignmentType enum
	 */
	public void setStrokeAlignment(PenAlignmentType value) 
	{
		strokeAlignment = value;
	}

	/**
	 * Specifies how the line should be finished at the end of the line. This attribute is optional.
	 * 
	 * @return LineCap enum
	 */
	public LineCap getCap() 
	{
		return cap;
	}

	/**
	 * Specifies how the line should be finished at the end of the line. This attribute is optional.
	 * 
	 * @param value LineCap enum
	 */
	public void setCap(LineCap value) 
	{
		cap = value;
	}

	/**
	 * Specifies the compound type for this line. This attribute is optional.
	 * 
	 * @return CompoundLineType enum
	 */
	public CompoundLineType getCompoundLineType() 
	{
		return compoundLineType;
	}

	/**
	 * Specifies the compound type for this line. This attribute is optional.
	 * 
	 * @param value CompoundLineType enum
	 */
	public void setCompoundLineType(CompoundLineType value) 
	{
		compoundLineType = value;
	}

	/**
	 * Specifies the width of the line to be used when rendering this geometry.
	 * 
	 * @return Unit object
	 */
	public Unit getLineWidth() 
	{
		return lineWidth;
	}

	/**
	 * Specifies the width of the line to be used when rendering this geometry.
	 * 
	 * @param value Unit object
	 */
	public void setLineWidth(Unit value) 
	{
		lineWidth = value;
	}

	/**
	 * True if a line uses the bevel join; otherwise false.
	 * 
	 * @return bool value
	 */
	public boolean isBevelLineJoin() 
	{
		return bevelLineJoin;
	}

	/**
	 * True if a line uses the bevel join; otherwise false.
	 * @param value bool value
	 */
	public void setBevelLineJoin(boolean value) 
	{
		bevelLineJoin = value;
	}

	/**
	 * Dash stops of the custom dash for the line.
	 * 
	 * @return List of DashStop objects
	 */
	public List<DashStop> getDashStops() 
	{
		return dashStops;
	}

	/**
	 * Gradient fill for the line.
	 * 
	 * @return The GradientFill object
	 */
	public GradientFill getGradientFill() 
	{
		return gradientFill;
	}

	/**
	 * Gradient fill for the line.
	 * 
	 * @param value GradientFill object
	 */
	public void setGradientFill(GradientFill value) 
	{
		gradientFill = value;
	}

	/**
	 * Line ending properties for the head of the line.
	 * 
	 * @return The HeadEnd object
	 */
	public HeadEnd getHeadEnd() 
	{
		return headEnd;
	}

	/**
	 * Line ending properties for the head of the line.
	 * 
	 * @param value HeadEnd object
	 */
	public void setHeadEnd(HeadEnd value) 
	{
		headEnd = value;
	}

	/**
	 * Line joint settings to produce a "miter" join between segments of the line.
     * This attribute specifies when a miter join which corresponds to this element shall revert to a bevel join.
	 * 
	 * @return int value
	 */
	public int getMiterJoinLimit() 
	{
		return miterJoinLimit;
	}

	/**
	 * Line joint settings to produce a "miter" join between segments of the line.
     * This attribute specifies when a miter join which corresponds to this element shall revert to a bevel join.
	 * 
	 * @param value int value
	 */
	public void setMiterJoinLimit(int value) 
	{
		miterJoinLimit = value;
	}

	/**
	 * No fill for the line.
	 * 
	 * @return The NoFill object
	 */
	public NoFill getNoFill() 
	{
		return noFill;
	}

	/**
	 * No fill for the line.
	 * 
	 * @param value NoFill object
	 */
	public void setNoFill(NoFill value) 
	{
		noFill = value;
	}

	/**
	 * Pattern fill for the line.
	 * 
	 * @return The PatternFill object
	 */
	public PatternFill getPatternFill() 
	{
		return patternFill;
	}

	/**
	 * Pattern fill for the line.
	 * 
	 * @param value PatternFill object
	 */
	public void setPatternFill(PatternFill value) 
	{
		patternFill = value;
	}

	/**
	 * Preset dash stroke for the line.
	 * 
	 * @return PresetLineDash enum
	 */
	public PresetLineDash getPresetLineDash() 
	{
		return presetLineDash;
	}

	/**
	 * Preset dash stroke for the line.
	 * 
	 * @param value PresetLineDash enum
	 */
	public void setPresetLineDash(PresetLineDash value) 
	{
		presetLineDash = value;
	}

	/**
	 * True if a line uses the round join; otherwise, false.
	 * 
	 * @return bool value
	 */
	public boolean isRoundLineJoin() 
	{
		return roundLineJoin;
	}

	/**
	 * True if a line uses the round join; otherwise, false.
	 * 
	 * @param value bool value
	 */
	public void setRoundLineJoin(boolean value) 
	{
		roundLineJoin = value;
	}

	/**
	 * Solid fill for the line.
	 * 
	 * @return The SolidFill object
	 */
	public SolidFill getSolidFill() 
	{
		return solidFill;
	}

	/**
	 * Solid fill for the line.
	 * 
	 * @param value SolidFill object
	 */
	public void setSolidFill(SolidFill value) 
	{
		solidFill = value;
	}

	/**
	 * Line ending properties for the tail of the line.
	 * 
	 * @return The TailEnd object
	 */
	public TailEnd getTailEnd() 
	{
		return tailEnd;
	}

	/**
	 * Line ending properties for the tail of the line.
	 * 
	 * @param value TailEnd object
	 */
	public void setTailEnd(TailEnd value) 
	{
		tailEnd = value;
	}
}
