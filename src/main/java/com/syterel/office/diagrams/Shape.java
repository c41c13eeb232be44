/*
 * Models a diagram layout shape: its geometry type, rotation, z-order offset, three flags and a
 * list of shape adjustments. Parsing starts on the shape start element and reads its attributes
 * first. It then walks the events, handing each adj element inside adjLst to ShapeAdjust, until
 * the closing shape tag. toString rebuilds a dgm:shape element from the stored values, and clone
 * copies the scalars and clones every adjustment.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Shape implements IElement, ILayoutNodeElement {
	
	private List<ShapeAdjust> shapeAdjusts = new ArrayList<ShapeAdjust>();
	private boolean useImagePlaceholder;
	private boolean hideGeometry;
	private boolean preventTextEditing;
	/**
	 * Integer.MIN_VALUE marks an unset rotation; toString writes rot only when the value is above
	 * it.
	 */
	private double rotation = Integer.MIN_VALUE;	
	private String type;
	/**
	 * Uses the same Integer.MIN_VALUE marker as rotation, here meaning no zOrderOff attribute was
	 * given.
	 */
	private int zOrderOffset = Integer.MIN_VALUE;
		
	public Shape()
	{
		
	}
	
	Shape(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseShape(reader);
	}
	
	private void parseShape(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Attributes are read from the current event, so the reader must be on the shape start
		// element when this runs. Missing or empty attributes leave the defaults, and a
		// non-numeric rot or zOrderOff throws NumberFormatException from the parse call.
		type = reader.get().getAttributeValue(null, "type");
		String blipPhldr = reader.get().getAttributeValue(null, "blipPhldr");
		String hideGeom = reader.get().getAttributeValue(null, "hideGeom");
		String lkTxEntry = reader.get().getAttributeValue(null, "lkTxEntry");
		String rot = reader.get().getAttributeValue(null, "rot");
		String zOrderOff = reader.get().getAttributeValue(null, "zOrderOff");
		
		if (blipPhldr != null && blipPhldr.length() > 0) 
		{
			useImagePlaceholder = ValueCodec.parseBoolean(blipPhldr);
		}
		
		if (hideGeom != null && hideGeom.length() > 0) 
		{
			hideGeometry = ValueCodec.parseBoolean(hideGeom);
		}
		
		if (lkTxEntry != null && lkTxEntry.length() > 0) 
		{
			preventTextEditing = ValueCodec.parseBoolean(lkTxEntry);
		}
		
		if (rot != null && rot.length() > 0) 
		{
			rotation = Double.parseDouble(rot);
		}
		
		if (zOrderOff != null && zOrderOff.length() > 0) 
		{
			zOrderOffset = Integer.parseInt(zOrderOff);
		}
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("adjLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// The inner loop collects adjustments until the adjLst end tag; after it breaks,
				// the outer end-of-shape check and next() resume from that end tag.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("adj") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						ShapeAdjust shapeAdjust = new ShapeAdjust(reader);
						shapeAdjusts.add(shapeAdjust);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("adjLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						break;
					}
					
					reader.get().next();
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public Shape clone()
	{
		Shape shape = new Shape();
		
		for (ShapeAdjust item : shapeAdjusts) 
		{
			shape.shapeAdjusts.add(item.clone());
		}
		
		shape.useImagePlaceholder = useImagePlaceholder;
		shape.hideGeometry = hideGeometry;
		shape.preventTextEditing = preventTextEditing;
		shape.rotation = rotation;
		shape.type = type;
		shape.zOrderOffset = zOrderOffset;
		
		return shape;
	}
	
	@Override
	public String toString()
	{
		String s = "";
		String xml = "";
		
		// Attribute order is rot, type, zOrderOff, hideGeom, lkTxEntry, then blipPhldr. Flags
		// appear only when true, always written as "1".
		if (rotation > Integer.MIN_VALUE) 
		{
			s += " rot=\"" + Double.toString(rotation) + "\"";
		}
		
		if (type != null) 
		{
			s += " type=\"" + Util.encodeEscapeCharacters(type) + "\"";
		}
		
		if (zOrderOffset > Integer.MIN_VALUE) 
		{
			s += " zOrderOff=\"" + zOrderOffset + "\"";
		}
		
		if (hideGeometry) 
		{
			s += " hideGeom=\"1\"";
		}
		
		if (preventTextEditing) 
		{
			s += " lkTxEntry=\"1\"";
		}
		
		if (useImagePlaceholder) 
		{
			// Example: rotation 90 and type "rect", with nothing else set and no adjustments,
			// gives <dgm:shape rot="90.0" type="rect"><dgm:adjLst></dgm:adjLst></dgm:shape>, since
			// Double.toString adds the ".0".
			xml = "<dgm:shape" + s + " blipPhldr=\"1\">";
		}
		else
		{
			xml = "<dgm:shape" + s + ">";
		}
		
		// The adjLst wrapper is written even when the list is empty.
		xml += "<dgm:adjLst>";
		
		for (int i = 0; i < shapeAdjusts.size(); i++) 
		{
			xml += shapeAdjusts.get(i).toString();
		}
		
		xml += "</dgm:adjLst></dgm:shape>";
		
		return xml;
	}
	
	/**
	 * Returns the live list, so callers add or remove adjustments through it directly.
	 */
	public List<ShapeAdjust> getShapeAdjusts()
	{
		return shapeAdjusts;
	}
	
	public boolean isUseImagePlaceholder()
	{
		return useImagePlaceholder;
	}

	public void setUseImagePlaceholder(boolean useImagePlaceholder)
	{
		this.useImagePlaceholder = useImagePlaceholder;
	}

	public boolean isHideGeometry()
	{
		return hideGeometry;
	}

	public void setHideGeometry(boolean hideGeometry)
	{
		this.hideGeometry = hideGeometry;
	}

	public boolean isPreventTextEditing()
	{
		return preventTextEditing;
	}

	public void setPreventTextEditing(boolean preventTextEditing)
	{
		this.preventTextEditing = preventTextEditing;
	}

	public double getRotation()
	{
		return rotation;
	}

	public void setRotation(double rotation)
	{
		this.rotation = rotation;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public int getZOrderOffset()
	{
		return zOrderOffset;
	}

	public void setZOrderOffset(int zOrderOffset)
	{
		this.zOrderOffset = zOrderOffset;
	}
}
