/*
 * Models a cdr:sp shape in a chart drawing and converts it to and from XML. The reader constructor
 * first takes the macro, textlink, fLocksText and fPublished attributes from the start tag. It
 * then walks child events up to the cdr:sp end tag, building the shape properties, non-visual
 * properties, text body and style, and skipping a:extLst. toString rebuilds the element with only
 * the attributes and children that are set or non-empty, and clone makes a deep copy. The
 * identity, visibility, text-box and locking accessors all forward to the non-visual properties.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartsEnumUtil;
import com.syterel.office.drawing.ShapeLocking;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Represents a chart drawing shape.
 * 
 */

public class Shape implements IAnchorElement, IGroupElement {

	/**
	 * txBody and style stay null unless they are read or set, and toString omits them while null.
	 */
	private ShapeTextBody txBody;
	private ShapeStyle style;
	private boolean lockText;
	private boolean publish;
	private String macro;
	private String textLink;	
	/**
	 * These two start non-null, and the shown code replaces them only with newly constructed
	 * objects. clone and the forwarding accessors therefore use them without null checks.
	 */
	private ShapeProperties shapeProperties = new ShapeProperties();
	private NonVisualShapeProperties nonVisualProperties = new NonVisualShapeProperties();

	
	
	
	/**
	 * Creates new Shape.
	 */
	public Shape() {
		super();
	}

	Shape(InternalXMLStreamReader reader) throws XMLStreamException {	
		readElements(reader);		
	}
	
	/**
	 * The attributes must be read before the loop calls next(), because they belong to the sp
	 * start tag the reader is on at entry.
	 */
	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		macro = reader.get().getAttributeValue(null, "macro");
		textLink = reader.get().getAttributeValue(null, "textlink");

		String lockTextValue = reader.get().getAttributeValue(null, "fLocksText");
		String publishValue = reader.get().getAttributeValue(null, "fPublished");
		
		// A missing or empty attribute leaves the field at its default of false; only a non-empty
		// value goes to ChartsEnumUtil.parseBoolean.
		if (lockTextValue != null && lockTextValue.length() > 0) {
			lockText = ChartsEnumUtil.parseBoolean(lockTextValue);
		}
		
		if (publishValue != null && publishValue.length() > 0) {
			publish = ChartsEnumUtil.parseBoolean(publishValue);
		}
		
		// Each recognised child constructor consumes that child's content. The outer next() then
		// steps on until the cdr:sp end tag ends the loop.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{				
				if (reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{					
					shapeProperties = new ShapeProperties(reader);
				}	
				else if (reader.get().getLocalName().equals("nvSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{					
					nonVisualProperties = new NonVisualShapeProperties(reader);
				}	
				else if (reader.get().getLocalName().equals("txBody") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{					
					txBody = new ShapeTextBody(reader);
				}
				else if (reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{					
					style = new ShapeStyle(reader);
				}
				else if (reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
					// The reader moves forward to the a:extLst end tag, so no extension content is
					// dispatched as shape children. The outer next() then steps past that end tag.
					while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						reader.get().next();
					}
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}
			else
			{
				reader.get().next();//consume the last element
			}
		}
	}
	
	/**
	 * Creates a new copy of the Shape.
	 * 
	 * @return the new Shape
	 */
	@Override
	public Shape clone() {
		Shape shape = new Shape();
		
		// Unlike txBody and style, these are copied without a null check, since they never hold
		// null.
		shape.shapeProperties = shapeProperties.clone();
		shape.nonVisualProperties = nonVisualProperties.copy();
	 
		if (txBody != null) {
			shape.txBody = txBody.clone();
		}

		if (style != null) {
			shape.style = style.clone();
		}

		// Flags and strings are assigned directly. Strings are immutable, so sharing them between
		// copies is harmless.
		shape.lockText = lockText;
		shape.publish = publish;
		shape.macro = macro;
		shape.textLink = textLink;
		
		return shape;
	}

	@Override
	public String toString() {
		String value = "";

		if (macro != null) {
			value = " macro=\"" + Util.encodeEscapeCharacters(macro) + "\"";
		}

		if (textLink != null) {
			value = value + " textlink=\"" + Util.encodeEscapeCharacters(textLink) + "\"";
		}

		if (lockText) {
			// Only true is written; false is expressed by leaving the attribute out. readElements
			// reads a missing attribute back as false, so both values survive a round trip.
			value = value + " fLocksText=\"1\"";
		}
		
		if (publish) {
			value = value + " fPublished=\"1\"";
		}

		String xml = "<cdr:sp" + value + ">";

		value = nonVisualProperties.toString();
		
		// An empty non-visual block is detected by exact string comparison with its bare open and
		// close tags. Any change to that class's output format would make empty blocks appear.
		if (!value.equals("<cdr:nvSpPr></cdr:nvSpPr>")) {
			xml = xml + value;
		}
		
		value = shapeProperties.toString();
		
		if (!ShapeProperties.isEmpty(value)) {
			xml = xml + value;
		}
		
		// Children are written in the order nvSpPr, spPr, style, txBody.
		if (style != null) {
			xml = xml + style.toString();
		}
		
		if (txBody != null) {
			xml = xml + txBody.toString();
		}
		
		xml = xml + "</cdr:sp>";

		return xml;
	}

	public ShapeProperties getShapeProperties() {
		return this.shapeProperties;
	}

	public ShapeTextBody getTextBody() {
		return txBody;
	}

	public void setTextBody(ShapeTextBody textBody) {
		this.txBody = textBody;
	}

	public ShapeStyle getStyle() {
		return style;
	}

	public void setStyle(ShapeStyle style) {
		this.style = style;
	}

	public boolean isLockText() {
		return lockText;
	}

	public void setLockText(boolean lockText) {
		this.lockText = lockText;
	}

	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean publish) {
		this.publish = publish;
	}

	public String getMacro() {
		return macro;
	}

	public void setMacro(String macro) {
		this.macro = macro;
	}

	public String getTextLink() {
		return textLink;
	}

	public void setTextLink(String textLink) {
		this.textLink = textLink;
	}
	
	public boolean isTextBox() {
		// Text-box and locking flags live in the nested shape properties of the non-visual block,
		// not in this object's shapeProperties field.
		return nonVisualProperties.getShapeProperties().isTextBox();
	}

	public void setTextBox(boolean isTextBox) {
		nonVisualProperties.getShapeProperties().setTextBox(isTextBox);
	}	

	public ShapeLocking getLocking() {
		return nonVisualProperties.getShapeProperties().getLocking();
	}

	public void setLocking(ShapeLocking locking) {
		nonVisualProperties.getShapeProperties().setLocking(locking);
	}	
	
	public String getID() {
		return nonVisualProperties.getNonVisualProperties().getID();
	}
	
	public void setID(String id) {
		nonVisualProperties.getNonVisualProperties().setID(id);
	}
	
	public String getName() {
		return nonVisualProperties.getNonVisualProperties().getName();
	}

	public void setName(String name) {
		nonVisualProperties.getNonVisualProperties().setName(name);
	}
	
	public String getDescription() {
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}

	public void setDescription(String description) {
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}
	
	public boolean isHidden() {
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}

	public void setHidden(boolean isHidden) {
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);		
	}	
}
