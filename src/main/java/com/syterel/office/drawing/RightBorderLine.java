/*
 * Holds the attributes and children of an lnR element (width, cap, compound type, alignment, fill,
 * dash pattern, join style, miter limit and line ends), read from a stream and written back as
 * XML. The reading constructor sets the same defaults as the empty one, overrides them from
 * non-empty attributes, then hands the reader to parseElements, which walks child events until the
 * lnR end tag. A NONE enum value, a null object and a miterJoinLimit of -1 all mean "not present",
 * and toString writes only what is present, in a fixed order. clone starts from the defaults and
 * deep-copies every nested object.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class RightBorderLine 
{
	private PenAlignmentType strokeAlignment;
	private LineCap cap;
	private Unit lineWidth;
	/**
	 * bevelLineJoin and roundLineJoin are independent flags; parsing can set both, and toString
	 * then writes both elements.
	 */
	private boolean bevelLineJoin;
	/**
	 * Never null; filled from the ds children of custDash, and written inside one custDash wrapper
	 * when not empty.
	 */
	private List<DashStop> dashStops;
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * -1 marks that no miter element was read or set; toString writes a miter child only for
	 * values of 0 or more.
	 */
	private int miterJoinLimit;
	private NoFill noFill;
	private PatternFill pattrenFill;
	private PresetLineDash presetLineDash;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;
	private CompoundLineType compoundLineType;
	
	/**
	 * Sets the defaults that clone uses as its blank target. Each NONE and the -1 limit suppress
	 * output in toString, and the dash stop list starts empty rather than null, so loops over it
	 * need no null check.
	 */
	public RightBorderLine()
	{
		this.strokeAlignment = PenAlignmentType.NONE;
		this.cap = LineCap.NONE;
		this.compoundLineType = CompoundLineType.NONE;
		this.dashStops = new ArrayList<DashStop>(); 
		this.miterJoinLimit = -1;
		this.presetLineDash = PresetLineDash.NONE;
	}
	
	/**
	 * The reader must be on the lnR start tag because the attributes are read from the current
	 * event; on return it rests on the lnR end tag.
	 */
	public RightBorderLine(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Defaults are set first so that any attribute that is missing or empty keeps them.
		this.strokeAlignment = PenAlignmentType.NONE;
		this.cap = LineCap.NONE;
		this.compoundLineType = CompoundLineType.NONE;
		this.dashStops = new ArrayList<DashStop>(); 
		this.miterJoinLimit = -1;
		this.presetLineDash = PresetLineDash.NONE;
				
		String penAlignmentType = reader.get().getAttributeValue(null, "algn");
		String capType = reader.get().getAttributeValue(null, "cap");
		String compoundLineType = reader.get().getAttributeValue(null, "cmpd");
		String lineWidth = reader.get().getAttributeValue(null, "w");

		// An empty attribute is treated like an absent one; non-empty text goes to
		// DrawingEnumUtil, so that class decides what is stored for a word it does not know.
		if (penAlignmentType != null && penAlignmentType.length() > 0)
		{
			this.strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(penAlignmentType);
		}

		if (capType != null && capType.length() > 0)
		{
			this.cap = DrawingEnumUtil.parseLineCap(capType);
		}

		if (compoundLineType != null && compoundLineType.length() > 0)
		{
			this.compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineType);
		}

		if (lineWidth != null && lineWidth.length() > 0)
		{
			// Unit parses the width text; toString writes it back through toEnglishMetricUnit
			// rather than as the original text.
			this.lineWidth = new Unit(lineWidth);
		}

		parseElements(reader);
	}
	
	/**
	 * Sets fields from recognized children and ignores all others until the lnR end tag, which is
	 * tested after the branches and before next(). A repeated single-valued child replaces the
	 * earlier one, so the last one wins, while ds stops accumulate.
	 */
	private void parseElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bevelLineJoin = true;
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Collects every ds start tag up to the custDash end tag and leaves the reader
				// there. The outer loop then reaches its own end check, finds that the tag is not
				// lnR, and advances past it. Stops from a second custDash are appended to the same
				// list.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						DashStop dashStop = new DashStop(reader);
						dashStops.add(dashStop);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}

					reader.get().next();
				}
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				headEnd = new HeadEnd(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// An absent or empty lim keeps the current limit; otherwise Integer.parseInt
				// converts it and throws NumberFormatException on text such as 1.5, ending the
				// parse. For example, lim="800000" stores 800000, which is written back as
				// <a:miter lim="800000"/>.
				String miterLimit = reader.get().getAttributeValue(null, "lim");

				if (miterLimit != null && miterLimit.length() > 0)
				{
					miterJoinLimit = Integer.parseInt(miterLimit);
				}
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// NoFill is built without the reader, so only the element's presence is kept.
				noFill = new NoFill();
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pattrenFill = new PatternFill(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				String presetLineDash = reader.get().getAttributeValue(null, "val");

				if (presetLineDash != null && presetLineDash.length() > 0)
				{
					this.presetLineDash = DrawingEnumUtil.parsePresetLineDash(presetLineDash);
				}
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				roundLineJoin = true;
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				solidFill = new SolidFill(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				tailEnd = new TailEnd(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				// The loop skips the extLst subtree up to its end tag; names are only read at end
				// elements. The outer loop then sees that end tag and moves on.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnR") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public RightBorderLine clone()
	{
		// Starts from the no-arg defaults, so any field not copied here keeps its default. Enum
		// values are copied by reference, and each non-null nested object and each dash stop is
		// copied through its own clone.
		RightBorderLine copy = new RightBorderLine();
		
		copy.strokeAlignment = strokeAlignment;
		copy.cap  = cap;
		copy.compoundLineType = compoundLineType;
		
		if (this.lineWidth != null)
		{
			copy.lineWidth = lineWidth.clone();
		}
		
		copy.bevelLineJoin = bevelLineJoin;

		// copy.dashStops is the fresh list made by the no-arg constructor, so the stops keep their
		// original order.
		for (DashStop dashStop : this.dashStops)
		{
			copy.dashStops.add(dashStop.clone());
		}

		if (this.gradientFill != null)
		{
			copy.gradientFill = gradientFill.clone();
		}
		
		if (this.headEnd != null)
		{
			copy.headEnd = headEnd.clone();
		}
		
		copy.miterJoinLimit = miterJoinLimit;
		
		if (this.noFill != null)
		{
			copy.noFill = noFill.clone();
		}
		
		if (this.pattrenFill != null)
		{
			copy.pattrenFill = pattrenFill.clone();
		}
		
		copy.presetLineDash = presetLineDash;
		copy.roundLineJoin = roundLineJoin;
		
		if (this.solidFill != null)
		{
			copy.solidFill = solidFill.clone();
		}
		
		if (this.tailEnd != null)
		{
			copy.tailEnd = tailEnd.clone();
		}		

		return copy;
	}
	
	@Override
	public String toString()
	{
		// Attributes are gathered first and then wrapped into the start tag, always in the order
		// w, cap, cmpd, algn, whatever order they were read in.
		String str = ""; 
		
		if (this.lineWidth != null)
		{
			// Plain assignment works because str is still empty here; the width is written in
			// English Metric Units.
			str = " w=" + '"' + this.lineWidth.toEnglishMetricUnit() + '"';
		}
		
		if (cap != LineCap.NONE)
		{
			str += " cap=" + '"' + DrawingEnumUtil.formatLineCap(this.cap) + '"';
		}
		
		if (compoundLineType != CompoundLineType.NONE)
		{
			str += " cmpd=" + '"' + DrawingEnumUtil.formatCompoundLineType(this.compoundLineType) + '"';
		}
		
		if (strokeAlignment != PenAlignmentType.NONE)
		{
			str += " algn=" + '"' + DrawingEnumUtil.formatPenAlignmentType(this.strokeAlignment) + '"';
		}

		str = "<a:lnR" + str + ">";
		
		// Children follow a fixed sequence: fills, preset dash, custom dash, round, bevel, miter,
		// head end, tail end. Each fill field is checked on its own, so every one that is set is
		// written.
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
		
		if (pattrenFill != null)
		{
			str += pattrenFill.toString();
		} 
		
		if (presetLineDash != PresetLineDash.NONE)
		{
			str += "<a:prstDash val=" + '"' +  DrawingEnumUtil.formatPresetLineDash(this.presetLineDash) + '"' + "/>";
		} 
		
		// An empty list writes no custDash element at all; two stops give <a:custDash>, each
		// stop's text, then </a:custDash>.
		if (dashStops.size() > 0)
		{
			str += "<a:custDash>";
			
			for (int i = 0; i < dashStops.size(); i++)
			{
				str += dashStops.get(i).toString();
			}
			
			str += "</a:custDash>";
		} 	
		
		if (roundLineJoin)
		{
			str += "<a:round/>";
		}
		
		if (bevelLineJoin)
		{
			str += "<a:bevel/>";
		}
		
		// A limit of 0 is written; -1 or any other negative value is skipped, so setting a
		// negative limit removes the element from the output.
		if (miterJoinLimit >= 0)
		{
			str += "<a:miter lim=" + '"' + this.miterJoinLimit + '"' + "/>";
		} 
		
		if (headEnd != null)
		{
			str += headEnd.toString();
		}
		
		if (tailEnd != null)
		{
			str += tailEnd.toString();
		}
		
		str += "</a:lnR>";
		
		return str;
	}

	/**
	 * Returns pen alignment type. Default value is NONE.
	 */
	public PenAlignmentType getStrokeAlignment() 
	{
		return strokeAlignment;
	}

	/**
	 * Sets pen alignment type. Default value is NONE.
	 */
	public void setStrokeAlignment(PenAlignmentType strokeAlignment) 
	{
		this.strokeAlignment = strokeAlignment;
	}

	/**
	 * Returns line cap type. Default value is NONE.
	 */
	public LineCap getCap() 
	{
		return cap;
	}

	/**
	 * Sets line cap type. Default value is NONE.
	 */
	public void setCap(LineCap cap) 
	{
		this.cap = cap;
	}

	/**
	 * Returns compound line type. Default value is NONE.
	 */
	public CompoundLineType getCompoundLineType() 
	{
		return compoundLineType;
	}

	/**
	 * Sets compound line type. Default value is NONE.
	 */
	public void setCompoundLineType(CompoundLineType compoundLineType) 
	{
		this.compoundLineType = compoundLineType;
	}

	/**
	 * Returns line width.
	 */
	public Unit getLineWidth() 
	{
		return lineWidth;
	}

	/**
	 * Sets line width.
	 */
	public void setLineWidth(Unit lineWidth) 
	{
		this.lineWidth = lineWidth;
	}

	/**
	 * Returns True if this bevel line join is used. Otherwise False.
	 */
	public boolean isBevelLineJoin() 
	{
		return bevelLineJoin;
	}

	/**
	 * True to set this bevel line join type. Otherwise False.
	 */
	public void setBevelLineJoin(boolean bevelLineJoin) 
	{
		this.bevelLineJoin = bevelLineJoin;
	}

	/**
	 * Returns dash stops.
	 */
	public List<DashStop> getDashStops() 
	{
		// Returns the list itself, so callers add or remove stops through it; there is no setter.
		return dashStops;
	}

	/**
	 * Returns gradient fill.
	 */
	public GradientFill getGradientFill() 
	{
		return gradientFill;
	}

	/**
	 * Sets gradient fill.
	 */
	public void setGradientFill(GradientFill gradientFill) 
	{
		this.gradientFill = gradientFill;
	}

	/**
	 * Returns head end.
	 */
	public HeadEnd getHeadEnd() 
	{
		return headEnd;
	}

	/**
	 * Sets head end.
	 */
	public void setHeadEnd(HeadEnd headEnd) 
	{
		this.headEnd = headEnd;
	}

	/**
	 * Returns miter join limit. Default value is negative.
	 */
	public int getMiterJoinLimit() 
	{
		return miterJoinLimit;
	}

	/**
	 * Sets miter join limit. Default value is negative.
	 */
	public void setMiterJoinLimit(int miterJoinLimit) 
	{
		this.miterJoinLimit = miterJoinLimit;
	}

	/**
	 * Returns no fill.
	 */
	public NoFill getNoFill() 
	{
		return noFill;
	}

	/**
	 * Sets no fill.
	 */
	public void setNoFill(NoFill noFill) 
	{
		this.noFill = noFill;
	}

	/**
	 * Returns pattern fill.
	 */
	public PatternFill getPatternFill() 
	{
		return pattrenFill;
	}

	/**
	 * Sets pattern fill.
	 */
	public void setPatternFill(PatternFill patternFill) 
	{
		this.pattrenFill = patternFill;
	}

	/**
	 * Returns preset line dash type. Default value is NONE.
	 */
	public PresetLineDash getPresetLineDash() 
	{
		return presetLineDash;
	}

	/**
	 * Sets preset line dash type. Default value is NONE.
	 */
	public void setPresetLineDash(PresetLineDash presetLineDash) 
	{
		this.presetLineDash = presetLineDash;
	}

	/**
	 * Returns True if this round line join is used. Otherwise False.
	 */
	public boolean isRoundLineJoin() 
	{
		return roundLineJoin;
	}

	/**
	 * True to set this round line join type. Otherwise False.
	 */
	public void setRoundLineJoin(boolean roundLineJoin) 
	{
		this.roundLineJoin = roundLineJoin;
	}

	/**
	 * Returns solid fill.
	 */
	public SolidFill getSolidFill() 
	{
		return solidFill;
	}

	/**
	 * Sets solid fill.
	 */
	public void setSolidFill(SolidFill solidFill) 
	{
		this.solidFill = solidFill;
	}

	/**
	 * Returns tail end.
	 */
	public TailEnd getTailEnd() 
	{
		return tailEnd;
	}

	/**
	 * Sets tail end.
	 */
	public void setTailEnd(TailEnd tailEnd) 
	{
		this.tailEnd = tailEnd;
	}
}
