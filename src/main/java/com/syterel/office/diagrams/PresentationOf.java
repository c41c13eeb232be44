/*
 * Represents a presOf element of a diagram layout node, which carries only attributes, each parsed
 * into an array. The package-private constructor reads all six attributes from the reader's
 * current start element, then skips to the matching end element. clone copies every array into a
 * new one, and toString writes the non-empty arrays back as attributes of a self-closing
 * dgm:presOf tag. An array stays null when its attribute is missing or empty.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class PresentationOf implements IElement, ILayoutNodeElement
{	
	/**
	 * Each array holds the list ValueCodec parsed from one attribute's text; null means the
	 * attribute was absent or empty.
	 */
	private int[]         counts;	
	private boolean[]     hideLastTransitions;	
	private int[]         starts;	
	private int[]         steps;
	private AxisType[]   axes;
	private ElementType[] pointTypes;
	
	public PresentationOf()
	{
		
	}
	
	/**
	 * The reader must be on the presOf start element, because the attributes are read from the
	 * current event before any advance.
	 */
	PresentationOf(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElement(reader);
	}
	
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// All six attributes are fetched before the loop moves the reader, since getAttributeValue
		// only reads the current start element.
		String axis = reader.get().getAttributeValue(null, "axis");
		String cnt = reader.get().getAttributeValue(null, "cnt");		
		String hideLastTrans = reader.get().getAttributeValue(null, "hideLastTrans");		
		String ptType = reader.get().getAttributeValue(null, "ptType");		
		String st = reader.get().getAttributeValue(null, "st");		
		String step = reader.get().getAttributeValue(null, "step");
		
		if(axis != null && axis.length() > 0)
		{
			axes = ValueCodec.parseAxisTypes(axis);
		}
		
		if(cnt != null && cnt.length() > 0)
		{
			counts = ValueCodec.parseIntArray(cnt);
		}
		
		if(hideLastTrans != null && hideLastTrans.length() > 0)
		{
			hideLastTransitions = ValueCodec.parseBooleanArray(hideLastTrans);
		}
		
		if(ptType != null && ptType.length() > 0)
		{
			pointTypes = ValueCodec.parseElementTypes(ptType);
		}
		
		if(st != null && st.length() > 0)
		{
			starts = ValueCodec.parseIntArray(st);
		}

		if(step != null && step.length() > 0)
		{
			steps = ValueCodec.parseIntArray(step);
		}
		
		// Every event, including any child content, is skipped until the closing presOf element in
		// the diagram namespace. A self-closing tag yields its end event on the first advance.
		while (true)
		{		
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("presOf") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public PresentationOf clone()
	{
		// Each array is copied into a new one, so changing the copy's entries leaves this instance
		// unchanged; the AxisType and ElementType entries themselves are shared by reference.
		PresentationOf copy = new PresentationOf();
		
		if (axes != null)
		{
			copy.axes = new AxisType[axes.length];
			System.arraycopy(axes, 0, copy.axes, 0, axes.length);
		}
		
		if (counts != null)
		{
			copy.counts = new int[counts.length];
			System.arraycopy(counts, 0, copy.counts, 0, counts.length);
		}
		
		if (hideLastTransitions != null)
		{
			copy.hideLastTransitions = new boolean[hideLastTransitions.length];
			System.arraycopy(hideLastTransitions, 0, copy.hideLastTransitions, 0, hideLastTransitions.length);
		}
		
		if (pointTypes != null)
		{
			copy.pointTypes = new ElementType[pointTypes.length];
			System.arraycopy(pointTypes, 0, copy.pointTypes, 0, pointTypes.length);
		}
		
		if (starts != null)
		{
			copy.starts = new int[starts.length];
			System.arraycopy(starts, 0, copy.starts, 0, starts.length);
		}
		
		if (steps != null)
		{
			copy.steps = new int[steps.length];
			System.arraycopy(steps, 0, copy.steps, 0, steps.length);
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// Attributes are written in the order axis, ptType, hideLastTrans, st, cnt, step. A null
		// or zero-length array is left out, so an instance with nothing set renders as
		// <dgm:presOf/>.
		String attributes = "";
		
		if (axes != null && axes.length > 0)
		{
			attributes += " axis=\"" + ValueCodec.formatAxisTypes(axes) + "\"";
		}
		
		if (pointTypes != null && pointTypes.length > 0)
		{
			attributes += " ptType=\"" + ValueCodec.formatElementTypes(pointTypes) + "\"";
		}
		
		if (hideLastTransitions != null && hideLastTransitions.length > 0)
		{
			attributes += " hideLastTrans=\"" + ValueCodec.formatBooleanArray(hideLastTransitions) + "\"";
		}
		
		if (starts != null && starts.length > 0)
		{
			attributes += " st=\"" + ValueCodec.formatIntArray(starts) + "\"";
		}
		
		if (counts != null && counts.length > 0)
		{
			attributes += " cnt=\"" + ValueCodec.formatIntArray(counts) + "\"";
		}
		
		if (steps != null && steps.length > 0)
		{
			attributes += " step=\"" + ValueCodec.formatIntArray(steps) + "\"";
		}
		
		return "<dgm:presOf" + attributes + "/>";
	}

	/**
	 * Returns the internal array itself, so changes made through it show up in this instance and
	 * in toString. The setters likewise keep the caller's array rather than a copy.
	 */
	public AxisType[] getAxis()
	{
		return axes;
	}

	public void setAxis(AxisType[] axis)
	{
		this.axes = axis;
	}

	public int[] getCount()
	{
		return counts;
	}

	public void setCount(int[] count)
	{
		this.counts = count;
	}

	public boolean[] getHideLastTransition()
	{
		return hideLastTransitions;
	}

	public void setHideLastTransition(boolean[] hideLastTransition)
	{
		this.hideLastTransitions = hideLastTransition;
	}

	public ElementType[] getPointType()
	{
		return pointTypes;
	}

	public void setPointType(ElementType[] pointType)
	{
		this.pointTypes = pointType;
	}

	public int[] getStart()
	{
		return starts;
	}

	public void setStart(int[] start)
	{
		this.starts = start;
	}

	public int[] getStep()
	{
		return steps;
	}

	public void setStep(int[] step)
	{
		this.steps = step;
	}
}
