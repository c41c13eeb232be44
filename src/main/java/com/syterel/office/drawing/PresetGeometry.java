/*
 * Holds a preset shape geometry: a shape type and an ordered list of shape guides. It is read from
 * a prstGeom element and written back as one, including its avLst block. Every constructor creates
 * the guide list, and getShapeGuides hands out that same list, so edits made through it show up in
 * clone and toString.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class PresetGeometry 
{
	/**
	 * NONE marks an unset type, and toString then leaves out the prst attribute.
	 */
	private ShapeType shapeType = ShapeType.NONE;
	private List<ShapeGuide> shapeGuides;
	
	public PresetGeometry()
	{	
		shapeGuides = new ArrayList<ShapeGuide>();
	}
	
	public PresetGeometry(InternalXMLStreamReader reader) throws XMLStreamException
	{
		shapeGuides = new ArrayList<ShapeGuide>();
		readFromReader(reader);
	}
	
	public PresetGeometry(ShapeType shapeType)
	{
		shapeGuides = new ArrayList<ShapeGuide>();
		this.shapeType = shapeType;		
	}
	
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Attributes come from the event the reader is on, so the reader is expected at the
		// opening prstGeom tag. A missing or empty prst keeps NONE.
		String prst = reader.get().getAttributeValue(null, "prst");  
		
		if (prst != null && prst.length() > 0)
		{
			shapeType = DrawingEnumUtil.parseShapeType(prst);			
		}					
		
		while (true)
		{	
			// The outer loop steps over everything except avLst. It ends on the closing prstGeom
			// tag and leaves the reader on that tag rather than past it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("avLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				while (true)
				{
					// Each gd is collected in document order. After a guide is built, the avLst
					// end check runs on whatever event the reader then holds, and only then does
					// the reader step on.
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
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstGeom") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();				
		}		
	}
	
	@Override
	public PresetGeometry clone()
	{
		PresetGeometry result = new PresetGeometry();
		
		// The copy gets its own list, filled from each guide's clone, so adding to one list does
		// not touch the other.
		for (ShapeGuide shapeGuide : shapeGuides)
		{
			result.shapeGuides.add(shapeGuide.clone());
		}
		
		result.shapeType = shapeType;
		
		return result;
	}
	
	@Override
	public String toString()
	{
		String str = "";
				
		str += "<a:prstGeom";	
		
		if (shapeType != ShapeType.NONE)
		{
			str += " prst=\"" + DrawingEnumUtil.shapeTypeToString(shapeType) + "\"";
		}
		
		str += ">";
		
		// avLst is written even when there are no guides, so an empty list still gives an open and
		// a close avLst tag.
		str += "<a:avLst>";
		
		for (int i = 0; i < shapeGuides.size(); i++)
		{
			str += shapeGuides.get(i).toString();
		}
		
		str += "</a:avLst>";
		str += "</a:prstGeom>";
		
		return str;
	}
	
	public ShapeType getShapeType() 
	{
		return shapeType;
	}

	public void setShapeType(ShapeType shapeType) 
	{
		this.shapeType = shapeType;
	}
	
	public List<ShapeGuide> getShapeGuides() 
	{
		return shapeGuides;
	}	
}
