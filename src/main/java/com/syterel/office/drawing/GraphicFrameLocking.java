/*
 * Holds the six lock flags of a DrawingML graphicFrameLocks element. It reads them from that
 * element's attributes and writes them back as one self-closing tag. The reader constructor must
 * be called with the stream on the graphicFrameLocks start tag. read takes the attributes first,
 * then walks forward to the matching end tag, stepping over any extLst. toString emits only the
 * flags that are true, each with the value 1, clone copies all six flags into a new instance, and
 * the setters build the same state without parsing.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class GraphicFrameLocking {
	
	private boolean disallowAspectRatioChange;
	/**
	 * Stored from and written to the noDrilldown attribute, not an attribute named after the
	 * field.
	 */
	private boolean disallowSelectionOfChildShapes;
	private boolean disallowGrouping;
	private boolean disallowMove;
	private boolean disallowResize;
	private boolean disallowSelection;
	
	public GraphicFrameLocking() {
		
	}
	
	public GraphicFrameLocking(InternalXMLStreamReader reader) throws XMLStreamException {
		read(reader);
	}

	/**
	 * Attributes must be read before the loop below calls next(), because after that the stream is
	 * no longer on the start tag and getAttributeValue would not see them.
	 */
	private void read(InternalXMLStreamReader reader) throws XMLStreamException {
    	
		String noChangeAspect = reader.get().getAttributeValue(null, "noChangeAspect");
		String noDrilldow = reader.get().getAttributeValue(null, "noDrilldown");
		String noGrp = reader.get().getAttributeValue(null, "noGrp");
		String noMove = reader.get().getAttributeValue(null, "noMove");
		String noResize = reader.get().getAttributeValue(null, "noResize");
		String noSelect = reader.get().getAttributeValue(null, "noSelect");
		
		// An absent or empty attribute leaves the flag at its default of false; only a non-empty
		// value is handed to DrawingEnumUtil.parseBoolean.
		if(noChangeAspect != null && noChangeAspect.length() > 0)
		{
			this.disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(noChangeAspect);
		}
		
		if(noDrilldow != null && noDrilldow.length() > 0)
		{
			this.disallowSelectionOfChildShapes = DrawingEnumUtil.parseBoolean(noDrilldow);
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
		
		if(noSelect != null && noSelect.length() > 0)
		{
			this.disallowSelection = DrawingEnumUtil.parseBoolean(noSelect);
		}
			
		// Leaves the stream on the graphicFrameLocks end tag, so the caller's own next() moves
		// past it. After an extLst is stepped over, the end check below fails on the extLst end
		// tag and the trailing next() moves on.
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// TODO: Read content of this element
				
				while (true)
				{
					// Advances up to the extLst end tag, so the extension content is not read.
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
		
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrameLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public GraphicFrameLocking clone()
	{
		GraphicFrameLocking copy = new GraphicFrameLocking();
		copy.disallowAspectRatioChange = this.disallowAspectRatioChange;
		copy.disallowGrouping = this.disallowGrouping;
		copy.disallowMove = this.disallowMove;
		copy.disallowResize = this.disallowResize;
		copy.disallowSelection = this.disallowSelection;
		copy.disallowSelectionOfChildShapes = this.disallowSelectionOfChildShapes;

		return copy;
	}

	@Override
	public String toString()
	{
		// Each true flag adds one attribute in a fixed order. For example, with only disallowMove
		// and disallowResize set the result carries noMove="1" noResize="1". With no flag set it
		// is a bare tag holding only the namespace declaration.
		String innerXml = "";
		
		if(disallowAspectRatioChange)
		{
			innerXml = innerXml + " noChangeAspect=\"1\"";
		}
		
		if(disallowSelectionOfChildShapes)
		{
			innerXml = innerXml + " noDrilldown=\"1\"";
		}
		
		if(disallowGrouping)
		{
			innerXml = innerXml + " noGrp=\"1\"";
		}
		
		if(disallowMove)
		{
			innerXml = innerXml + " noMove=\"1\"";
		}
		
		if(disallowResize)
		{
			innerXml = innerXml + " noResize=\"1\"";
		}
		
		if(disallowSelection)
		{
			innerXml = innerXml + " noSelect=\"1\"";
		}
		
		// Declares the a prefix on the tag itself, so the string is well-formed XML even on its
		// own.
		return "<a:graphicFrameLocks xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"" + innerXml + "/>";
		
	}

	public boolean isDisallowAspectRatioChange() {
		return disallowAspectRatioChange;
	}

	public void setDisallowAspectRatioChange(boolean disallowAspectRatioChange) {
		this.disallowAspectRatioChange = disallowAspectRatioChange;
	}

	public boolean isDisallowSelectionOfChildShapes() {
		return disallowSelectionOfChildShapes;
	}

	public void setDisallowSelectionOfChildShapes(
			boolean disallowSelectionOfChildShapes) {
		this.disallowSelectionOfChildShapes = disallowSelectionOfChildShapes;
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

	public boolean isDisallowSelection() {
		return disallowSelection;
	}

	public void setDisallowSelection(boolean disallowSelection) {
		this.disallowSelection = disallowSelection;
	}
}
