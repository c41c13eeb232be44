/*
 * Parses and writes a locked canvas, a group of drawing elements under a root tag in its own
 * lockedCanvas namespace. parse fills the non-visual and group shape properties and appends each
 * shape-like child to elements in document order, skipping extension lists. toString writes the
 * properties and elements back in that order. The identity, visibility and locking accessors all
 * work through the nonVisualGroupProperties object rather than fields of their own.
 */
package com.syterel.office.drawing;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class LockedCanvas extends GraphicObject
{
	/**
	 * Both property objects start non-null. parse only ever replaces them with new instances and
	 * no setter can null them, which lets clone and toString call them without null checks.
	 */
	private NonVisualGroupProperties nonVisualGroupProperties = new NonVisualGroupProperties();
	private GroupShapeProperties groupShapeProperties = new GroupShapeProperties();
	/**
	 * Holds the parsed shapes, frames, groups and pictures in the order they appeared. toString
	 * writes them in this order.
	 */
	private List<IGroupElement> elements = new ArrayList<IGroupElement>();

	public LockedCanvas()
	{

	}

	public LockedCanvas(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader is expected to be inside lockedCanvas. Each pass handles at most one child start
	 * tag before checking for the canvas end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// A repeated nvGrpSpPr or grpSpPr replaces the object read before it, and does not
			// merge with it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				nonVisualGroupProperties = new NonVisualGroupProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				groupShapeProperties = new GroupShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Each recognized child kind is built by its own constructor from the same reader
				// and appended. It is never inserted at the front, so document order is preserved.
				ConnectionShape shape = new ConnectionShape(reader);
				elements.add(shape);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GraphicFrame frame = new GraphicFrame(reader);
				elements.add(frame);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GroupShape shape = new GroupShape(reader);
				elements.add(shape);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Picture picture = new Picture(reader);
				elements.add(picture);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Shape shape = new Shape(reader);
				elements.add(shape);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				TextShape shape = new TextShape(reader);
				elements.add(shape);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Advances up to the extLst end tag, so the extension content is not read as shapes;
				// the outer loop carries on from there.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}

			// The end tag is matched in the lockedCanvas namespace, not the DrawingML one used for
			// the children, so a DrawingML element with the same local name would not stop the
			// loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lockedCanvas") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas"))
			{
				break;
			}

			// Reached only when the canvas end tag was not found, so on exit the reader is left on
			// that tag.
			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		// Builds a new, empty list on every call. The canvas's children are reached through
		// getElements instead.
		List<IContentElement> contentElements = new ArrayList<IContentElement>();

		return contentElements;
	}

	@Override
	public LockedCanvas clone()
	{
		LockedCanvas copy = new LockedCanvas();
		
		// The non-visual properties are duplicated with copy(), while the other parts use clone().
		copy.nonVisualGroupProperties = nonVisualGroupProperties.copy();
		copy.groupShapeProperties = groupShapeProperties.clone();

		// Each element is cloned in list order, so the copy serializes its children in the same
		// sequence.
		for (IGroupElement element : elements)
		{
			copy.elements.add(element.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// The lc prefix is declared on this root tag, so the output stands alone without an outer
		// declaration.
		builder.append("<lc:lockedCanvas xmlns:lc=\"http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas\">");

		String nonVisualGroupPropertiesVal = nonVisualGroupProperties.toString();

		// The properties are serialized first and then tested with isEmptyElement. When the test
		// says there is nothing to write, the child tag is dropped from the output.
		if (!NonVisualGroupProperties.isEmptyElement(nonVisualGroupPropertiesVal))
		{
			builder.append(nonVisualGroupPropertiesVal);
		}

		String shapeProperties = groupShapeProperties.toString();

		if (!GroupShapeProperties.isEmptyElement(shapeProperties))
		{
			builder.append(shapeProperties);
		}

		// Elements are written after both property blocks, in list order.
		for (int i = 0; i < elements.size(); i++)
		{
			builder.append(elements.get(i).toString());
		}

		builder.append("</lc:lockedCanvas>");

		return builder.toString();
	}

	public GroupShapeProperties getShapeProperties()
	{
		return this.groupShapeProperties;
	}

	/**
	 * Returns the live list, so adding or removing items here changes what clone and toString
	 * produce.
	 */
	public List<IGroupElement> getElements()
	{
		return this.elements;
	}
	
	/**
	 * Locking and the identity accessors below read and write through the current
	 * nonVisualGroupProperties. After parse replaces that object, they reflect the parsed values.
	 */
	public GroupShapeLocking getLocking() 
	{
		return nonVisualGroupProperties.getGroupDrawingProperties().getLocking();
	}
	
	public void setLocking(GroupShapeLocking locking) 
	{
		nonVisualGroupProperties.getGroupDrawingProperties().setLocking(locking);
	}
	
	/**
	 * The ID is kept as a String and passed through as it is, with no parsing or checks here.
	 */
	public String getID() 
	{
		return nonVisualGroupProperties.getDrawingProperties().getID();
	}
	
	public void setID(String id) 
	{
		nonVisualGroupProperties.getDrawingProperties().setID(id);
	}
	
	public String getName() 
	{
		return nonVisualGroupProperties.getDrawingProperties().getName();
	}
	
	public void setName(String name) 
	{
		nonVisualGroupProperties.getDrawingProperties().setName(name);
	}
	
	public String getDescription() 
	{
		return nonVisualGroupProperties.getDrawingProperties().getDescription();
	}
	
	public void setDescription(String description) 
	{
		nonVisualGroupProperties.getDrawingProperties().setDescription(description);
	}
	
	public boolean isHidden() 
	{
		return nonVisualGroupProperties.getDrawingProperties().isHidden();
	}
	
	public void setHidden(boolean value) 
	{
		nonVisualGroupProperties.getDrawingProperties().setHidden(value);
	}
}
