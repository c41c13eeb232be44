package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Holds the lock flags of an a:cxnSpLocks element. Every flag defaults to false, and only flags
 * that are true are written back out.
 */
public class ConnectionShapeLocking 
{
	private boolean disallowShowingAdjustHandles;
	private boolean disallowArrowheadChanges;
	private boolean disallowAspectRatioChange;
	private boolean disallowShapeTypeChange;
	private boolean disallowShapePointEditing;
	private boolean disallowGrouping;
	private boolean disallowMove;
	private boolean disallowResize;
	private boolean disallowRotation;
	private boolean disallowSelection;

	/**
	 * Creates a connection shape locking
	 */
	public ConnectionShapeLocking()
	{

	}

	/**
	 * Reads from a reader that is positioned on the cxnSpLocks start element. On return the reader
	 * sits on the matching end element.
	 */
	public ConnectionShapeLocking(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElement(reader);
	}

	/**
	 * Attributes are read before the loop advances the reader, because they are only available
	 * while the reader is on the start element.
	 */
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{		     
		String noAdjustHandlesString = reader.get().getAttributeValue(null, "noAdjustHandles");
		String noChangeArrowheadsString = reader.get().getAttributeValue(null, "noChangeArrowheads");
		String noChangeAspectString = reader.get().getAttributeValue(null, "noChangeAspect");
		String noChangeShapeTypeString = reader.get().getAttributeValue(null, "noChangeShapeType");
		String noEditPointsString = reader.get().getAttributeValue(null, "noEditPoints");
		String noGrpString = reader.get().getAttributeValue(null, "noGrp");
		String noMoveString = reader.get().getAttributeValue(null, "noMove");
		String noResizeString = reader.get().getAttributeValue(null, "noResize");
		String noRotString = reader.get().getAttributeValue(null, "noRot");
		String noSelectString = reader.get().getAttributeValue(null, "noSelect");

		// An absent or empty attribute leaves the flag at false. Any other value is interpreted by
		// DrawingEnumUtil.parseBoolean.
		if (noAdjustHandlesString != null && noAdjustHandlesString.length() > 0)
		{
			disallowShowingAdjustHandles = DrawingEnumUtil.parseBoolean(noAdjustHandlesString);
		}

		if (noChangeArrowheadsString != null && noChangeArrowheadsString.length() > 0)
		{
			disallowArrowheadChanges = DrawingEnumUtil.parseBoolean(noChangeArrowheadsString);
		}

		if (noChangeAspectString != null && noChangeAspectString.length() > 0)
		{
			disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(noChangeAspectString);
		}

		if (noChangeShapeTypeString != null && noChangeShapeTypeString.length() > 0)
		{
			disallowShapeTypeChange = DrawingEnumUtil.parseBoolean(noChangeShapeTypeString);
		}

		if (noEditPointsString != null && noEditPointsString.length() > 0)
		{
			disallowShapePointEditing = DrawingEnumUtil.parseBoolean(noEditPointsString);
		}

		if (noGrpString != null && noGrpString.length() > 0)
		{
			disallowGrouping = DrawingEnumUtil.parseBoolean(noGrpString);
		}

		if (noMoveString != null && noMoveString.length() > 0)
		{
			disallowMove = DrawingEnumUtil.parseBoolean(noMoveString);
		}

		if (noResizeString != null && noResizeString.length() > 0)
		{
			disallowResize = DrawingEnumUtil.parseBoolean(noResizeString);
		}

		if (noRotString != null && noRotString.length() > 0)
		{
			disallowRotation = DrawingEnumUtil.parseBoolean(noRotString);
		}
		
		if (noSelectString != null && noSelectString.length() > 0)
		{
			disallowSelection = DrawingEnumUtil.parseBoolean(noSelectString);
		}

		// Steps forward until the matching cxnSpLocks end tag is reached. Child elements are not
		// kept.
		outerloop:
		while (true)
		{
			if (reader.get().isStartElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					// Once the reader is on the extLst start tag, it advances up to the extLst end
					// tag, so the extension content is skipped rather than parsed.
					if (reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
						{
							reader.get().next();
						}
					}
				}
			}

			if (reader.get().isEndElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					// The match checks both the local name and the DrawingML namespace. An end tag
					// with the same name in another namespace does not stop the loop.
					if (reader.get().getLocalName().equals("cxnSpLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break outerloop;
					}
				}
			}

			reader.get().next();
		}
	}

	/**
	 * Clones object.
	 * 
	 * @return object clone
	 */
	@Override
	public ConnectionShapeLocking clone() 
	{
		// Booleans are copied by value, so the clone shares no state with this object.
		ConnectionShapeLocking connectionShapeLocking = new ConnectionShapeLocking();
		connectionShapeLocking.disallowArrowheadChanges = this.disallowArrowheadChanges;
		connectionShapeLocking.disallowAspectRatioChange = this.disallowAspectRatioChange;
		connectionShapeLocking.disallowGrouping = this.disallowGrouping;
		connectionShapeLocking.disallowMove = this.disallowMove;
		connectionShapeLocking.disallowResize = this.disallowResize;
		connectionShapeLocking.disallowRotation = this.disallowRotation;
		connectionShapeLocking.disallowSelection = this.disallowSelection;
		connectionShapeLocking.disallowShapePointEditing = this.disallowShapePointEditing;
		connectionShapeLocking.disallowShapeTypeChange = this.disallowShapeTypeChange;
		connectionShapeLocking.disallowShowingAdjustHandles = this.disallowShowingAdjustHandles;

		return connectionShapeLocking;
	}

	/**
	 * Serializes as a self-closing a:cxnSpLocks element with each true flag written as "1". With
	 * no flags set the result is "<a:cxnSpLocks/>". A reparse therefore gives back the same flags,
	 * though not the original attribute spelling.
	 */
	@Override
	public String toString() 
	{
		String str = "";

		if (this.disallowShowingAdjustHandles == true) 
		{
			str += " noAdjustHandles=\"1\"";
		}

		if (this.disallowArrowheadChanges == true) 
		{
			str += " noChangeArrowheads=\"1\"";
		}

		if (this.disallowAspectRatioChange == true) 
		{
			str += " noChangeAspect=\"1\"";
		}

		if (this.disallowShapeTypeChange == true) 
		{
			str += " noChangeShapeType=\"1\"";
		}

		if (this.disallowShapePointEditing == true) 
		{
			str += " noEditPoints=\"1\"";
		}

		if (this.disallowGrouping == true) 
		{
			str += " noGrp=\"1\"";
		}

		if (this.disallowMove == true) 
		{
			str += " noMove=\"1\"";
		}

		if (this.disallowResize == true) 
		{
			str += " noResize=\"1\"";
		}

		if (this.disallowRotation == true) 
		{
			str += " noRot=\"1\"";
		}

		if (this.disallowSelection == true) 
		{
			str += " noSelect=\"1\"";
		}

		// The "a" prefix is hard-coded, so the surrounding XML must bind it to the DrawingML main
		// namespace.
		return "<a:cxnSpLocks" + str + "/>";		
	}

	/**
	 * Identifies whether showing adjust handles for this connection shape is disabled
	 * 
	 * @return true or false
	 */
	public boolean isDisallowShowingAdjustHandles() 
	{
		return disallowShowingAdjustHandles;
	}

	/**
	 * Identifies whether showing adjust handles for this connection shape is disabled
	 * 
	 * @param disallowShowingAdjustHandles true or false
	 */
	public void setDisallowShowingAdjustHandles(boolean disallowShowingAdjustHandles) 
	{
		this.disallowShowingAdjustHandles = disallowShowingAdjustHandles;
	}

	/**
	 * Identifies whether adding, changing, or removing an arrowhead is disabled on the corresponding connection shape
	 * 
	 * @return true or false
	 */
	public boolean isDisallowArrowheadChanges() 
	{
		return disallowArrowheadChanges;
	}

	/**
	 * Identifies whether adding, changing, or removing an arrowhead is disabled on the corresponding connection shape
	 * 
	 * @param disallowArrowheadChanges true or false
	 */
	public void setDisallowArrowheadChanges(boolean disallowArrowheadChanges) 
	{
		this.disallowArrowheadChanges = disallowArrowheadChanges;
	}

	/**
	 * Identifies whether changing the aspect ratio of the corresponding connection shape is disabled
	 * 
	 * @return true or false
	 */
	public boolean isDisallowAspectRatioChange() 
	{
		return disallowAspectRatioChange;
	}

	/**
	 * Identifies whether changing the aspect ratio of the corresponding connection shape is disabled
	 * 
	 * @param disallowAspectRatioChange true or false
	 */
	public void setDisallowAspectRatioChange(boolean disallowAspectRatioChange) 
	{
		this.disallowAspectRatioChange = disallowAspectRatioChange;
	}

	/**
	 * Identifies whether changing this connection shape type is disabled
	 * 
	 * @return true or false
	 */
	public boolean isDisallowShapeTypeChange() 
	{
		return disallowShapeTypeChange;
	}

	/**
	 * Identifies whether changing this connection shape type is disabled
	 * 
	 * @param disallowShapeTypeChange true or false
	 */
	public void setDisallowShapeTypeChange(boolean disallowShapeTypeChange) 
	{
		this.disallowShapeTypeChange = disallowShapeTypeChange;
	}

	/**
	 * Identifies whether editing the points of this connection shape is disabled
	 * 
	 * @return true or false
	 */
	public boolean isDisallowShapePointEditing() 
	{
		return disallowShapePointEditing;
	}

	/**
	 * Identifies whether editing the points of this connection shape is disabled
	 * 
	 * @param disallowShapePointEditing true or false
	 */
	public void setDisallowShapePointEditing(boolean disallowShapePointEditing) 
	{
		this.disallowShapePointEditing = disallowShapePointEditing;
	}

	/**
	 * Identifies whether grouping the corresponding connection shape is disabled
	 * 
	 * @return true or false
	 */
	public boolean isDisallowGrouping() 
	{
		return disallowGrouping;
	}

	/**
	 * Identifies whether grouping the corresponding connection shape is disabled
	 * 
	 * @param disallowGrouping true or false
	 */
	public void setDisallowGrouping(boolean disallowGrouping) 
	{
		this.disallowGrouping = disallowGrouping;
	}

	/**
	 * Identifies whether moving the corresponding connection shape is disabled
	 * 
	 * @return true or false
	 */
	public boolean isDisallowMove() 
	{
		return disallowMove;
	}

	/**
	 * Identifies whether moving the corresponding connection shape is disabled
	 * 
	 * @param disallowMove true or false
	 */
	public void setDisallowMove(boolean disallowMove) 
	{
		this.disallowMove = disallowMove;
	}

	/**
	 * Identifies whether resizing the corresponding connection shape is disabled
	 * 
	 * @return true or false
	 */
	public boolean isDisallowResize() 
	{
		return disallowResize;
	}

	/**
	 * Identifies whether resizing the corresponding connection shape is disabled
	 * 
	 * @param disallowResize true or false
	 */
	public void setDisallowResize(boolean disallowResize) 
	{
		this.disallowResize = disallowResize;
	}

	/**
	 * Identifies whether rotating the corresponding connection shape is disabled
	 * 
	 * @return true or false
	 */
	public boolean isDisallowRotation() 
	{
		return disallowRotation;
	}

	/**
	 * Identifies whether rotating the corresponding connection shape is disabled
	 * 
	 * @param disallowRotation true or false
	 */
	public void setDisallowRotation(boolean disallowRotation) 
	{
		this.disallowRotation = disallowRotation;
	}

	/**
	 * Identifies whether selecting this connection shape is disabled
	 * 
	 * @return true or false
	 */
	public boolean isDisallowSelection() 
	{
		return disallowSelection;
	}

	/**
	 * Identifies whether selecting this connection shape is disabled
	 * 
	 * @param disallowSelection true or false
	 */
	public void setDisallowSelection(boolean disallowSelection) 
	{
		this.disallowSelection = disallowSelection;
	}
}
