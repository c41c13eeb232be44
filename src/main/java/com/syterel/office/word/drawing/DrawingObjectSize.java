/*
 * Holds the width and height of a drawing object as two Unit values, set from code or read from an
 * extent element, and written back as a wp:extent element by toString. Reading leaves the reader
 * on that element's end tag, and clone copies each size that is set.
 */
package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.xml.stream.XMLStreamException;

public class DrawingObjectSize 
{
	/**
	 * Null when unset; toString then omits the cx attribute, and height works the same way for cy.
	 */
	private Unit width;
	private Unit height;
	
	
	public DrawingObjectSize()
    {
		
    }
	
	public DrawingObjectSize(Unit width, Unit height)
    {
		this.width = width;		
		this.height = height;
    }
	
	/**
	 * Plain numbers are taken as English metric units.
	 */
	public DrawingObjectSize(long width, long height)
    {
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);		
		this.height = new Unit(height, UnitType.ENGLISH_METRIC_UNIT);
    }
	
	/**
	 * The reader must be on the extent start element, because the cx and cy attributes are read
	 * from the current event.
	 */
	DrawingObjectSize(InternalXMLStreamReader reader)  throws XMLStreamException 
	{
		readExtent(reader);
	}
	
	private void readExtent(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String widthString = reader.get().getAttributeValue(null, "cx");
		String heightString = reader.get().getAttributeValue(null, "cy");

		// A missing or empty attribute leaves the size null rather than failing.
		if (widthString != null && widthString.length() > 0) 
		{
			width = new Unit(widthString);
		}
		if (heightString != null && heightString.length() > 0) 
		{
			height = new Unit(heightString);
		}
		
		// Skips any child content so the caller resumes right at the closing extent tag in the
		// wordprocessingDrawing namespace.
		while (true) 
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("extent") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")) 
			{
				break;
			}
			reader.get().next();
		}
	}
	
	public DrawingObjectSize clone()
	{
		DrawingObjectSize drawingObjectSize = new DrawingObjectSize();
		
		if (height != null )
		{
			drawingObjectSize.height = height.clone();
		}
		
		if (width != null )
		{
			drawingObjectSize.width = width.clone();
		}
		
		return drawingObjectSize;
	}
	
	public String toString() 
	{			
		String attributes = "";
		if(width != null)
		{
			attributes += " cx=\"" + width.toEnglishMetricUnit() + "\"";
		}
		
		if(height != null)
		{
			attributes += " cy=\"" + height.toEnglishMetricUnit() + "\"";
		}
		
		// With neither size set, the result is just the empty element wp:extent.
		return "<wp:extent" + attributes + "/>";
	}
	
	public Unit getWidth()
    {
		return width;		
    }
	
	public void setWidth(Unit width)
	{
		this.width = width;		
	}
	
	public Unit getHeight()
    {
		return height;		
    }
	
	public void setHeight(Unit height)
	{
		this.height = height;		
	}
}
