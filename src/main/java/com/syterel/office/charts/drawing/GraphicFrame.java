/*
 * Models a chart-drawing graphic frame: it reads the frame's attributes, transform and non-visual
 * properties from the reader, holds an attached graphic object, and writes everything back as a
 * cdr:graphicFrame XML string. Parsing skips the body of a:graphic, so a parsed frame has no
 * graphic object until setGraphicObject is called. The name, ID, description, hidden and locking
 * accessors forward to the nested GraphicFrameNonVisualProperties, which is never null.
 * Serializing a chart or diagram also registers a relationship item in the SharedObjects
 * singleton, so toString changes shared state.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.charts.ChartsEnumUtil;
import com.syterel.office.diagrams.Diagram;
import com.syterel.office.drawing.GraphicFrameLocking;
import com.syterel.office.drawing.GraphicObject;
import com.syterel.office.drawing.LockedCanvas;
import com.syterel.xml.stream.XMLStreamException;

public class GraphicFrame implements IAnchorElement, IGroupElement
{    
    private Transform2D transform2D;
    /**
     * Starts as an empty object so that clone, toString and the delegating accessors can
     * dereference it without null checks; parse only ever replaces it with another instance.
     */
    private GraphicFrameNonVisualProperties nonVisualProperties = new GraphicFrameNonVisualProperties();
    private boolean published;
    private String macro;
    
	private GraphicObject graphicObject;
    
    public GraphicFrame()
	{
		
	}
        
    /**
     * The reader must be on the cdr:graphicFrame start element, because parse reads macro and
     * fPublished from the current event before advancing.
     */
    GraphicFrame(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
    
    public GraphicFrame(GraphicObject graphicObject)
	{
		this.graphicObject = graphicObject;
	}
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		macro = reader.get().getAttributeValue(null, "macro");
		
		// An absent or empty fPublished attribute leaves published at its default of false rather
		// than being passed to parseBoolean.
		String value = reader.get().getAttributeValue(null, "fPublished");
		
		if (value != null && value.length() > 0)
		{
			published = ChartsEnumUtil.parseBoolean(value);
		}
		
		// Walks events until the matching cdr:graphicFrame end element; the next() at the bottom
		// moves on from whatever event the matched branch left current.
		while (true)
		{
			// The a:graphic subtree is consumed without building any object. The inner loop runs
			// to the a:graphic end element, and any a:graphicData inside it is first skipped to
			// its own end, so graphicObject stays null after parsing.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						// the graphic data content is skipped
						while (true)
						{
							if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	                        {
	                            break;
	                        }
	                        
	                        reader.get().next();
						}
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}
					
					reader.get().next();	
				}
			}
			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                transform2D = new Transform2D(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGraphicFramePr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                nonVisualProperties = new GraphicFrameNonVisualProperties(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Extension lists are not kept; the reader is advanced to the closing a:extLst so
				// their contents never reach the checks above.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}
			
			// Breaking leaves the reader on the graphicFrame end element, which the caller's own
			// loop then steps past.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}
			
			reader.get().next();
		}
		
	}
    
    /**
     * Builds a deep copy: the graphic object and transform are cloned when present, the non-visual
     * properties are cloned unconditionally because that field is never null, and macro and
     * published are copied as values.
     */
    @Override
    public GraphicFrame clone()
    {
    	GraphicFrame frame = new GraphicFrame();
    	
    	if(graphicObject != null)
    	{
    		frame.graphicObject = graphicObject.clone();
    	}
    	
    	if(this.transform2D != null)
    	{
    		frame.transform2D = transform2D.clone();
    	}
    	
    	frame.nonVisualProperties = nonVisualProperties.clone();
    	frame.published = published;
    	frame.macro = macro;
    	
    	return frame;
    }
    
    /**
     * Children are appended in the order nvGraphicFramePr, xfrm, graphic, which is the sequence
     * the DrawingML schema gives for a graphic frame. fPublished is written only when true.
     */
    @Override
    public String toString()
	{
		StringBuilder str = new StringBuilder("<cdr:graphicFrame");		
		
		if (macro != null)
		{
			str.append(" macro=\"" + Util.encodeEscapeCharacters(macro) + "\"");
		}
		
		if(published)
		{
			str.append(" fPublished=\"1\"");
		}
			
		str.append(">" );
		
		String nonVisualPropertiesString = nonVisualProperties.toString();
		
		if(!GraphicFrameNonVisualProperties.isEmpty(nonVisualPropertiesString))
		{
			str.append(nonVisualPropertiesString);
		}
		
		if(this.transform2D != null)
		{
			str.append(this.transform2D.toString());
		}

		if (graphicObject != null)
		{
			// The graphicData uri follows the object's runtime type: ChartSpace gives the chart
			// namespace, Diagram the diagram namespace and LockedCanvas the lockedCanvas
			// namespace, while any other type falls back to the picture namespace.
			String attribute = "";
			
			if (graphicObject instanceof ChartSpace)
			{
				attribute = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"";
			}
			else if(graphicObject instanceof Diagram)
			{
				attribute = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\"";
			}
			else if(graphicObject instanceof LockedCanvas)
			{
				attribute = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas\"";
			} 
			else
			{
				attribute = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"";
			}
			
			str.append("<a:graphic>");
			str.append("<a:graphicData " + attribute + ">");
			
			// Charts are not written inline. A relationship entry is put into the SharedObjects
			// chart map, and only an r:id reference is emitted. Both the part name and the id come
			// from the object's hashCode, so a hash of 12345 gives target charts/chart12345.xml
			// and id rId12345. Every call to toString repeats this registration.
			if(graphicObject instanceof ChartSpace)
			{
				SharedObjects mainDocument = SharedObjects.getInstance();

				RelationshipItem item = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart", "charts/chart" + this.graphicObject.hashCode() + ".xml");
				item.setID("rId" + this.graphicObject.hashCode());

				mainDocument.getCharts().put(item, graphicObject);
				
				str.append("<c:chart xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:id=\"" + item.getID() + "\"/>");
			}
			else if(graphicObject instanceof Diagram)
			{
				// Diagrams are registered through addDiagram under a diagramLayout relationship.
				// The emitted dgm:relIds names four parts by ids formed as rId plus each part's
				// hashCode: data model, layout, style and color transform. A null from any of
				// those four getters makes the hashCode call throw.
				SharedObjects mainDocument = SharedObjects.getInstance();
				Diagram d = (Diagram)graphicObject;

				RelationshipItem item = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout", "diagrams/layout" + this.graphicObject.hashCode() + ".xml");
				item.setID("rId" + d.hashCode());

				mainDocument.addDiagram(item, d);
				
				String dataModelRel = "rId" + d.getDataModel().hashCode();
				String layoutRel = "rId" + d.getLayout().hashCode();
				String qStyleRel = "rId" + d.getStyle().hashCode();
				String colorsRel = "rId" + d.getColorTransform().hashCode();
				
				str.append("<dgm:relIds xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:dm=\"" + dataModelRel + "\" r:lo=\"" + layoutRel + "\" r:qs=\"" + qStyleRel + "\" r:cs=\"" + colorsRel + "\" /> ");
			
			}
			else
			{
				str.append(graphicObject.toString());
			}
			str.append("</a:graphicData>");
			str.append("</a:graphic>");
		}
		
		str.append("</cdr:graphicFrame>");
		
		return str.toString();
	}
    
    public GraphicObject getGraphicObject() 
    {
		return graphicObject;
	}

	public void setGraphicObject(GraphicObject graphicObject)
	{
		this.graphicObject = graphicObject;
	}

	public Transform2D getTransform2D()
	{
		return transform2D;
	}

	public void setTransform2D(Transform2D transform2D)
	{
		this.transform2D = transform2D;
	}

	public boolean isPublish()
	{
		return published;
	}

	public void setPublish(boolean published)
	{
		this.published = published;
	}

	public String getMacro()
	{
		return macro;
	}

	public void setMacro(String macro)
	{
		this.macro = macro;
	}

	/**
	 * The locking and identity accessors read and write the nested non-visual objects in place, so
	 * a change shows up in the next toString output.
	 */
	public GraphicFrameLocking getLocking()
    {
        return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
    }

    public void setLocking(GraphicFrameLocking value)
    {
    	nonVisualProperties.getNonVisualDrawingProperties().setLocking(value);
    }
    
    public String getID()
	{
		return nonVisualProperties.getNonVisualProperties().getID();
	}

	public void setID(String id)
	{
		nonVisualProperties.getNonVisualProperties().setID(id);
	}

    public String getName()
	{
		return nonVisualProperties.getNonVisualProperties().getName();
	}

	public void setName(String name)
	{
		nonVisualProperties.getNonVisualProperties().setName(name);
	}

	public String getDescription()
	{
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}

	public void setDescription(String description)
	{
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}

	public boolean isHidden()
	{
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}

	public void setHidden(boolean isHidden)
	{
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
	}
    
}
