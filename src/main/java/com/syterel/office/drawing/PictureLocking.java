/*
 * Holds the lock flags of a DrawingML picLocks element. Each flag is read from an attribute of the
 * element the reader is on and kept as a boolean. The reading constructor must be called with the
 * reader on the picLocks start tag. It consumes events up to the matching end tag, so the caller
 * carries on from there. clone copies all eleven flags, and toString writes a self-closing element
 * that carries only the flags that are true, in a fixed attribute order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class PictureLocking 
{
	/**
	 * Every flag starts false, and toString writes a false flag as no attribute at all. A missing
	 * input attribute and an explicit false value therefore give the same output.
	 */
	private boolean disallowArrowheadChanges;
	private boolean disallowAspectRatioChange;
	private boolean disallowCropChanges;
	private boolean disallowGrouping;
	private boolean disallowMove;
	private boolean disallowResize;
	private boolean disallowRotation;
	private boolean disallowSelection;
	private boolean disallowShapePointEditing;
	private boolean disallowShapeTypeChange;
	private boolean disallowShowingAdjustHandles;
	
	public boolean isDisallowShowingAdjustHandles() {
		return disallowShowingAdjustHandles;
	}

	public void setDisallowShowingAdjustHandles(boolean disallowShowingAdjustHandles) {
		this.disallowShowingAdjustHandles = disallowShowingAdjustHandles;
	}

	public boolean isDisallowArrowheadChanges() {
		return disallowArrowheadChanges;
	}

	public void setDisallowArrowheadChanges(boolean disallowArrowheadChanges) {
		this.disallowArrowheadChanges = disallowArrowheadChanges;
	}

	public boolean isDisallowAspectRatioChange() {
		return disallowAspectRatioChange;
	}

	public void setDisallowAspectRatioChange(boolean disallowAspectRatioChange) {
		this.disallowAspectRatioChange = disallowAspectRatioChange;
	}

	public boolean isDisallowShapeTypeChange() {
		return disallowShapeTypeChange;
	}

	public void setDisallowShapeTypeChange(boolean disallowShapeTypeChange) {
		this.disallowShapeTypeChange = disallowShapeTypeChange;
	}

	public boolean isDisallowCropChanges() {
		return disallowCropChanges;
	}

	public void setDisallowCropChanges(boolean disallowCropChanges) {
		this.disallowCropChanges = disallowCropChanges;
	}

	public boolean isDisallowShapePointEditing() {
		return disallowShapePointEditing;
	}

	public void setDisallowShapePointEditing(boolean disallowShapePointEditing) {
		this.disallowShapePointEditing = disallowShapePointEditing;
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

	/**
	 * Creates an object with every lock off, so toString returns a picLocks element with no
	 * attributes.
	 */
	public PictureLocking()
	{

	}

	/**
	 * The reader must be positioned on the picLocks start element, because readXml reads the
	 * attributes from the current event before it advances.
	 */
	public PictureLocking(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Each attribute is looked up by its local name on the current start event, with no
		// namespace given, and all of them are fetched before any is parsed.
		String strNoAdjustHandles = reader.get().getAttributeValue(null, "noAdjustHandles");
		String strNoChangeArrowheads = reader.get().getAttributeValue(null, "noChangeArrowheads");
		String strNoChangeAspect = reader.get().getAttributeValue(null, "noChangeAspect");
		String strNoChangeShapeType = reader.get().getAttributeValue(null, "noChangeShapeType");
		String strNoCrop = reader.get().getAttributeValue(null, "noCrop");
		String strNoEditPoints = reader.get().getAttributeValue(null, "noEditPoints");
		String strNoGrp = reader.get().getAttributeValue(null, "noGrp");
		String strNoMove = reader.get().getAttributeValue(null, "noMove");
		String strNoResize = reader.get().getAttributeValue(null, "noResize");
		String strNoRot = reader.get().getAttributeValue(null, "noRot");
		String strNoSelect = reader.get().getAttributeValue(null, "noSelect");

		// A null or empty value is skipped, which leaves the field at its current value (false on
		// a newly built object). Any other text is converted by DrawingEnumUtil.parseBoolean.
		if(strNoAdjustHandles != null && strNoAdjustHandles.length() > 0)
		{
			disallowShowingAdjustHandles = DrawingEnumUtil.parseBoolean(strNoAdjustHandles);
		}

		if(strNoChangeArrowheads != null && strNoChangeArrowheads.length() > 0)
		{
			disallowArrowheadChanges = DrawingEnumUtil.parseBoolean(strNoChangeArrowheads);
		}

		if(strNoChangeAspect != null && strNoChangeAspect.length() > 0)
		{
			disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(strNoChangeAspect);
		}

		if(strNoChangeShapeType != null && strNoChangeShapeType.length() > 0)
		{
			disallowShapeTypeChange = DrawingEnumUtil.parseBoolean(strNoChangeShapeType);
		}

		if(strNoCrop != null && strNoCrop.length() > 0)
		{
			disallowCropChanges = DrawingEnumUtil.parseBoolean(strNoCrop);
		}

		if(strNoEditPoints != null && strNoEditPoints.length() > 0)
		{
			disallowShapePointEditing = DrawingEnumUtil.parseBoolean(strNoEditPoints);
		}

		if(strNoGrp != null && strNoGrp.length() > 0)
		{
			disallowGrouping = DrawingEnumUtil.parseBoolean(strNoGrp);
		}

		if(strNoMove != null && strNoMove.length() > 0)
		{
			disallowMove = DrawingEnumUtil.parseBoolean(strNoMove);
		}

		if(strNoResize != null && strNoResize.length() > 0)
		{
			disallowResize = DrawingEnumUtil.parseBoolean(strNoResize);
		}

		if(strNoRot != null && strNoRot.length() > 0)
		{
			disallowRotation = DrawingEnumUtil.parseBoolean(strNoRot);
		}

		if(strNoSelect != null && strNoSelect.length() > 0)
		{
			disallowSelection = DrawingEnumUtil.parseBoolean(strNoSelect);
		}

		// Events are walked until the DrawingML picLocks end tag. The end-tag check comes before
		// next(), so on return the reader still sits on that end tag. Child elements other than
		// extLst are passed over without being read.
		while(true)
		{        
			// Children of extLst are not kept. The inner loop advances up to the extLst end tag in
			// the DrawingML namespace, so none of them is read as a lock.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// advance up to the extLst end tag
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}

			// A worked trace for <a:picLocks noMove="1"/>: the first pass sees the start tag and
			// calls next(); the second pass sees the end tag and breaks. After an extLst skip, the
			// reader is on the extLst end tag, which fails the name test here and is stepped past.
			if(reader.get().isEndElement())
			{
				// An end event without a local name or namespace is left alone, so neither equals
				// call below is ever made on null.
				if(reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null)
				{
				}
				else
				{
					if(reader.get().getLocalName().equals("picLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}
				}
			}

			reader.get().next();
		}        
	}
	
	/**
	 * All fields are primitives, so changing a flag on the copy never affects the source.
	 */
	@Override
	public PictureLocking clone()
	{
		PictureLocking copy = new PictureLocking();
		
		copy.disallowArrowheadChanges = disallowArrowheadChanges;
		copy.disallowAspectRatioChange = disallowAspectRatioChange;
		copy.disallowCropChanges = disallowCropChanges;
		copy.disallowGrouping = disallowGrouping;
		copy.disallowMove = disallowMove;
		copy.disallowResize = disallowResize;
		copy.disallowRotation = disallowRotation;
		copy.disallowSelection = disallowSelection;
		copy.disallowShapePointEditing = disallowShapePointEditing;
		copy.disallowShapeTypeChange = disallowShapeTypeChange;
		copy.disallowShowingAdjustHandles = disallowShowingAdjustHandles;
		
		return copy;
	}

	@Override
	public String toString()
	{
		// Attributes are appended in the order below, which is not the order the fields are
		// declared in. For example, with disallowMove and disallowRotation set, the result is
		// <a:picLocks noMove="1" noRot="1"/>.
		String value = "";
		
		if(disallowShowingAdjustHandles)
		{
			value += " noAdjustHandles=\"1\"";
		} 
		
		if(disallowArrowheadChanges) 
		{
			value += " noChangeArrowheads=\"1\"";
		} 
		
		if(disallowAspectRatioChange) 
		{
			value += " noChangeAspect=\"1\"";
		}
		
		if(disallowShapeTypeChange) 
		{
			value += " noChangeShapeType=\"1\"";
		}
		
		if(disallowCropChanges) 
		{
			value += " noCrop=\"1\"";
		}
		
		if(disallowShapePointEditing) 
		{
			value += " noEditPoints=\"1\"";
		}
		
		if(disallowGrouping)
		{
			value += " noGrp=\"1\"";
		} 
		
		if(disallowMove) 
		{
			value += " noMove=\"1\"";
		} 
		
		if(disallowResize) 
		{
			value += " noResize=\"1\"";
		}
		
		if(disallowRotation)
		{
			value += " noRot=\"1\"";
		}
		
		if(disallowSelection)
		{
			value += " noSelect=\"1\"";
		}

		// With no flag set this returns "<a:picLocks/>", and every true flag is written as "1"
		// rather than "true".
		return "<a:picLocks" + value + "/>";
	}
}
