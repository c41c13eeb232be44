/*
 * Holds the fill of a DrawingML a:uFill element as up to six optional fill objects: picture,
 * gradient, group, none, pattern and solid. The reader constructor steps from the uFill start tag
 * to its end tag, building a fill object for each recognized child element. toString writes every
 * non-null fill back inside a:uFill, and clone deep-copies each non-null fill.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class UnderlineFill {

	/**
	 * Each field stays null unless its element was read or its setter was called; nothing here
	 * stops more than one of them from being set.
	 */
	private PictureFill pictureFill;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;

	public UnderlineFill()
	{

	}
	
	/**
	 * Package-private; the reader is expected at the uFill start tag, and reading ends on the
	 * uFill end tag.
	 */
	UnderlineFill(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}
	
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		
		// Each pass tests the current event against the fill names in the drawingml main
		// namespace, then breaks on the uFill end tag or advances with next(). A repeated fill
		// element replaces the object read earlier for that kind.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				pictureFill = new PictureFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				gradientFill = new GradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// grpFill and noFill are built with no-argument constructors, so nothing inside
				// those elements is read into them.
				groupFill = new GroupFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				noFill = new NoFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				patternFill = new PatternFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidFill = new SolidFill(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			
			reader.get().next();
		}
	}

	/**
	 * Every non-null fill is cloned into the fresh instance, and null fields stay null in the
	 * copy.
	 */
	public UnderlineFill clone()
	{
		UnderlineFill copy = new UnderlineFill();

		if (this.pictureFill != null)
		{
			copy.pictureFill = this.pictureFill.clone();
		}

		if (this.gradientFill != null)
		{
			copy.gradientFill = this.gradientFill.clone();
		}

		if (this.groupFill != null)
		{
			copy.groupFill = this.groupFill.clone();
		}

		if (this.noFill != null)
		{
			copy.noFill = this.noFill.clone();
		}

		if (this.patternFill != null)
		{
			copy.patternFill = this.patternFill.clone();
		}

		if (this.solidFill != null)
		{
			copy.solidFill = this.solidFill.clone();
		}

		return copy;
	}

	public String toString()
	{
		// Fills are written as none, solid, gradient, picture, pattern, group, in that order, not
		// the order they were read in. Example: with nothing set, the result is
		// <a:uFill></a:uFill>.
		String text = "<a:uFill>";

		if (noFill != null)
		{
			text += noFill.toString();
		}

		if (solidFill != null)
		{
			text += solidFill.toString();
		}

		if (gradientFill != null)
		{
			text += gradientFill.toString();
		}

		if (pictureFill != null)
		{
			text += pictureFill.toString();
		}

		if (patternFill != null)
		{
			text += patternFill.toString();
		}

		if (groupFill != null)
		{
			text += groupFill.toString();
		}

		text += "</a:uFill>";

		return text;
	}

	public PictureFill getPictureFill()
	{
		return pictureFill;
	}

	public void setPictureFill(PictureFill value)
	{
		pictureFill = value;
	}

	public GradientFill getGradientFill()
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill value)
	{
		gradientFill = value;
	}

	public GroupFill getGroupFill()
	{
		return groupFill;
	}

	public void setGroupFill(GroupFill value)
	{
		groupFill = value;
	}

	public NoFill getNoFill()
	{
		return noFill;
	}

	public void setNoFill(NoFill value)
	{
		noFill = value;
	}

	public PatternFill getPatternFill()
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill value)
	{
		patternFill = value;
	}

	public SolidFill getSolidFill()
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill value)
	{
		solidFill = value;
	}
}
