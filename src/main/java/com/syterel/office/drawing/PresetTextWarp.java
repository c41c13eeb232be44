/*
 * Holds a preset text warp: a text shape type and an ordered list of shape guides, read from a
 * prstTxWarp element and written back as one. Parsing takes the prst attribute, then collects each
 * gd inside avLst until the closing prstTxWarp tag. The list exists from construction on and is
 * shared through getShapeGuides.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class PresetTextWarp 
{
	/**
	 * NONE means no prst attribute is written on output.
	 */
	private TextShapeType shapeType = TextShapeType.NONE;
	private List<ShapeGuide> shapeGuides;
	
	public PresetTextWarp()
	{
		shapeGuides = new ArrayList<ShapeGuide>();
	}
	
	/**
	 * The reader is expected on the opening prstTxWarp tag, because readFromReader takes
	 * attributes from the current event.
	 */
	PresetTextWarp(InternalXMLStreamReader reader) throws XMLStreamException
	{
		shapeGuides = new ArrayList<ShapeGuide>();
		readFromReader(reader);
	}
	
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String prst = reader.get().getAttributeValue(null, "prst");  
		
		if (prst != null && prst.length() > 0)
		{
			shapeType = DrawingEnumUtil.parseTextShapeType(prst);			
		}
	
		while (true)
		{		
			// Only gd elements inside avLst are collected, and other content is stepped over. The
			// loop leaves the reader on the closing prstTxWarp tag.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("avLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				while (true)
				{
					// Once a guide is built, the avLst end check runs on whatever event the reader
					// then holds, before it steps on.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						ShapeGuide shapeGuide = new ShapeGuide(reader);					
						shapeGuides.add(shapeGuide);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("avLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}
					
					reader.get().next();
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstTxWarp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}		
	}
	
	@Override
	public PresetTextWarp clone()
	{
		PresetTextWarp result = new PresetTextWarp();
		result.shapeType = shapeType;
		
		// The copy gets a fresh list filled from each guide's clone rather than sharing this list.
		for (ShapeGuide shapeGuide : shapeGuides)
		{
			result.shapeGuides.add(shapeGuide.clone());
		}
		
		return result;
	}
	
	@Override
	public String toString()
	{
		String str = "";
				
		str += "<a:prstTxWarp";
		
		if (shapeType != TextShapeType.NONE)
		{
			str += " prst=\"" + DrawingEnumUtil.textShapeTypeToString(shapeType) + "\"";
		}
		
		str += ">";
		// avLst is always written, even when the list is empty.
		str += "<a:avLst>";
		
		for (int i = 0; i < shapeGuides.size(); i++)
		{
			str += shapeGuides.get(i).toString();
		}
		
		str += "</a:avLst>";
		str += "</a:prstTxWarp>";
		
		return str;
	}
	
	public TextShapeType getShapeType() 
	{
		return shapeType;
	}
	
	public void setShapeType(TextShapeType shapeType) 
	{
		this.shapeType = shapeType;
	}
	
	
	/**
	 * Returns the live list, so changes made through it appear in clone and toString.
	 */
	public List<ShapeGuide> getShapeGuides() 
	{
		return shapeGuides;
	}
}
