/*
 * Holds the 3D shape properties of a diagram element: depth, extrusion height and contour width as
 * Unit values, a preset material, top and bottom bevels, and extrusion and contour colors. The
 * package-private constructor reads the four attributes of the current sp3d start element, then
 * its child elements up to the closing sp3d tag. toString writes a dgm:sp3d element back out,
 * converting each Unit with toEnglishMetricUnit. clone deep-copies every present object, so the
 * copy can be changed without touching the original.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.drawing.BottomBevel;
import com.syterel.office.drawing.ContourColor;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ExtrusionColor;
import com.syterel.office.drawing.PresetMaterialType;
import com.syterel.office.drawing.TopBevel;
import com.syterel.xml.stream.XMLStreamException;

public class Shape3D {
	
	private BottomBevel bottomBevel;
	private TopBevel topBevel;
	private ContourColor contourColor;
	private ExtrusionColor extrusionColor;
	/**
	 * The three Unit fields are null when unset; toString writes their attributes only when they
	 * are non-null.
	 */
	private Unit contourWidth;
	private Unit extrusionHeight;
	private Unit depth;
	/**
	 * NONE stands for no prstMaterial attribute and is never written out.
	 */
	private PresetMaterialType materialType = PresetMaterialType.NONE;
		
	public Shape3D()
	{
		
	}
	
	Shape3D(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseShape3D(reader);
	}
	
	private void parseShape3D(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The reader must sit on the sp3d start element here, since these attribute reads use the
		// current event.
		String contourW = reader.get().getAttributeValue(null, "contourW");
		String extrusionH = reader.get().getAttributeValue(null, "extrusionH");
		String prstMaterial = reader.get().getAttributeValue(null, "prstMaterial");
		String z = reader.get().getAttributeValue(null, "z");
		
		if (contourW != null && contourW.length() > 0) 
		{
			contourWidth = new Unit(contourW);
		}
		
		if (extrusionH != null && extrusionH.length() > 0) 
		{
			extrusionHeight = new Unit(extrusionH);
		}
		
		// An empty or absent prstMaterial keeps NONE; any other text goes to
		// DrawingEnumUtil.parsePresetMaterialType.
		if (prstMaterial != null && prstMaterial.length() > 0) 
		{
			materialType = DrawingEnumUtil.parsePresetMaterialType(prstMaterial);
		}
		
		if (z != null && z.length() > 0) 
		{
			depth = new Unit(z);
		}
		
		// Bevels and colors are matched in the DrawingML main namespace, while the closing sp3d
		// tag belongs to the diagram namespace. A child that appears twice keeps only its last
		// value.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevelB") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bottomBevel = new BottomBevel(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevelT") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				topBevel = new TopBevel(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("contourClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				contourColor = new ContourColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusionClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				extrusionColor = new ExtrusionColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				// Extension content is discarded by stepping to the extLst end tag; the next() at
				// the end of the loop then moves past it.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public Shape3D clone()
	{
		Shape3D shape3D = new Shape3D();
		
		if (bottomBevel != null) 
		{
			shape3D.bottomBevel = bottomBevel.clone();
		}
		
		if (topBevel != null) 
		{
			shape3D.topBevel = topBevel.clone();
		}
		
		if (contourColor != null) 
		{
			shape3D.contourColor = contourColor.clone();
		}
		
		if (extrusionColor != null) 
		{
			shape3D.extrusionColor = extrusionColor.clone();
		}
		
		if (contourWidth != null) 
		{
			shape3D.contourWidth = contourWidth.clone();
		}
		
		if (extrusionHeight != null) 
		{
			shape3D.extrusionHeight = extrusionHeight.clone();
		}
		
		// The enum value is shared directly, not cloned.
		shape3D.materialType = materialType;
		
		if (depth != null) 
		{
			shape3D.depth = depth.clone();
		}
		
		return shape3D;
	}
	
	@Override
	public String toString()
	{
		String s = "";
		String xml = "";
		
		// Attributes are written in the order z, extrusionH, contourW, prstMaterial. The first
		// uses plain assignment, which equals appending because s is still empty.
		if (depth != null) 
		{
			s = " z=\"" + depth.toEnglishMetricUnit() + "\"";
		}
		
		if (extrusionHeight != null) 
		{
			s += " extrusionH=\"" + extrusionHeight.toEnglishMetricUnit() + "\"";
		}
		
		if (contourWidth != null) 
		{
			s += " contourW=\"" + contourWidth.toEnglishMetricUnit() + "\"";
		}
		
		// A material other than NONE is written through DrawingEnumUtil.formatPresetMaterialType,
		// the counterpart of the parse call used on input.
		if (materialType != PresetMaterialType.NONE) 
		{
			s += " prstMaterial=\"" + DrawingEnumUtil.formatPresetMaterialType(materialType) + "\"";
		}
		
		xml = "<dgm:sp3d" + s  + ">";
		
		// Children follow in the order top bevel, bottom bevel, extrusion color, contour color,
		// regardless of the order they were parsed in. With nothing set, the result is
		// <dgm:sp3d></dgm:sp3d>.
		if (topBevel != null) 
		{
			xml += topBevel.toString();
		}
		
		if (bottomBevel != null) 
		{
			xml += bottomBevel.toString();
		}
		
		if (extrusionColor != null) 
		{
			xml += extrusionColor.toString();
		}
		
		if (contourColor != null)
		{
			xml += contourColor.toString();
		}
		
		xml += "</dgm:sp3d>";
		
		return xml;
	}
	
	public BottomBevel getBottomBevel()
	{
		return bottomBevel;
	}

	/**
	 * Setters store the object passed in without copying, unlike clone.
	 */
	public void setBottomBevel(BottomBevel bottomBevel)
	{
		this.bottomBevel = bottomBevel;
	}

	public TopBevel getTopBevel()
	{
		return topBevel;
	}

	public void setTopBevel(TopBevel topBevel)
	{
		this.topBevel = topBevel;
	}

	public ContourColor getContourColor()
	{
		return contourColor;
	}

	public void setContourColor(ContourColor contourColor)
	{
		this.contourColor = contourColor;
	}

	public ExtrusionColor getExtrusionColor()
	{
		return extrusionColor;
	}

	public void setExtrusionColor(ExtrusionColor extrusionColor)
	{
		this.extrusionColor = extrusionColor;
	}

	public Unit getContourWidth()
	{
		return contourWidth;
	}

	public void setContourWidth(Unit contourWidth)
	{
		this.contourWidth = contourWidth;
	}

	public Unit getExtrusionHeight()
	{
		return extrusionHeight;
	}

	public void setExtrusionHeight(Unit extrusionHeight)
	{
		this.extrusionHeight = extrusionHeight;
	}

	public PresetMaterialType getMaterialType()
	{
		return materialType;
	}

	public void setMaterialType(PresetMaterialType materialType)
	{
		this.materialType = materialType;
	}

	public Unit getDepth()
	{
		return depth;
	}

	public void setDepth(Unit depth)
	{
		this.depth = depth;
	}
}
