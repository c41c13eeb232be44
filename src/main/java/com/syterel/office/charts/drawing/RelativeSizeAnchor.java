/*
 * Reads and writes the cdr:relSizeAnchor element of a chart drawing. The reader constructor walks
 * the stream up to the matching end tag and fills the start point and drawing element inherited
 * from Anchor, plus the end point held here. toString writes these back as XML in the order from,
 * to, element. clone copies each part that is set. A default-constructed anchor has none of them,
 * and toString then writes an empty anchor element.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Represents the anchor point of the rectangular boundary containing the anchored object.
 * 
 */

public class RelativeSizeAnchor extends Anchor {

	/**
	 * End point read from cdr:to; null until it is read or set, and then left out of the output.
	 */
	private EndAnchorPoint end;

	
	/**
	 * Creates new RelativeSizeAnchor.
	 */
	public RelativeSizeAnchor() {
		super();
	}

	/**
	 * Each child constructor receives the reader while it is on that child's start tag. The loop's
	 * own next() then moves on from wherever that constructor stopped.
	 */
	public RelativeSizeAnchor(InternalXMLStreamReader reader) throws XMLStreamException {	
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{
					// Only one element field exists, so if several drawing elements appear, each
					// replaces the one before and only the last is kept.
					this.element = new Picture(reader);
				}
				else if (reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{
					this.element = new GraphicFrame(reader);
				}
				else if (reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{
					this.element = new Shape(reader);
				}
				else if (reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{
					this.element = new GroupShape(reader);
				}
				else if (reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{
					this.element = new ConnectionShape(reader);
				}
				else if (reader.get().getLocalName().equals("from") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{
					this.startPoint = new StartAnchorPoint(reader);
				}
				else if (reader.get().getLocalName().equals("to") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{
					this.end = new EndAnchorPoint(reader);
				}
			}

			// The end-tag test comes after the dispatch, so parsing stops only on the
			// cdr:relSizeAnchor end tag, not on a child's end tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("relSizeAnchor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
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
	 * Creates a new copy of the RelativeSizeAnchor.
	 * 
	 * @return the new RelativeSizeAnchor
	 */
	@Override
	public RelativeSizeAnchor clone() {
		RelativeSizeAnchor relativeSizeAnchor = new RelativeSizeAnchor();
		
		if (element != null) {
			relativeSizeAnchor.element = element.clone();
		}
		
		if (startPoint != null) {
			relativeSizeAnchor.startPoint = startPoint.clone();
		}
		
		if (end != null) {
			relativeSizeAnchor.end = end.clone();
		}
			
		return relativeSizeAnchor;
	}

	@Override
	public String toString() {
		// The cdr namespace is declared here because every child's toString output uses the cdr
		// prefix without declaring it.
		String xml = "<cdr:relSizeAnchor xmlns:cdr=\"http://schemas.openxmlformats.org/drawingml/2006/chartDrawing\">";

		// The output order is from, to, then the element; a null part is skipped.
		if (startPoint != null) {
			xml = xml + startPoint.toString();
		}

		if (end != null) {
			xml = xml + end.toString();
		}
		
		if (element != null) {
			xml = xml + element.toString();
		}

		xml = xml + "</cdr:relSizeAnchor>";

		return xml;
	}

	public EndAnchorPoint getEnd() {
		return end;
	}

	public void setEnd(EndAnchorPoint end) {
		this.end = end;
	}
}
