/*
 * Holds the four edge extents (top, bottom, left, right) of a drawing object's effect area as Unit
 * values, set from code or read from an effectExtent element, and written back as a
 * wp:effectExtent element by toString. The stream constructor reads the b, t, l and r attributes
 * of the current element, then advances the reader to the matching end tag. Unlike the size class,
 * toString always writes every edge and fills unset ones with zero.
 */
package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.xml.stream.XMLStreamException;

public class EffectExtent 
{
	/**
	 * Any edge may be null; null means unset and is written as zero.
	 */
	private Unit top;
	private Unit bottom;
	private Unit left;
	private Unit right;
	
	
	public EffectExtent()
    {
		
    }
	
	/**
	 * Numbers are wrapped as English metric units; the argument order top, bottom, left, right
	 * differs from the l, t, r, b order that toString writes.
	 */
	public EffectExtent(long top, long bottom, long left, long right)
    {
		this.top = new Unit(top, UnitType.ENGLISH_METRIC_UNIT);		
		this.bottom = new Unit(bottom, UnitType.ENGLISH_METRIC_UNIT);
		this.left = new Unit(left, UnitType.ENGLISH_METRIC_UNIT);		
		this.right = new Unit(right, UnitType.ENGLISH_METRIC_UNIT);
    }
	
	public EffectExtent(Unit top, Unit bottom, Unit left, Unit right)
    {
		this.top = top;		
		this.bottom = bottom;
		this.left = left;		
		this.right = right;
    }
	
	/**
	 * The caller must have the reader on the effectExtent start element, as the attributes come
	 * from the current event.
	 */
	EffectExtent(InternalXMLStreamReader reader)  throws XMLStreamException 
	{
		readEffectExtent(reader);
	}
	
	private void readEffectExtent(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String bottomString = reader.get().getAttributeValue(null, "b");
		String topString = reader.get().getAttributeValue(null, "t");
		String leftString = reader.get().getAttributeValue(null, "l");
		String rightString = reader.get().getAttributeValue(null, "r");

		// Each empty or absent attribute leaves its edge null, so a partial element still parses.
		if (bottomString != null && bottomString.length() > 0) 
		{
			bottom = new Unit(bottomString);
		}
		if (topString != null && topString.length() > 0) 
		{
			top = new Unit(topString);
		}
		if (leftString != null && leftString.length() > 0) 
		{
			left = new Unit(leftString);
		}
		if (rightString != null && rightString.length() > 0) 
		{
			right = new Unit(rightString);
		}
		
		// Advances until the closing effectExtent tag in the wordprocessingDrawing namespace,
		// skipping anything nested.
		while (true) 
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("effectExtent") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")) 
			{
				break;
			}
			reader.get().next();
		}
	}
	
	/**
	 * Edges that are null stay null in the copy; the others are copied through Unit.clone.
	 */
	public EffectExtent clone()
	{
		EffectExtent effectExtent = new EffectExtent();
		
		if (bottom != null )
		{
			effectExtent.bottom = bottom.clone();
		}
		
		if (left != null )
		{
			effectExtent.left = left.clone();
		}
		
		if (right != null )
		{
			effectExtent.right = right.clone();
		}
		
		if (top != null )
		{
			effectExtent.top = top.clone();
		}
		
		return effectExtent;
	}
	
	public String toString() 
	{			
		String attributes = "";
		
		// Example: new EffectExtent().toString() yields wp:effectExtent with l, t, r and b all
		// "0", so the element is never written without all four attributes.
		if(left != null)
		{
			attributes += " l=\"" + left.toEnglishMetricUnit() + "\"";
		}
		else
		{
			attributes += " l=\"0\"";
		}
		
		if(top != null)
		{
			attributes += " t=\"" + top.toEnglishMetricUnit() + "\"";
		}
		else
		{
			attributes += " t=\"0\"";
		}
		
		if(right != null)
		{
			attributes += " r=\"" + right.toEnglishMetricUnit() + "\"";
		}
		else
		{
			attributes += " r=\"0\"";
		}
		
		if(bottom != null)
		{
			attributes += " b=\"" + bottom.toEnglishMetricUnit() + "\"";
		}
		else
		{
			attributes += " b=\"0\"";
		}
		
		return "<wp:effectExtent" + attributes + "/>";
	}
	
	public Unit getBottom()
    {
		return bottom;		
    }
	
	public void setBottom(Unit bottom)
	{
		this.bottom = bottom;		
	}
	
	public Unit getTop()
    {
		return top;		
    }
	
	public void setTop(Unit top)
	{
		this.top = top;		
	}
	
	public Unit getLeft()
    {
		return left;		
    }
	
	public void setLeft(Unit left)
	{
		this.left = left;		
	}
	
	public Unit getRight()
    {
		return right;		
    }
	
	public void setRight(Unit right)
	{
		this.right = right;		
	}
}
