package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Corresponds to the <a:sp3d> element which is the container element for the 3-D settings applied to the current shape.
 */
public class Shape3D
{
	/**
	 * Optional Unit values; null means the attribute was absent, and that attribute is then left
	 * out of the output.
	 */
	private Unit depth;
	private Unit contourWidth;
	private Unit extrusionHeight;
	/**
	 * NONE stands for "no prstMaterial attribute" and is never written.
	 */
	private PresetMaterialType materialType = PresetMaterialType.NONE;
	
	private TopBevel topBevel;
	private BottomBevel bottomBevel;

	private ExtrusionColor extrusionColor;
	private ContourColor contourColor;
	
	public Shape3D()
	{
		
	}

	/**
	 * The reader must be on <a:sp3d>; the attributes are read before moving, because after the
	 * stream advances they belong to a later event.
	 */
	public Shape3D(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    read(reader);
	}
	
	private void read(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    String contourWidthString = reader.get().getAttributeValue(null, "contourW");
	    String extrusionHeightString = reader.get().getAttributeValue(null, "extrusionH");
	    String materialTypeString = reader.get().getAttributeValue(null, "prstMaterial");
	    String depthString = reader.get().getAttributeValue(null, "z");

	    // Empty attribute values are treated like absent ones, so the field keeps its null or
	    // default value.
	    if (contourWidthString != null && contourWidthString.length() > 0)
	    {
	    	contourWidth = new Unit(contourWidthString);
	    }

	    if (extrusionHeightString != null && extrusionHeightString.length() > 0)
	    {
	    	extrusionHeight = new Unit(extrusionHeightString);
	    }

	    if (materialTypeString != null && materialTypeString.length() > 0)
	    {
	    	materialType = DrawingEnumUtil.parsePresetMaterialType(materialTypeString);
	    }

	    if (depthString != null && depthString.length() > 0)
	    {
	    	depth = new Unit(depthString);
	    }

	    // Children may come in any order and a repeated child overwrites the earlier one; reading
	    // ends on </a:sp3d>.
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
	        	// Stops on the extLst end tag, so the extension content is not read.
	        	while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
	        	{
	        		reader.get().next();
	        	}
	        }

	        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	            break;
	        }

	        reader.get().next();
	    }
	}

	/**
	 * Every nested object is cloned, so the copy and the original share no mutable parts; the enum
	 * is immutable and is assigned directly.
	 */
	public Shape3D clone()
	{				
		Shape3D copy = new Shape3D();
		
		 if(bottomBevel != null)
		 {
			 copy.bottomBevel = bottomBevel.clone();
		 }
		 
		 if(topBevel != null)
		 {
			 copy.topBevel = topBevel.clone();
		 }
		 
		 if(contourColor != null)
		 {
			 copy.contourColor = contourColor.clone();
		 }
		 
		 if(extrusionColor != null)
		 {
			 copy.extrusionColor = extrusionColor.clone();
		 }
		 
		 if(contourWidth != null)
		 {
			 copy.contourWidth = contourWidth.clone();
		 }
		 
		 if(extrusionHeight != null)
		 {
			 copy.extrusionHeight = extrusionHeight.clone();
		 }
		 
		 copy.materialType = materialType;
		 
		 if(depth != null)
		 {
			 copy.depth = depth.clone();
		 }
		
		return copy;
	}
	
	public String toString()
	{				
		StringBuilder sb = new StringBuilder();
		
		sb.append("<a:sp3d");
		
		if(depth != null)
		{
			// Units are written as English Metric Units, whatever unit they were created with.
			sb.append(" z=\"").append(depth.toEnglishMetricUnit()).append("\"");
		}
				
		if(extrusionHeight !=  null)
		{
			sb.append(" extrusionH=\"").append(extrusionHeight.toEnglishMetricUnit()).append("\"");
		}
		
		if(contourWidth !=  null)
		{
			sb.append(" contourW=\"").append(contourWidth.toEnglishMetricUnit()).append("\"");
		}
		
		if(materialType != PresetMaterialType.NONE)
		{
			sb.append(" prstMaterial=\"").append(DrawingEnumUtil.formatPresetMaterialType(materialType)).append("\"");
		}
		
		sb.append(">");

		// Children are written in a fixed order (top bevel, bottom bevel, extrusion colour,
		// contour colour), which need not match the order they were read in.
		if (topBevel != null)
		{
			sb.append(topBevel.toString());
		}

		if (bottomBevel != null)
		{
			sb.append(bottomBevel.toString());
		}

		if (extrusionColor != null)
		{
			sb.append(extrusionColor.toString());
		}

		if (contourColor != null)
		{
			sb.append(contourColor.toString());
		}

		sb.append("</a:sp3d>");
		
		return sb.toString();
	}
	
	public BottomBevel getBottomBevel()
	{
		return bottomBevel;
	}
	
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
	
	/**
	 * Corresponds to the contourW attribute. 
	 * It specifies the width of the contour surrounding this shape. This contour is always added outside of the
	 * normal extents of the shape and is drawn in the color associated with this shape. This is used with an
	 * optional contour color when defining the appearance of the shape.
	 */
	public void setContourWidth(Unit contourWidth)
	{
		this.contourWidth = contourWidth;
	}
	
	public Unit getExtrusionHeight()
	{
		return extrusionHeight;
	}
	
	/**
	 * Corresponds to the extrusionH attribute. 
	 * It specifies the height of the extrusion applied to this shape. An extrusion is an addition to the shape which
	 * creates a volume which the shape is extruded into. This volume takes on the same spatial geometry as this
	 * shape where it ensures each part of the new volume has the same distance from the face of the shape so
	 * as to make the shape look like it has thickness along one of the axes.
	 */
	public void setExtrusionHeight(Unit extrusionHeight)
	{
		this.extrusionHeight = extrusionHeight;
	}
	
	public PresetMaterialType getMaterialType()
	{
		return materialType;
	}
	
	/**
	 * Corresponds to the prstMaterial attribute. 
	 * It specifies the rendering style used to display this shape in 3-D. This rendering style exists to ensure that
	 * the shape appears in a predetermined manner so that complex rendering is possible. This rendering style
	 * also overrides each attribute of the same or similar keyword and is overriden in turn, by any attributes
	 * explicitly declared later in this same element.
	 */
	public void setMaterialType(PresetMaterialType materialType)
	{
		this.materialType = materialType;
	}

	public Unit getDepth()
	{
		return depth;
	}

	/**
	 * Corresponds to the z attribute. 
	 * It specifies the z-coordinate for this shape.
	 */
	public void setDepth(Unit depth)
	{
		this.depth = depth;
	}
}
