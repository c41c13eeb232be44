/*
 * Reads a DrawingML top border line element from a stream reader into typed fields, writes it back
 * out as an a:lnT XML string in toString, and deep-copies it in clone. The reader constructor
 * expects the reader to sit on the element's start tag, takes the algn, cap, cmpd and w attributes
 * from that event, then walks the child events until the matching lnT end tag. Enum fields use
 * NONE, the miter limit uses -1 and object fields use null for "not present", and toString leaves
 * out every part whose field holds one of these values.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class TopBorderLine
{
    /**
     * Stays NONE unless the algn attribute is present and non-empty, and toString writes algn only
     * when it is not NONE.
     */
    private PenAlignmentType strokeAlignment;
    private LineCap cap;
    private CompoundLineType compoundLineType;
    private Unit lineWidth;
    private boolean bevelLineJoin;
    /**
     * Created with the object and never replaced, so it is never null, and a border line without
     * custom dashes keeps it empty.
     */
    private List<DashStop> dashStops = new ArrayList<DashStop>();
    private GradientFill gradientFill;
    private HeadEnd headEnd;
    /**
     * The value -1 means no miter element was read or set, and toString writes a:miter only for
     * values of 0 or more, so a limit of 0 is still written.
     */
    private int miterJoinLimit = -1;
    private NoFill noFill;
    private PatternFill patternFill;
    /**
     * NONE means no prstDash child, and toString leaves out a:prstDash in that case.
     */
    private PresetLineDash presetLineDash = PresetLineDash.NONE;
    private boolean roundLineJoin;
    private SolidFill solidFill;
    private TailEnd tailEnd;

    /**
     * Sets only the three attribute enums. All other fields keep their declared defaults: null,
     * false, -1, an empty list and PresetLineDash.NONE.
     */
    public TopBorderLine()
    {
        this.strokeAlignment = PenAlignmentType.NONE;
        this.cap = LineCap.NONE;
        this.compoundLineType = CompoundLineType.NONE;
    }

    /**
     * The defaults are set before ReadContent, so any attribute that is missing or empty leaves
     * its field at NONE.
     */
    public TopBorderLine(InternalXMLStreamReader reader)  throws XMLStreamException 
    {
        this.strokeAlignment = PenAlignmentType.NONE;
        this.cap = LineCap.NONE;
        this.compoundLineType = CompoundLineType.NONE;

        ReadContent(reader);
    }

    private void ReadContent(InternalXMLStreamReader reader) throws XMLStreamException 
    {
    	// All four attributes are taken from the current event, so this must run while the reader
    	// is still on the lnT start tag, before any next() call.
    	String alignment = reader.get().getAttributeValue(null, "algn");
        String capType = reader.get().getAttributeValue(null, "cap");
        String compoundLine = reader.get().getAttributeValue(null, "cmpd");
        String width = reader.get().getAttributeValue(null, "w");

        if (alignment != null && alignment.length() > 0)
        {
            this.strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(alignment);
        }

        if (capType != null && capType.length() > 0)
        {
            this.cap = DrawingEnumUtil.parseLineCap(capType);
        }

        if (compoundLine != null && compoundLine.length() > 0)
        {
            this.compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLine);
        }

        if (width != null && width.length() > 0)
        {
            // If w is absent, lineWidth stays null and toString leaves out the w attribute.
            this.lineWidth = new Unit(width);
        }

        // Each pass tests the current event against the known DrawingML child names. Elements with
        // other names or namespaces match no branch and are stepped over one event at a time, and
        // the loop ends on the lnT end tag.
        inner:while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                this.bevelLineJoin = true;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Walks the events inside custDash and adds one DashStop for each ds start tag, in
                // document order. It stops on the custDash end tag, which the outer loop then
                // passes with its own next().
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        // The DashStop constructor reads from the same shared reader, so the
                        // custDash end check below runs against wherever that constructor left the
                        // stream.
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
                this.gradientFill = new GradientFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                this.headEnd = new HeadEnd(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	String miterLimit = reader.get().getAttributeValue(null, "lim");

                if (miterLimit != null && miterLimit.length() > 0)
                {
                    // Integer.parseInt throws NumberFormatException for a non-integer lim value
                    // such as "8.5", which ends the whole read. A lim attribute that is missing or
                    // empty keeps the -1 default.
                    this.miterJoinLimit = Integer.parseInt(miterLimit);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Only the presence of noFill is recorded. No reader is passed, so the element's
                // content is not read.
                this.noFill = new NoFill();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                this.patternFill = new PatternFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                String dash = reader.get().getAttributeValue(null, "val");

                if (dash != null && dash.length() > 0)
                {
                    // A prstDash element with no val, or an empty one, leaves presetLineDash at
                    // NONE, so toString writes no a:prstDash for it.
                    presetLineDash = DrawingEnumUtil.parsePresetLineDash(dash);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                this.roundLineJoin = true;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                this.solidFill = new SolidFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                this.tailEnd = new TailEnd(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Skips everything in the extension list by advancing until the extLst end tag, so
                // a child such as a:round inside extLst is never seen by the branches above.
                while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
                {
                    reader.get().next();
                }
            }

            // This check runs on every pass, including right after a branch has handled an
            // element. The reader is left on the lnT end tag, not past it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnT") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break inner;
            }

            // Moves one event forward. This line is reached only when the current event is not the
            // lnT end tag.
            reader.get().next();
        }
    }

    /**
     * Returns a deep copy. Unit, DashStop and the fill and end objects are each cloned, while
     * enums, booleans and the miter limit are copied by value, so changing the copy's children
     * never affects this instance.
     */
    @Override
    public TopBorderLine clone()
    {
    	TopBorderLine topBorderLine = new TopBorderLine();
    	topBorderLine.strokeAlignment = this.strokeAlignment;
        topBorderLine.cap = this.cap;
        topBorderLine.compoundLineType = this.compoundLineType;

        if (this.lineWidth != null)
        {
            topBorderLine.lineWidth = this.lineWidth.clone();
        }

        topBorderLine.bevelLineJoin = this.bevelLineJoin;

        // The copy gets a new list with each stop cloned in the same order. An empty list stays
        // empty.
        for(DashStop stop : this.dashStops)
        {
            topBorderLine.dashStops.add(stop.clone());
        }

        if (this.gradientFill != null)
        {
            topBorderLine.gradientFill = this.gradientFill.clone();
        }

        if (this.headEnd != null)
        {
            topBorderLine.headEnd = this.headEnd.clone();
        }

        topBorderLine.miterJoinLimit = this.miterJoinLimit;

        if (this.noFill != null)
        {
            topBorderLine.noFill = this.noFill.clone();
        }

        if (this.patternFill != null)
        {
            topBorderLine.patternFill = this.patternFill.clone();
        }

        topBorderLine.presetLineDash = this.presetLineDash;

        topBorderLine.roundLineJoin = this.roundLineJoin;

        if (this.solidFill != null)
        {
            topBorderLine.solidFill = this.solidFill.clone();
        }

        if (this.tailEnd != null)
        {
            topBorderLine.tailEnd = this.tailEnd.clone();
        }

        return topBorderLine;
    }

    /**
     * Builds the XML by string concatenation. Attributes come in the order w, cap, cmpd, algn.
     * Children come in the order noFill, solidFill, gradFill, pattFill, prstDash, custDash, round,
     * bevel, miter, headEnd, tailEnd. For example, a line with only a width and a cap produces an
     * a:lnT start tag with w and cap attributes followed at once by its end tag.
     */
    @Override
    public String toString()
    {
        String attributes = "";

        if (this.lineWidth != null)
        {
            // The width is written in the form that Unit.toEnglishMetricUnit returns, not in the
            // form that was parsed.
            attributes += " w=\"" + this.lineWidth.toEnglishMetricUnit() + "\"";
        }

        if (this.cap != LineCap.NONE)
        {
            attributes += " cap=\"" + DrawingEnumUtil.formatLineCap(this.cap) + "\"";
        }

        if (this.compoundLineType != CompoundLineType.NONE)
        {
            attributes += " cmpd=\"" + DrawingEnumUtil.formatCompoundLineType(this.compoundLineType) + "\"";
        }

        String result = "<a:lnT";
        // algn is appended after the other attributes, so a line with a cap and a right alignment
        // gives a start tag with cap first and then algn.
        result += this.strokeAlignment != PenAlignmentType.NONE ? (attributes + " algn=\"" + DrawingEnumUtil.formatPenAlignmentType(this.strokeAlignment) + "\"") : attributes;
        result += ">";

        // Each fill is written on its own if it is non-null, so setting more than one fill through
        // the setters writes more than one fill element.
        result += noFill != null ? noFill.toString() : "";
        result += solidFill != null ? solidFill.toString() : "";
        result += gradientFill != null ? gradientFill.toString() : "";
        result += patternFill != null ? patternFill.toString() : "";
        result += presetLineDash != PresetLineDash.NONE ? "<a:prstDash val=\"" + DrawingEnumUtil.formatPresetLineDash(presetLineDash) + "\"/>" : "";

        // An empty dashStops list writes nothing, so there is no empty a:custDash element.
        if (dashStops.size() > 0)
        {
            result += "<a:custDash>";

            for (int i = 0; i < dashStops.size(); i++)
            {
            	result += dashStops.get(i).toString();
            }

            result += "</a:custDash>";
        }

        // The round and bevel flags are independent, and if both are true both elements are
        // written, round first.
        result += roundLineJoin ? "<a:round/>" : "";
        result += bevelLineJoin ? "<a:bevel/>" : "";
        // For example, a limit of 800000 writes a:miter with lim="800000", and the default -1
        // writes nothing.
        result += miterJoinLimit >= 0 ? ("<a:miter lim=\"" + miterJoinLimit + "\"/>") : "";
        result += headEnd != null ? headEnd.toString() : "";
        result += tailEnd != null ? tailEnd.toString() : "";
        result += "</a:lnT>";

        return result;
    }
    
    public PenAlignmentType getStrokeAlignment()
    {
        return strokeAlignment;
    }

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
     * Returns the live internal list rather than a copy. Callers add or remove dash stops through
     * it directly, and there is no setter.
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
     * Passing any negative value makes toString leave out the miter element, just like the -1
     * default.
     */
    public void setMiterJoinLimit(int miterJoinLimit)
    {
        this.miterJoinLimit = miterJoinLimit;
    }

    public NoFill getNoFill()
    {
        return noFill;
    }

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
