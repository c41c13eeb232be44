/*
 * Holds the rotation, flip flags, offset and extents of a DrawingML xfrm element. An instance is
 * filled either from a reader positioned on the xfrm start tag or through the constructors and
 * setters. clone copies it, cloning the offset and extents, and toString writes it back as an
 * a:xfrm element with offset and extents as children.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Transform2D {

	/**
	 * Integer.MIN_VALUE is the unset marker. toString writes rot only above it, so 0 and negative
	 * rotations are still written.
	 */
	private int rotation = Integer.MIN_VALUE;
	private boolean horizontalFlip;
	private boolean verticalFlip;
	private Offset offset;
	private Extents extents;

	public Transform2D()
	{

	}

	public Transform2D(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElement(reader);
	}

	public Transform2D(Offset offset)
	{
		this.offset = offset;
	}

	public Transform2D(Extents extents)
	{
		this.extents = extents;
	}

	public Transform2D(Offset offset, Extents extents)
	{
		this.offset = offset;
		this.extents = extents;
	}

	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Read before the loop, while the start tag is the current event. An empty value leaves
		// the default in place. A non-integer rot makes Integer.parseInt throw
		// NumberFormatException.
		String flipHValue = reader.get().getAttributeValue(null, "flipH");
		String flipVValue = reader.get().getAttributeValue(null, "flipV");
		String rotValue = reader.get().getAttributeValue(null, "rot");

		if (flipHValue != null && flipHValue.length() > 0)
		{
			horizontalFlip = DrawingEnumUtil.parseBoolean(flipHValue);
		}

		if (flipVValue != null && flipVValue.length() > 0)
		{
			verticalFlip = DrawingEnumUtil.parseBoolean(flipVValue);
		}

		if (rotValue != null && rotValue.length() > 0)
		{
			rotation = Integer.parseInt(rotValue);
		}

		// Steps through events until the xfrm end tag. The reader is handed to Extents or Offset
		// when their start tags appear, and a repeated child replaces the earlier one.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extents = new Extents(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("off") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				offset = new Offset(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Transform2D clone()
	{
		Transform2D copy = new Transform2D();

		if (this.extents != null)
		{
			copy.extents = this.extents.clone();
		}

		copy.horizontalFlip = this.horizontalFlip;

		if (this.offset != null)
		{
			copy.offset = this.offset.clone();
		}

		copy.rotation = this.rotation;
		copy.verticalFlip = this.verticalFlip;

		return copy;
	}

	/**
	 * A flip is written as "1" only when true and left out when false. Offset is written before
	 * extents whatever order they were read in. Example: rotation 5400000 with horizontalFlip set
	 * and no children gives <a:xfrm rot="5400000" flipH="1"></a:xfrm>.
	 */
	@Override
	public String toString()
	{
		String value = "";

		if (rotation > Integer.MIN_VALUE)
		{
			value = " rot=\"" + rotation + "\"";
		}

		if (horizontalFlip)
		{
			value += " flipH=\"1\"";
		}

		if (verticalFlip)
		{
			value += " flipV=\"1\"";
		}

		value = "<a:xfrm" + value + ">";

		if (offset != null)
		{
			value += offset.toString();
		}

		if (extents != null)
		{
			value += extents.toString();
		}

        return value + "</a:xfrm>";
	}

	public boolean isHorizontalFlip() {
		return horizontalFlip;
	}

	public void setHorizontalFlip(boolean horizontalFlip) {
		this.horizontalFlip = horizontalFlip;
	}

	public boolean isVerticalFlip() {
		return verticalFlip;
	}

	public void setVerticalFlip(boolean verticalFlip) {
		this.verticalFlip = verticalFlip;
	}

	public int getRotation() {
		return rotation;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the rotation, so toString leaves it out.
	 */
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public Extents getExtents() {
		return extents;
	}

	public void setExtents(Extents extents) {
		this.extents = extents;
	}

	public Offset getOffset() {
		return offset;
	}

	public void setOffset(Offset offset) {
		this.offset = offset;
	}
}
