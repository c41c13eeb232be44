/*
 * Holds the 2D transform of a DrawingML a:xfrm element: two flip flags, a rotation, and optional
 * offset, extents, child offset and child extents objects. The reader constructor takes the flip
 * and rotation attributes from the current start tag. It then walks the stream, handing each
 * recognized child start tag to that child type's reader constructor, until it reaches the xfrm
 * end tag. toString writes the state back as a:xfrm markup, and clone builds a copy whose nested
 * objects are cloned.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class TransformGroup2D {

	private boolean horizontalFlip;
	private boolean verticalFlip;
	private ChildExtents childExtents;
	private ChildOffset childOffset;
	/**
	 * Integer.MIN_VALUE marks that no rotation was given. toString writes rot only above that
	 * value, so a parsed rot="0" is still written back as rot="0".
	 */
	private int rotation = Integer.MIN_VALUE;
	private Extents extents;
	private Offset offset;

	public TransformGroup2D()
	{

	}

	/**
	 * This and the next two constructors store the given objects themselves, not clones, so the
	 * caller and this transform share them.
	 */
	public TransformGroup2D(Extents extents)
	{
		this.extents = extents;
	}

	public TransformGroup2D(Offset offset)
	{
		this.offset = offset;
	}

	public TransformGroup2D(Offset offset, Extents extents)
	{
		this.offset = offset;
		this.extents = extents;
	}
	
	/**
	 * The reader must sit on the xfrm start tag, because the attributes are read from the current
	 * event before any call to next().
	 */
	public TransformGroup2D(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}
	
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		
		String horizontalFlipString = reader.get().getAttributeValue(null, "flipH");
		String verticalFlipString = reader.get().getAttributeValue(null, "flipV");
		String rotationString = reader.get().getAttributeValue(null, "rot");
		
		// An absent or empty attribute keeps the field default: false for the flips and
		// Integer.MIN_VALUE for rotation.
		if (horizontalFlipString != null && horizontalFlipString.length() > 0) {
			horizontalFlip = DrawingEnumUtil.parseBoolean(horizontalFlipString);
		}
		
		if (verticalFlipString != null && verticalFlipString.length() > 0) {
			verticalFlip = DrawingEnumUtil.parseBoolean(verticalFlipString);
		}
		
		if (rotationString != null && rotationString.length() > 0) {
			// A non-numeric rot makes Integer.parseInt throw NumberFormatException, which leaves
			// the constructor uncaught.
			rotation = Integer.parseInt(rotationString);
		}
		
		// The first pass sees the xfrm start tag itself, which matches no child branch. Children
		// may come in any order, and a repeated child replaces the earlier one.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extents = new Extents(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("off") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				offset = new Offset(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chExt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				childExtents = new ChildExtents(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				childOffset = new ChildOffset(reader);
			}
			
			// The end test runs on the same event as the child branches, so the loop stops on the
			// xfrm end tag in the drawingml main namespace.
			if ( reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			
			reader.get().next();
		}
	}

	/**
	 * Flags and rotation are copied by value and each non-null child is cloned, so changing the
	 * copy's children leaves this instance unchanged.
	 */
	public TransformGroup2D clone()
	{
		TransformGroup2D copy = new TransformGroup2D();

		if (this.extents != null)
		{
			copy.extents = this.extents.clone();
		}

		copy.horizontalFlip = this.horizontalFlip;

		if (this.offset != null)
		{
			copy.offset = this.offset.clone();
		}

		if (this.childExtents != null)
		{
			copy.childExtents = this.childExtents.clone();
		}

		if (this.childOffset != null)
		{
			copy.childOffset = this.childOffset.clone();
		}

		copy.rotation = this.rotation;
		copy.verticalFlip = this.verticalFlip;

		return copy;
	}

	public String toString()
	{
		String text = "";

		if (rotation > Integer.MIN_VALUE)
		{
			text += " rot=\"" + rotation + "\"";
		}

		// A flip is written only when true, as "1". Example: with no rotation, no flips and no
		// children, the result is <a:xfrm></a:xfrm>.
		if (horizontalFlip)
		{
			text += " flipH=\"1\"";
		}

		if (verticalFlip)
		{
			text += " flipV=\"1\"";
		}

		text = "<a:xfrm" + text + ">";

		// Children are written as off, ext, chOff, chExt, in that order, whatever order they were
		// read in.
		if (offset != null)
		{
			text += offset.toString();
		}

		if (extents != null)
		{
			text += extents.toString();
		}

		if (childOffset != null)
		{
			text += childOffset.toString();
		}

		if (childExtents != null)
		{
			text += childExtents.toString();
		}

		text += "</a:xfrm>";

		return text;
	}

	public boolean isHorizontalFlip()
	{
		return horizontalFlip;
	}

	public void setHorizontalFlip(boolean value)
	{
		horizontalFlip = value;
	}

	public boolean isVerticalFlip()
	{
		return verticalFlip;
	}

	public void setVerticalFlip(boolean value)
	{
		verticalFlip = value;
	}

	public int getRotation()
	{
		return rotation;
	}

	public void setRotation(int value)
	{
		rotation = value;
	}

	public Extents getExtents()
	{
		return extents;
	}

	public void setExtents(Extents value)
	{
		extents = value;
	}

	public Offset getOffset()
	{
		return offset;
	}

	public void setOffset(Offset value)
	{
		offset = value;
	}

	public ChildExtents getChildExtents()
	{
		return childExtents;
	}

	public void setChildExtents(ChildExtents value)
	{
		childExtents = value;
	}

	public ChildOffset getChildOffset()
	{
		return childOffset;
	}

	public void setChildOffset(ChildOffset value)
	{
		childOffset = value;
	}
}
