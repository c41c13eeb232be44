/*
 * Represents one a:sp drawing element. It reads the element from a shared streaming XML reader,
 * deep-copies it, and writes it back out as XML. Parsing passes the reader to a child constructor
 * for each known child element in the DrawingML main namespace, and stops at the closing sp tag.
 * The shape properties and non-visual properties always exist. The text shape and style are null
 * when absent. The locking, text-box, ID, name, description and hidden accessors only forward to
 * objects held inside nonVisualProperties.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Shape implements IGroupElement
{
	/**
	 * Starts non-null so a shape built with the no-argument constructor, or parsed from XML
	 * without an spPr child, can still be cloned and serialized; clone and toString call it
	 * without a null check.
	 */
	private ShapeProperties shapeProperties = new ShapeProperties();
	/**
	 * Starts non-null for the same reason; toString and every identity or locking accessor
	 * dereference it directly.
	 */
	private NonVisualShapeProperties nonVisualProperties = new NonVisualShapeProperties();
	/**
	 * Null unless a txSp child was read or a value was set; clone and toString skip it when null.
	 */
	private TextShape textShape;
	private ShapeStyle style;

	public Shape()
	{

	}	
	
	/**
	 * The reader's current event is checked before the first advance, so the event the reader sits
	 * on at call time is the first one examined.
	 */
	Shape(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    read(reader);
	}
	
	private void read(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    // Each pass runs in this order: dispatch on the current start tag, then test for the
	    // closing sp tag, then advance one event.
	    while (true)
	    {
	        if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	shapeProperties = new ShapeProperties(reader);
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	nonVisualProperties = new NonVisualShapeProperties(reader);
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	textShape = new TextShape(reader);
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	style = new ShapeStyle(reader);
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	// The loop stops on the extLst end tag, so the extension content is not read as
	        	// children of the shape.
	        	while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
	        	{
	        		// Advances until the reader sits on the extLst end tag; the next() at the
	        		// bottom of the outer loop then steps past it.
	        		reader.get().next();
	        	}
	        }

	        // The exit test runs before next(), so the reader is left positioned on the closing sp
	        // tag when read returns.
	        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	            break;
	        }

	        reader.get().next();
	    }
	}

	/**
	 * Returns a deep copy of this object.
	 */
	public Shape clone()
	{					
		Shape copy = new Shape();
		
		 copy.shapeProperties = shapeProperties.clone();
		 // Non-visual properties are copied with copy() rather than clone(), so the ID, name,
		 // description, hidden and locking values carry over to the copy.
		 copy.nonVisualProperties = nonVisualProperties.copy();
		 
		 // Optional parts are copied only when present; otherwise the copy keeps the null left by
		 // the no-argument constructor.
		 if(textShape != null)
		 {
			 copy.textShape = textShape.clone();
		 }
		 
		 if(style != null)
		 {
			 copy.style = style.clone();
		 }
		
		return copy;
	}
	
	/**
	 * Returns XML representation of this object.
	 */
	public String toString()
	{			
		StringBuilder sb = new StringBuilder();
		
		sb.append("<a:sp>");
		
		String nvSpPr = nonVisualProperties.toString();
				
		// An nvSpPr element with no attributes or children is left out; this is detected by
		// comparing its serialized text against that exact string.
		if(!nvSpPr.equals("<a:nvSpPr></a:nvSpPr>"))
		{
			sb.append(nvSpPr);
		}
		
		String spPr = shapeProperties.toString();
		
		// Empty shape properties are detected from their serialized text and then omitted.
		// Children are always written in this order: nvSpPr, spPr, txSp, style.
		if(!ShapeProperties.isEmpty(spPr))
		{
			sb.append(spPr);
		}
		
		if(textShape != null)
		{
			sb.append(textShape.toString());
		}
		
		if(style != null)
		{
			sb.append(style.toString());
		}
		
		sb.append("</a:sp>");
		
		return sb.toString();
	}
	
	public ShapeProperties getShapeProperties()
	{					   
		return shapeProperties;
	}
	
	public TextShape getTextShape()
	{					   
		return textShape;
	}
	
	public void setTextShape(TextShape textShape)
	{					   
		this.textShape = textShape;
	}
	
	/**
	 * Corresponds to the <a:style> element.
	 */
	public ShapeStyle getStyle()
	{					   
		return style;
	}
	
	public void setStyle(ShapeStyle style)
	{					   
		this.style = style;
	}
	
	public ShapeLocking getLocking()
	{					   
		// Returns the locking object held by the non-visual drawing properties, so changes to it
		// show up in later toString output.
		return nonVisualProperties.getNonVisualShapeDrawingProperties().getLocking();
	}
	
	/**
	 * Corresponds to the <a:spLocks> element.
	 */
	public void setLocking(ShapeLocking value)
	{					   
		nonVisualProperties.getNonVisualShapeDrawingProperties().setLocking(value);
	}
	
	public boolean isTextBox()
	{					   
		return nonVisualProperties.getNonVisualShapeDrawingProperties().isTextBox();
	}
	
	/**
	 * Corresponds to the attribute txBox="1".
	 * It specifies a shape to be a text box. A text box allows text content to be added to the document which is not
	 * associated with any specific shape on the slide and thus can be moved freely
	 */
	public void setTextBox(boolean value)
	{					   
		nonVisualProperties.getNonVisualShapeDrawingProperties().setTextBox(value);
	}
	
	public String getID()
	{					   
		return nonVisualProperties.getNonVisualDrawingProperties().getID();
	}
	
	/**
	 * Corresponds to the attribute id="".
	 * 
	 */
	public void setID(String value)
	{					   
		nonVisualProperties.getNonVisualDrawingProperties().setID(value);
	}
	
	public String getName()
	{					   
		return nonVisualProperties.getNonVisualDrawingProperties().getName();
	}
	
	/**
	 * Corresponds to the attribute name="".
	 * 
	 */
	public void setName(String value)
	{					   
		nonVisualProperties.getNonVisualDrawingProperties().setName(value);
	}
	
	public String getDescription()
	{					   
		return nonVisualProperties.getNonVisualDrawingProperties().getDescription();
	}
	
	/**
	 * Corresponds to the attribute descr="".
	 * 
	 */
	public void setDescription(String value)
	{					   
		nonVisualProperties.getNonVisualDrawingProperties().setDescription(value);
	}
	
	public boolean isHidden()
	{					   
		return nonVisualProperties.getNonVisualDrawingProperties().isHidden();
	}
	
	/**
	 * Corresponds to the attribute hidden="".
	 * 
	 */
	public void setHidden(boolean value)
	{					   
		nonVisualProperties.getNonVisualDrawingProperties().setHidden(value);
	}

}
