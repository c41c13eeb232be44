/*
 * Holds the back wall settings of a chart, which are read from and written as a c:backWall element
 * in the DrawingML chart namespace. The reader constructor walks the stream and fills in the
 * thickness, picture options and shape properties, stopping on the matching end element. toString
 * rebuilds the XML from the same fields, and clone gives a copy in which the child objects are
 * cloned.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class BackWall 
{
	/**
	 * Starts non-null, and the shown code only ever replaces it with a newly built object. That is
	 * why clone and toString call it without a null check.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private PictureOptions pictureOptions;
	/**
	 * -1 means no thickness was read or set. toString writes the thickness element only for values
	 * of 0 or more, so 0 is written.
	 */
	private int thickness = -1;
	
	/**
	 * Default constructor.
	 */
	public BackWall()
	{
		
	}
	
	/**
	 * The reader should be on or before the c:backWall start element. On return it is left on the
	 * matching end element, because the loop breaks before calling next().
	 */
	BackWall(InternalXMLStreamReader reader) throws XMLStreamException  
	{
		readBackWall(reader);
	}
	
	private void readBackWall(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		// Each pass inspects the current event first and only then advances. An event left current
		// by a nested reader is therefore still checked before the next call to next().
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("thickness") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				// A missing or empty val keeps -1. A non-numeric val makes Integer.parseInt throw
				// NumberFormatException, which ends the read.
				if(attributeValue != null && attributeValue.length() > 0)
				{
					thickness = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureOptions") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.pictureOptions = new PictureOptions(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A repeated spPr or pictureOptions replaces the object read earlier.
				this.shapeProperties = new ChartShapeProperties(reader);
			}

			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("backWall") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{			
				break;
			}
			
			reader.get().next();
		}
	}

	@Override
	public BackWall clone()
	{
		BackWall chartAlternateContent = new BackWall();
		
		if(pictureOptions != null)
		{
			chartAlternateContent.pictureOptions = pictureOptions.clone();    
		}
		 
		chartAlternateContent.shapeProperties = shapeProperties.clone();
		chartAlternateContent.thickness = this.thickness;
		
		return chartAlternateContent;
	}
		
	
	@Override 
	public String toString()
	{
		// With thickness 3 the result starts '<c:backWall><c:thickness val="3" />'. It is followed
		// by the shape properties only if they are non-empty, then by any picture options, then by
		// the closing tag.
		String value = "<c:backWall>";
	
		if(thickness >= 0)
		{
			value = "<c:backWall><c:thickness val=\"" + thickness + "\" />";
		}
		
		String pShapeProperties = shapeProperties.toString();
		
		if (!ChartShapeProperties.isEmptyShapeProperties(pShapeProperties))
		{
			value += pShapeProperties;
		}
		
		if (pictureOptions != null)
		{
			value += pictureOptions.toString();
		}		
		
		value += "</c:backWall>";
		
		return value;
	}	
	
	/**
	 * Gets picture options.
	 * 
	 * @return  the picture options.
	 */
	public PictureOptions getPictureOptions() 
    {
        return this.pictureOptions;
    }
	
	/**
	 * Sets picture options.
	 *   
	 * @param pictureOptions the picture options.
	 */
	public void setPictureOptions(PictureOptions pictureOptions) 
    {
    	this.pictureOptions = pictureOptions;
    }
	
	/**
	 * Gets shape properties.
	 * 
	 * @return  the shape properties.
	 */
	public ChartShapeProperties getChartShapeProperties() 
    {
        return this.shapeProperties;
    }
    
	/**
	 * Gets thickness.
	 * 
	 * @return  the thickness.
	 */
	public int getThickness() 
    {
        return this.thickness;
    }
	
	/**
	 * Sets thickness.
	 *   
	 * @param thickness the thickness.
	 */
	public void setThickness(int thickness) 
    {
    	this.thickness = thickness;
    }
}
