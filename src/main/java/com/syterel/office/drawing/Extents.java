/*
 * Holds the cx and cy sizes of a DrawingML a:ext element as Unit values, read from a stream reader
 * or set directly, and writes them back as a self-closing a:ext tag in English metric units.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.xml.stream.XMLStreamException;

public class Extents
{
	private Unit width;
	private Unit height;
	
	public Extents()
	{
		
	}
	
	public Extents(Unit width, Unit height)
	{
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Both numbers are taken as English metric units.
	 */
	public Extents(long width, long height)
	{
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
		this.height = new Unit(height, UnitType.ENGLISH_METRIC_UNIT);
	}
	
	public Extents(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);
	}
	
	/**
	 * Each dimension is set only when its attribute is non-empty, so a missing attribute leaves
	 * that field null. The reader is then advanced to the a:ext end tag and left there.
	 */
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String widthValue = reader.get().getAttributeValue(null, "cx");
		String heightValue = reader.get().getAttributeValue(null, "cy");
		
		if(widthValue != null && widthValue.length() > 0)
		{
			width = new Unit(widthValue);
		}
		
		if(heightValue != null && heightValue.length() > 0)
		{
			height = new Unit(heightValue);
		}
		
		while(true)
		{	
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;				
			}
			
			reader.get().next();
		}
	}	
	
	/**
	 * Builds the copy with the empty constructor and clones only the dimensions that are non-null.
	 */
	public Extents clone()
	{
		Extents extents = new Extents();
		
		if(this.height != null)
		{
			extents.height = this.height.clone(); 
		}
		
		if(this.width != null)
		{
			extents.width = this.width.clone(); 
		}
		
		return extents;
	}	
	
	/**
	 * A null dimension is omitted; with both null the result is the bare tag <a:ext/>.
	 */
	public String toString()
	{		
		String str = "";
		
		if(width != null)
		{
			str = str + " cx=\"" + width.toEnglishMetricUnit() + "\"";
		}
		
		if(height != null)
		{
			str = str + " cy=\"" + height.toEnglishMetricUnit() + "\"";
		}
		
		str = "<a:ext" + str + "/>";
		
		return str;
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
