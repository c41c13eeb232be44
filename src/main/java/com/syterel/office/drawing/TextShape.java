/*
 * Reads and writes the DrawingML txSp element, which holds a shape's text body plus either a flag
 * to reuse the shape's own rectangle or an explicit transform. The package-private constructor
 * reads the element from a shared stream reader. It hands each recognised child to that child's
 * own parser and stops on the closing txSp tag. clone deep-copies the parsed parts, and toString
 * writes them back as markup with the a prefix.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class TextShape implements   IGroupElement{
	
	/**
	 * Null when no txBody child was read or set; toString then writes only the wrapper tags and
	 * whichever of the flag or transform applies.
	 */
	private ShapeTextBody textBody;
	private boolean       shapeTextRectangle;
	private Transform2D transform2D ;

	/**
	 * Initializes a new instance of the TextShape class.
	 */
	public TextShape() {

	}

	/**
	 * Scans forward from the reader's current event and leaves the reader on the matching txSp end
	 * tag, since the loop breaks there without calling next.
	 */
	TextShape(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txBody") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textBody = new ShapeTextBody(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("useSpRect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shapeTextRectangle = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				transform2D = new Transform2D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Skips the whole extension list, so children inside it are never handed to the
				// branches above, even ones named txBody or xfrm.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Advances once per pass, also after a child parser has returned, so the end-tag check
			// sees each following event in turn.
			reader.get().next();
		}      
	}

	@Override
	public TextShape clone() {
		TextShape copy = new TextShape();

        if (textBody != null)
        {
        	copy.textBody = textBody.clone();
        }

        copy.shapeTextRectangle = shapeTextRectangle;
        
		if (transform2D != null)
		{
			copy.transform2D = transform2D.clone();
		}

        return copy;
	}
	
	@Override
	public String toString() {
		String str ="<a:txSp>";
		
		if (textBody != null)
		{
			str = "<a:txSp>" + textBody.toString();
		}
		
		// The flag wins over the transform: when it is true the transform is not written even if
		// one is set, so reading a txSp that holds both and writing it back drops the xfrm.
		if (shapeTextRectangle)
		{
			str += "<a:useSpRect/>";
		}
		else if(transform2D !=null)
		{
			str += transform2D.toString();
		}
		
		str += "</a:txSp>";
		
		return str;
	}
	
    /**
     * Returns shape text properties
     */
	public ShapeTextBody getShapeTextBody() {
		return textBody;
	}

    /**
     * Specifies the shape text properties
     */
	public void setShapeTextBody(ShapeTextBody shapeTextBody) {
		this.textBody = shapeTextBody;
	}

    /**
     * Specifies whether the extents of the shape text rectangle shall match that of the
	 *	bounding box of the shape
     */
	public boolean isShapeTextRectangle() {
		return shapeTextRectangle;
	}

    /**
     * Specifies whether the extents of the shape text rectangle shall match that of the
	 *	bounding box of the shape
     */
	public void setShapeTextRectangle(boolean useShapeTextRectangle) {
		this.shapeTextRectangle = useShapeTextRectangle;
	}

	public Transform2D getTransform2D() {
		return transform2D;
	}

	public void setTransform2D(Transform2D transform2D) {
		this.transform2D = transform2D;
	}
}
