/*
 * Represents one adj adjustment of a shape, an index and a numeric value. Both are read from the
 * attributes of the current adj start element and written back as a self-closing dgm:adj element.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ShapeAdjust {
	
	private long index;
	/**
	 * Integer.MIN_VALUE marks a missing val; index stays 0 when idx is absent.
	 */
	private double value = Integer.MIN_VALUE;
		
	public ShapeAdjust()
	{
		
	}
	
	ShapeAdjust(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseShapeAdjust(reader);
	}
	
	private void parseShapeAdjust(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String idx = reader.get().getAttributeValue(null, "idx");
		String val = reader.get().getAttributeValue(null, "val");
		
		if (idx != null && idx.length() > 0)
		{
			index = Long.parseLong(idx);
		}
		
		if (val != null && val.length() > 0) 
		{
			value = Double.parseDouble(val);
		}
				
		// Attributes are taken before this loop. The loop only advances the reader to the adj end
		// tag, so the caller resumes from there.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("adj") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public ShapeAdjust clone()
	{
		ShapeAdjust shapeAdjust = new ShapeAdjust();
		shapeAdjust.index = index;
		shapeAdjust.value = value;
		return shapeAdjust;
	}
	
	@Override
	public String toString()
	{
		String s = "";
		
		// idx is written only when positive, so an index of 0 is dropped. For example, index 1 and
		// value 0.5 give <dgm:adj idx="1" val="0.5"/>.
		if (index > 0) 
		{
			s = " idx=\"" + index + "\"";
		}
		
		if (value > Integer.MIN_VALUE)
		{
			s += " val=\"" + Double.toString(value)  + "\"";
		}
		
		s += "/>";
		
		return "<dgm:adj" + s;
	}
	
	public long getIndex()
	{
		return index;
	}

	public void setIndex(long index)
	{
		this.index = index;
	}

	public double getValue()
	{
		return value;
	}

	public void setValue(double value)
	{
		this.value = value;
	}
}
