/*
 * Holds the seven lock flags of a DrawingML grpSpLocks element, taken from its attributes and
 * written back as a single self-closing a:grpSpLocks tag. The reader constructor expects the
 * stream on the grpSpLocks start tag. read collects all attributes before moving, then advances to
 * the matching end tag, stepping over any extLst. Only true flags are serialised, each as 1, clone
 * copies every flag, and the setters change state without parsing.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class GroupShapeLocking  {

	/**
	 * Each flag defaults to false and maps to the attribute named in read and toString, for
	 * example disallowRotation to noRot.
	 */
	private boolean disallowAspectRatioChange;
	private boolean disallowGrouping;
	private boolean disallowMove;
	private boolean disallowResize;
	private boolean disallowRotation;
	private boolean disallowSelection;
	private boolean disallowUngrouping;
	
	public GroupShapeLocking() {
		
	}
	
	public GroupShapeLocking(InternalXMLStreamReader reader) throws XMLStreamException {
		read(reader);
	}

	/**
	 * Attribute values are fetched up front because the loop below moves the stream off the start
	 * tag, after which they are no longer available.
	 */
	private void read(InternalXMLStreamReader reader) throws XMLStreamException {
    	
		String noChangeAspect = reader.get().getAttributeValue(null, "noChangeAspect");
		String noGrp = reader.get().getAttributeValue(null, "noGrp");
		String noMove = reader.get().getAttributeValue(null, "noMove");
		String noResize = reader.get().getAttributeValue(null, "noResize");
		String noRot = reader.get().getAttributeValue(null, "noRot");
		String noSelect = reader.get().getAttributeValue(null, "noSelect");
		String noUngrp = reader.get().getAttributeValue(null, "noUngrp");
		
		// A missing or empty attribute keeps the flag false. Any non-empty value goes through
		// DrawingEnumUtil.parseBoolean, so a value that parses to false also leaves it false.
		if(noChangeAspect != null && noChangeAspect.length() > 0)
		{
			this.disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(noChangeAspect);
		}
		
		if(noGrp != null && noGrp.length() > 0)
		{
			this.disallowGrouping = DrawingEnumUtil.parseBoolean(noGrp);
		}
		
		if(noMove != null && noMove.length() > 0)
		{
			this.disallowMove = DrawingEnumUtil.parseBoolean(noMove);
		}
		
		if(noResize != null && noResize.length() > 0)
		{
			this.disallowResize = DrawingEnumUtil.parseBoolean(noResize);
		}
		
		if(noRot != null && noRot.length() > 0)
		{
			this.disallowRotation = DrawingEnumUtil.parseBoolean(noRot);
		}
		
		if(noSelect != null && noSelect.length() > 0)
		{
			this.disallowSelection = DrawingEnumUtil.parseBoolean(noSelect);
		}
		
		if(noUngrp != null && noUngrp.length() > 0)
		{
			this.disallowUngrouping = DrawingEnumUtil.parseBoolean(noUngrp);
		}
		
		// Ends on the grpSpLocks end tag without consuming it, and the caller's loop takes the
		// next step. An extLst start tag is followed to its end tag, after which the trailing
		// next() moves on.
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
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
		
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public GroupShapeLocking clone()
	{
		// Each of the seven flags is copied; adding a flag means adding it here as well as in read
		// and toString.
		GroupShapeLocking copy = new GroupShapeLocking();
		copy.disallowAspectRatioChange = this.disallowAspectRatioChange;
		copy.disallowGrouping = this.disallowGrouping;
		copy.disallowMove = this.disallowMove;
		copy.disallowResize = this.disallowResize;
		copy.disallowRotation = this.disallowRotation;
		copy.disallowSelection = this.disallowSelection;
		copy.disallowUngrouping = this.disallowUngrouping;
		
		return copy;
	}

	@Override
	public String toString()
	{
		// Attributes are written in a fixed order that differs from read, with noUngrp following
		// noGrp. For example, disallowUngrouping and disallowRotation set give noUngrp="1"
		// noRot="1", and no flags set give just the bare tag.
		String innerXml = "";
		
		if(disallowAspectRatioChange)
		{
			innerXml = innerXml + " noChangeAspect=\"1\"";
		}
		
		if(disallowGrouping)
		{
			innerXml = innerXml + " noGrp=\"1\"";
		}
		
		if(disallowUngrouping)
		{
			innerXml = innerXml + " noUngrp=\"1\"";
		}
		
		if(disallowMove)
		{
			innerXml = innerXml + " noMove=\"1\"";
		}
		
		if(disallowResize)
		{
			innerXml = innerXml + " noResize=\"1\"";
		}
		
		if(disallowRotation)
		{
			innerXml = innerXml + " noRot=\"1\"";
		}
		
		if(disallowSelection)
		{
			innerXml = innerXml + " noSelect=\"1\"";
		}
		
		// Unlike the graphicFrameLocks output, no namespace is declared here, so the a prefix must
		// be bound by the markup this string is placed into.
		return "<a:grpSpLocks" + innerXml + "/>";
		
	}

	public boolean isDisallowAspectRatioChange() {
		return disallowAspectRatioChange;
	}

	public void setDisallowAspectRatioChange(boolean disallowAspectRatioChange) {
		this.disallowAspectRatioChange = disallowAspectRatioChange;
	}

	public boolean isDisallowGrouping() {
		return disallowGrouping;
	}

	public void setDisallowGrouping(boolean disallowGrouping) {
		this.disallowGrouping = disallowGrouping;
	}

	public boolean isDisallowMove() {
		return disallowMove;
	}

	public void setDisallowMove(boolean disallowMove) {
		this.disallowMove = disallowMove;
	}

	public boolean isDisallowResize() {
		return disallowResize;
	}

	public void setDisallowResize(boolean disallowResize) {
		this.disallowResize = disallowResize;
	}

	public boolean isDisallowRotation() {
		return disallowRotation;
	}

	public void setDisallowRotation(boolean disallowRotation) {
		this.disallowRotation = disallowRotation;
	}

	public boolean isDisallowSelection() {
		return disallowSelection;
	}

	public void setDisallowSelection(boolean disallowSelection) {
		this.disallowSelection = disallowSelection;
	}

	public boolean isDisallowUngrouping() {
		return disallowUngrouping;
	}

	public void setDisallowUngrouping(boolean disallowUngrouping) {
		this.disallowUngrouping = disallowUngrouping;
	}
}
