/*
 * Describes where a drawing object sits horizontally: what it is measured from, plus a named
 * alignment or a numeric offset. It is read from a positionH element or built in code, and
 * toString writes it back as wp:positionH. Stream parsing takes relativeFrom from the start tag,
 * then scans child elements for align and posOffset until the closing positionH tag. The two enums
 * default to NONE, which toString treats as absent, and the offset is null when unset. Nothing
 * stops both alignment and offset from being set, and toString then writes both.
 */
package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class HorizontalPositioning 
{
	/**
	 * NONE means no relativeFrom attribute is written.
	 */
	private HorizontalRelativePositioning relativePositioning = HorizontalRelativePositioning.NONE;
	private RelativeHorizontalAlignment alignment = RelativeHorizontalAlignment.NONE;
	/**
	 * Null when no posOffset is given; of the three fields, only this one goes through clone when
	 * copied.
	 */
	private Unit absolutePositionOffset;
	
	
	public HorizontalPositioning()
    {
		
    }

	public HorizontalPositioning(HorizontalRelativePositioning relativePositioning)
    {
		this.relativePositioning = relativePositioning;		
    }
	
	/**
	 * A numeric offset is taken as English metric units.
	 */
	public HorizontalPositioning(HorizontalRelativePositioning relativePositioning, long absolutePositionOffset)
    {
		this.relativePositioning = relativePositioning;
		this.absolutePositionOffset = new Unit(absolutePositionOffset, UnitType.ENGLISH_METRIC_UNIT);
    }
	
	public HorizontalPositioning(HorizontalRelativePositioning relativePositioning, Unit absolutePositionOffset)
    {
		this.relativePositioning = relativePositioning;
		this.absolutePositionOffset = absolutePositionOffset;
    }
	
	/**
	 * Leaves relativePositioning at NONE, so only the align child is emitted.
	 */
	public HorizontalPositioning(RelativeHorizontalAlignment alignment)
    {
		this.alignment = alignment;		
    }
	
	/**
	 * The reader must be on the positionH start element, because relativeFrom is read from the
	 * current event's attributes.
	 */
	HorizontalPositioning(InternalXMLStreamReader reader)  throws XMLStreamException 
	{
		readPositionH(reader);
	}

	private void readPositionH(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String relativeFrom = reader.get().getAttributeValue(null, "relativeFrom");
		if(relativeFrom != null && relativeFrom.length() > 0)
		{
			relativePositioning = WordEnumUtil.parseHorizontalRelativePositioning(relativeFrom);
		}
		
		while (true) 
		{
			// The text of align is converted by WordEnumUtil; an empty element keeps the default
			// NONE.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("align") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")) 
			{
				String v = reader.get().getElementText();
				if(v != null && v.length() > 0)
				{
					alignment = WordEnumUtil.parseRelativeHorizontalAlignment(v);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("posOffset") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")) 
			{
				// The posOffset text is passed to the Unit string constructor; empty text leaves
				// the offset null.
				String v = reader.get().getElementText();
				if(v != null && v.length() > 0)
				{
					absolutePositionOffset = new Unit(v);
				}
			}
			
			// This end check runs on every pass, including right after a child's text has been
			// read, and this is the only place the loop exits, at the closing positionH tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("positionH") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")) 
			{
				break;
			}
			reader.get().next();
		}
	}
	
	public HorizontalPositioning clone()
	{
		HorizontalPositioning horizontalPositioning = new HorizontalPositioning();
		
		if (absolutePositionOffset != null )
		{
			horizontalPositioning.absolutePositionOffset = absolutePositionOffset.clone();
		}
		
		// The enum values are assigned directly rather than cloned.
		horizontalPositioning.alignment = alignment;
		horizontalPositioning.relativePositioning = relativePositioning;
		
		return horizontalPositioning;
	}
	
	public String toString() 
	{			
		String attributes = "";
		String xml = "<wp:positionH";
		
		// Example: new HorizontalPositioning() yields only the opening and closing wp:positionH
		// tags, with no attribute and no children.
		if(relativePositioning != HorizontalRelativePositioning.NONE)
		{
			attributes += " relativeFrom=\"" + WordEnumUtil.parseHorizontalRelativePositioning(relativePositioning) + "\"";
		}
		
		xml += attributes + ">";
		
		// Alignment is written before the offset, whichever was set first.
		if(alignment != RelativeHorizontalAlignment.NONE)
		{
			xml += "<wp:align>" + WordEnumUtil.parseRelativeHorizontalAlignment(alignment) + "</wp:align>";
		}
		
		if(absolutePositionOffset != null)
		{
			xml += "<wp:posOffset>" + absolutePositionOffset.toEnglishMetricUnit() + "</wp:posOffset>";
		}
		
		xml += "</wp:positionH>";

		return xml;
	}


	public HorizontalRelativePositioning getRelativePositioning()
    {
		return relativePositioning;		
    }
	
	public void setRelativePositioning(HorizontalRelativePositioning relativePositioning)
	{
		this.relativePositioning = relativePositioning;		
	}
	
	public RelativeHorizontalAlignment getAlignment()
    {
		return alignment;		
    }
	
	public void setAlignment(RelativeHorizontalAlignment alignment)
	{
		this.alignment = alignment;		
	}
	
	public Unit getAbsolutePositionOffset()
    {
		return absolutePositionOffset;		
    }
	
	public void setAbsolutePositionOffset(Unit absolutePositionOffset)
	{
		this.absolutePositionOffset = absolutePositionOffset;		
	}
}
