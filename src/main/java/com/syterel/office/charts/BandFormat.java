/*
 * Holds one band format of a chart, an index plus shape properties, which is read from a c:bandFmt
 * element and written back by toString. The reader constructor walks the stream until the matching
 * end element. clone copies the index together with a clone of the shape properties.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class BandFormat
{
	/**
	 * -1 marks no index. toString writes c:idx only for values of 0 or more, so index 0 is kept.
	 */
	private int index = -1;
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	
	/**
	 * Default constructor.
	 */
	public BandFormat()
	{
		
	}
	
	/**
	 * Expects the reader on or before c:bandFmt and leaves it on the matching end element. A
	 * non-numeric idx val makes Integer.parseInt throw NumberFormatException.
	 */
	BandFormat(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readBandFormat(reader);
	}
	
	private void readBandFormat(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					index = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A repeated spPr replaces the one read earlier.
				this.shapeProperties = new ChartShapeProperties(reader);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bandFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{			
				break;
			}
			
			reader.get().next();
		}
	}

	@Override
	public BandFormat clone()
	{
		BandFormat bandFormat = new BandFormat();
		
		bandFormat.index = this.index;
		bandFormat.shapeProperties = shapeProperties.clone();  
		
		return bandFormat;                                  
	}
	
	@Override 
	public String toString()
	{
		// With index 2 and empty shape properties the result is '<c:bandFmt><c:idx val="2"
		// /></c:bandFmt>'. With index -1 it is only the opening and closing tags.
		String value = "<c:bandFmt>";
			
		if(index >= 0)
		{
			value = "<c:bandFmt><c:idx val=\"" + index + "\" />";
		}
		
		String pShapeProperties = shapeProperties.toString();
		
		if (!ChartShapeProperties.isEmptyShapeProperties(pShapeProperties))
		{
			value += pShapeProperties;
		}
		
		value += "</c:bandFmt>";
		
		return value;
	}
	
	/**
	 * Gets index.
	 * 
	 * @return  the index.
	 */
	public int getIndex() 
    {
        return this.index;
    }
	
	/**
	 * Sets index.
	 *   
	 * @param index the index.
	 */
	public void setIndex(int index) 
    {
    	this.index = index;
    }
	
	/**
	 * Gets shape properties.
	 * 
	 * @return  a Cart Shape Properties object representing shape properties.
	 */
	public ChartShapeProperties getCartShapeProperties() 
    {
        // Returns the live object, so editing it changes what toString writes.
        return this.shapeProperties;
    }	
}
