/*
 * Models a chart-drawing group shape: a cdr:grpSp element with its own non-visual and group
 * properties and an ordered list of child elements, which may themselves be groups. parse builds
 * this tree recursively, dispatching each child start element to the matching element class, and
 * toString walks the same list to rebuild the XML in document order. clone copies the whole
 * subtree element by element. getElements returns the live list, so adding or removing entries
 * changes what clone and toString produce.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.GroupShapeLocking;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class GroupShape implements IAnchorElement, IGroupElement
{
	private NonVisualGroupProperties nonVisualProperties = new NonVisualGroupProperties();
    private GroupShapeProperties shapeProperties = new GroupShapeProperties();
    /**
     * Keeps children in the order they were read, and that order is also the output order.
     */
    private List<IGroupElement> elements = new ArrayList<IGroupElement>();
	
    public GroupShape()
	{
		
	}
    
    /**
     * Expects the reader on the cdr:grpSp start element. parse steps past that element before
     * dispatching on child elements.
     */
    GroupShape(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Moving off the grpSp start element first is required, because the grpSp branch below
		// would otherwise match this same element and recurse without end.
		reader.get().next();
		
		while (true)
		{		    
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                nonVisualProperties = new NonVisualGroupProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                shapeProperties = new GroupShapeProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                ConnectionShape shape = new ConnectionShape(reader);
                elements.add(shape);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                // The frame is parsed with the reader still on its start element, which
                // GraphicFrame needs in order to read its macro and fPublished attributes.
                GraphicFrame frame = new GraphicFrame(reader);
                elements.add(frame);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                GroupShape shape = new GroupShape(reader);
                elements.add(shape);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                Picture picture = new Picture(reader);
                elements.add(picture);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                Shape shape = new Shape(reader);
                elements.add(shape);
            }
            
            else if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                break;
            }
                        
            reader.get().next();
		}
	}
    
    /**
     * Deep copy: the non-visual properties are copied via copy() and the group properties via
     * clone(), then each child is cloned in list order, so nested groups are copied recursively.
     */
    @Override
    public GroupShape clone()
	{
		GroupShape shape = new GroupShape();
		shape.nonVisualProperties = nonVisualProperties.copy();
		shape.shapeProperties = shapeProperties.clone();
		
		for(int i = 0; i < elements.size(); i++)
		{
			shape.elements.add(elements.get(i).clone()); 
		}
		
		return shape;
	}
	
	/**
	 * Writes nvGrpSpPr, then grpSpPr, then the children in list order. Each properties block is
	 * dropped when its text is the bare empty element, but every child is written.
	 */
	@Override
	public String toString()
	{
		StringBuilder str = new StringBuilder();

		str.append("<cdr:grpSp>");
		
		String nonVisualPropertiesString = nonVisualProperties.toString();
		
		if (!nonVisualPropertiesString.equals("<cdr:nvGrpSpPr></cdr:nvGrpSpPr>"))
		{
			str.append(nonVisualPropertiesString);
		}
		
		String groupShapePropertiesString = shapeProperties.toString();
		
		if (!GroupShapeProperties.isEmpty(groupShapePropertiesString))
		{
			str.append(groupShapePropertiesString);
		}
		
		for(int i = 0; i < elements.size(); i++)
		{
			str.append(elements.get(i).toString());
		}
		
		str.append("</cdr:grpSp>");

		return str.toString();
	}
	
	public GroupShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<IGroupElement> getElements()
	{
		return elements;
	}

	/**
	 * The locking and identity accessors below read and write the nested non-visual objects in
	 * place, so changes appear in the next toString output.
	 */
	public GroupShapeLocking getLocking()
	{
		return nonVisualProperties.getGroupProperties().getLocking();
	}

	public void setLocking(GroupShapeLocking value)
	{
		 nonVisualProperties.getGroupProperties().setLocking(value);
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
