/*
 * Models a DrawingML group shape: its non-visual and visual group properties plus an ordered list
 * of child elements, which may themselves be groups. The reader constructor walks the grpSp
 * element once and hands each recognised child start tag to the matching class, which reads its
 * own element from the shared stream. toString rebuilds the grpSp markup from these parts and
 * clone makes a deep copy. The remaining accessors reach through the non-visual properties to the
 * ID, name, description, hidden flag and locking.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class GroupShape implements IGroupElement {

	/**
	 * Both property objects start as fresh instances, so toString and the delegating accessors
	 * never begin from null on a group built without parsing.
	 */
	private NonVisualGroupProperties nonVisualProperties = new NonVisualGroupProperties();
	private GroupShapeProperties shapeProperties = new GroupShapeProperties();
	/**
	 * Children in document order; toString writes them in this same order.
	 */
	private List<IGroupElement> elements = new ArrayList<IGroupElement>();
    
	public GroupShape() {
		
	}
	
	/**
	 * Expects the stream on the grpSp start tag and returns with it on the matching grpSp end tag.
	 */
	GroupShape(InternalXMLStreamReader reader) throws XMLStreamException {
		read(reader);
	}
	
	private void read(InternalXMLStreamReader reader) throws XMLStreamException {
		// Steps off the group's own grpSp start tag first. Without this step the grpSp branch
		// below would match that tag and construct a nested group for the same element over and
		// over.
		reader.get().next();
		
		while (true)
		{
			// A repeated nvGrpSpPr or grpSpPr replaces the earlier one, so the last occurrence
			// wins.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				nonVisualProperties = new NonVisualGroupProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shapeProperties = new GroupShapeProperties(reader);;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				ConnectionShape shape = new ConnectionShape(reader);
				// Connection shapes, frames, nested groups, pictures, shapes and text shapes all
				// go into the same list, typed only as IGroupElement.
				elements.add(shape);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GraphicFrame frame = new GraphicFrame(reader);
				elements.add(frame);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GroupShape shape = new GroupShape(reader);
				elements.add(shape);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GvmlPicture picture = new GvmlPicture(reader);
				elements.add(picture);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Shape shape = new Shape(reader);
				elements.add(shape);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				TextShape shape = new TextShape(reader);
				elements.add(shape);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// TODO: Read content of this element
				
				while (true)
				{
					// Advances up to the extLst end tag; the extension content is not kept.
					if(!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						reader.get().next();
					}
					else
					{
						break;
					}
				}
			}
			
			// Each child reader leaves the stream on its own end tag, and the next() below moves
			// past it before the next check; a nested group's grpSp end tag so never ends this one.
			else if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			// Also steps over start tags that match no branch, one event at a time, so
			// unrecognised elements are passed through rather than kept.
			reader.get().next();
		}
	}
	
	@Override
	public GroupShape clone()
	{
		GroupShape copy = new GroupShape();
		// Non-visual properties are copied with copy() and the rest with clone(). Each child
		// clones itself, so the copy shares no element list with the original.
		copy.nonVisualProperties = this.nonVisualProperties.copy();
		copy.shapeProperties = this.shapeProperties.clone();
		
		for(int i = 0; i < this.elements.size(); i++)
		{
			copy.elements.add(this.elements.get(i).clone());
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String innerXml = "<a:grpSp>";
		
		String nonVisualPropertiesString = nonVisualProperties.toString();
		
		// A property part is left out when its class reports the serialised string as an empty
		// element, while children are always written.
		if(!NonVisualGroupProperties.isEmptyElement(nonVisualPropertiesString))
		{
			innerXml = innerXml + nonVisualPropertiesString;
		}
		
		String shapePropertiesString = shapeProperties.toString();
		
		if(!GroupShapeProperties.isEmptyElement(shapePropertiesString))
		{
			innerXml = innerXml + shapePropertiesString;
		}
		
		for(int i = 0; i < this.elements.size(); i++)
		{
			innerXml = innerXml + this.elements.get(i).toString();
		}
		
		innerXml = innerXml + "</a:grpSp>";
		
		return innerXml;
	}

	public GroupShapeProperties getShapeProperties() {
		return shapeProperties;
	}

	/**
	 * Returns the list itself, so adding or removing here changes what toString writes and what
	 * clone copies.
	 */
	public List<IGroupElement> getElements() {
		return elements;
	}
	
	/**
	 * Locking lives on the group drawing properties, while ID, name, description and hidden below
	 * live on the drawing properties of the same non-visual object.
	 */
	public GroupShapeLocking getLocking() {
		return nonVisualProperties.getGroupDrawingProperties().getLocking();
	}
	
	public void setLocking(GroupShapeLocking locking) {
		nonVisualProperties.getGroupDrawingProperties().setLocking(locking);
	}
	
	public String getID() {
		return nonVisualProperties.getDrawingProperties().getID();
	}
	
	public void setID(String id) {
		nonVisualProperties.getDrawingProperties().setID(id);
	}
	
	public String getName() {
		return nonVisualProperties.getDrawingProperties().getName();
	}
	
	public void setName(String name) {
		 nonVisualProperties.getDrawingProperties().setName(name);
	}
	
	public String getDescription() {
		return nonVisualProperties.getDrawingProperties().getDescription();
	}
	
	public void setDescription(String description) {
		nonVisualProperties.getDrawingProperties().setDescription(description);
	}
	
	public boolean isHidden() {
		return nonVisualProperties.getDrawingProperties().isHidden();
	}
	
	public void setHidden(boolean isHidden) {
		nonVisualProperties.getDrawingProperties().setHidden(isHidden);
	}
}
