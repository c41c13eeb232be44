package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Corresponds to the <a:spLocks> element which specifies the locked state of the shape which shall be applied by the generating application when editing this document.
 */
public class ShapeLocking
{
	/**
	 * Every lock defaults to false, meaning it is allowed; only true values reach the output.
	 */
	private boolean disallowShowingAdjustHandles;
	private boolean disallowArrowheadChanges;
	private boolean disallowAspectRatioChange;
	private boolean disallowShapeTypeChange;
	private boolean disallowTextEditing;
	private boolean disallowShapePointEditing;
	private boolean disallowGrouping;
	private boolean disallowMove;
	private boolean disallowResize;
	private boolean disallowRotation;
	private boolean disallowSelection;
	
	public ShapeLocking()
	{
	
	}
	
	public ShapeLocking(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    read(reader);
	}
	
	/**
	 * The reader must be on <a:spLocks>, and all attributes are read before the stream moves on.
	 */
	private void read(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    String disallowShowingAdjustHandlesString = reader.get().getAttributeValue(null, "noAdjustHandles");
	    String disallowArrowheadChangesString = reader.get().getAttributeValue(null, "noChangeArrowheads");
	    String disallowAspectRatioChangeString = reader.get().getAttributeValue(null, "noChangeAspect");
	    String disallowShapeTypeChangeString = reader.get().getAttributeValue(null, "noChangeShapeType");
	    String disallowShapePointEditingString = reader.get().getAttributeValue(null, "noEditPoints");
	    String disallowGroupingString = reader.get().getAttributeValue(null, "noGrp");
	    String disallowMoveString = reader.get().getAttributeValue(null, "noMove");
	    String disallowResizeString = reader.get().getAttributeValue(null, "noResize");
	    String disallowRotationString = reader.get().getAttributeValue(null, "noRot");
	    String disallowSelectionString = reader.get().getAttributeValue(null, "noSelect");
	    String disallowTextEditingString = reader.get().getAttributeValue(null, "noTextEdit");

	    // Absent or empty attributes leave the lock at false; any other text goes to
	    // DrawingEnumUtil.parseBoolean.
	    if (disallowShowingAdjustHandlesString != null && disallowShowingAdjustHandlesString.length() > 0)
	    {
	    	disallowShowingAdjustHandles = DrawingEnumUtil.parseBoolean(disallowShowingAdjustHandlesString);
	    }

	    if (disallowArrowheadChangesString != null && disallowArrowheadChangesString.length() > 0)
	    {
	    	disallowArrowheadChanges = DrawingEnumUtil.parseBoolean(disallowArrowheadChangesString);
	    }

	    if (disallowAspectRatioChangeString != null && disallowAspectRatioChangeString.length() > 0)
	    {
	    	disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(disallowAspectRatioChangeString);
	    }

	    if (disallowShapeTypeChangeString != null && disallowShapeTypeChangeString.length() > 0)
	    {
	    	disallowShapeTypeChange = DrawingEnumUtil.parseBoolean(disallowShapeTypeChangeString);
	    }

	    if (disallowShapePointEditingString != null && disallowShapePointEditingString.length() > 0)
	    {
	    	disallowShapePointEditing = DrawingEnumUtil.parseBoolean(disallowShapePointEditingString);
	    }

	    if (disallowGroupingString != null && disallowGroupingString.length() > 0)
	    {
	    	disallowGrouping = DrawingEnumUtil.parseBoolean(disallowGroupingString);
	    }

	    if (disallowMoveString != null && disallowMoveString.length() > 0)
	    {
	    	disallowMove = DrawingEnumUtil.parseBoolean(disallowMoveString);
	    }

	    if (disallowResizeString != null && disallowResizeString.length() > 0)
	    {
	    	disallowResize = DrawingEnumUtil.parseBoolean(disallowResizeString);
	    }

	    if (disallowRotationString != null && disallowRotationString.length() > 0)
	    {
	    	disallowRotation = DrawingEnumUtil.parseBoolean(disallowRotationString);
	    }

	    if (disallowSelectionString != null && disallowSelectionString.length() > 0)
	    {
	    	disallowSelection = DrawingEnumUtil.parseBoolean(disallowSelectionString);
	    }

	    if (disallowTextEditingString != null && disallowTextEditingString.length() > 0)
	    {
	    	disallowTextEditing = DrawingEnumUtil.parseBoolean(disallowTextEditingString);
	    }

	    // spLocks carries only attributes and an optional extLst, so all other content up to
	    // </a:spLocks> is skipped.
	    while (true)
	    {
	        if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	// Stops on the extLst end tag, so the extension content is not read.
	        	while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
	        	{
	        		reader.get().next();
	        	}
	        }

	        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	            break;
	        }

	        reader.get().next();
	    }
	}

	/**
	 * All fields are primitives, so a field-by-field copy is already a full, independent copy.
	 */
	public ShapeLocking clone()
	{				
		ShapeLocking copy = new ShapeLocking();
		
		copy.disallowShowingAdjustHandles = disallowShowingAdjustHandles;
		copy.disallowArrowheadChanges = disallowArrowheadChanges;
		copy.disallowAspectRatioChange = disallowAspectRatioChange;
		copy.disallowShapeTypeChange = disallowShapeTypeChange;
		copy.disallowShapePointEditing = disallowShapePointEditing;
		copy.disallowGrouping = disallowGrouping;
		copy.disallowMove = disallowMove;
		copy.disallowResize = disallowResize;
		copy.disallowRotation = disallowRotation;
		copy.disallowSelection = disallowSelection;
		copy.disallowTextEditing = disallowTextEditing;		
	
		return copy;
	}
	
	/**
	 * Only set locks are written, always as "1"; a lock with every flag false gives the bare
	 * element <a:spLocks/>.
	 */
	public String toString()
	{				
		StringBuilder sb = new StringBuilder();
		
		sb.append("<a:spLocks");
				
		if(disallowShowingAdjustHandles)
		{
			sb.append(" noAdjustHandles=\"1\"");
		}
		
		if(disallowArrowheadChanges)
		{
			sb.append(" noChangeArrowheads=\"1\"");
		}
		
		if(disallowAspectRatioChange)
		{
			sb.append(" noChangeAspect=\"1\"");
		}
		
		if(disallowShapeTypeChange)
		{
			sb.append(" noChangeShapeType=\"1\"");
		}
		
		// The text-editing lock is written fifth, not last; attribute order has no effect on XML
		// meaning, but changing it changes the exact output string.
		if(disallowTextEditing)
		{
			sb.append(" noTextEdit=\"1\"");
		}		
		
		if(disallowShapePointEditing)
		{
			sb.append(" noEditPoints=\"1\"");
		}
		
		if(disallowGrouping)
		{
			sb.append(" noGrp=\"1\"");
		}
		
		if(disallowMove)
		{
			sb.append(" noMove=\"1\"");
		}
		
		if(disallowResize)
		{
			sb.append(" noResize=\"1\"");
		}
		
		if(disallowRotation)
		{
			sb.append(" noRot=\"1\"");
		}
		
		if(disallowSelection)
		{
			sb.append(" noSelect=\"1\"");
		}
		
		sb.append("/>");
		
		return sb.toString();
	}

	public boolean isDisallowShowingAdjustHandles()
	{
		return disallowShowingAdjustHandles;
	}
	
	/**
	 * Corresponds to the attribute noAdjustHandles="". 
	 * 
	 * It specifies the locking state of a shape which indicates that the shape shall not be allowed to show the 
	 * adjust handles which enable the user to directly manipulate properties of the shape such as its adjust values
	 * for each adjustment handle for the shape. Regardless of the adjusted state of the shape or the extents of a
	 * shape, no adjust handles shall be displayed or editable.
	 */
	public void setDisallowShowingAdjustHandles(boolean value)
	{
		this.disallowShowingAdjustHandles = value;
	}

	public boolean isDisallowArrowheadChanges()
	{
		return disallowArrowheadChanges;
	}
	
	/**
	 * Corresponds to the attribute noChangeArrowheads="". 
	 * 
	 * It specifies the locking state of a shape which indicates that the shape shall not be allowed to change the
	 * arrowheads associated with a line. Regardless of the current state of the shape's outline, or the existence
	 * of an outline for this shape, the shape's endpoints shall have no arrowheads associated with them or put 
	 * another way, the head end and tail end shall not be associated with a start arrowhead or end arrowhead.
	 */
	public void setDisallowArrowheadChanges(boolean value)
	{
		this.disallowArrowheadChanges = value;
	}
	
	public boolean isDisallowAspectRatioChange()
	{
		return disallowAspectRatioChange;
	}
	
	/**
	 * Corresponds to the attribute noChangeAspect="". 
	 * 
	 * It specifies the locking state of a shape which tells the generating application that when resizing the shape that the
	 * aspect ratio of the shape shall be the same as the original shape. This shall be true regardless of how the
	 * user would like to change the size of the shape as it shall be ignored once the end user attempts to resize
	 */
	public void setDisallowAspectRatioChange(boolean value)
	{
		this.disallowAspectRatioChange = value;
	}

	public boolean isDisallowShapeTypeChange()
	{
		return disallowShapeTypeChange;
	}
	
	/**
	 * Corresponds to the attribute noChangeShapeType="". 
	 * 
	 * It specifies the locking state of a shape which indicates that the shape shall not be allowed to change its
	 * current geometric shape. Regardless of the fact that a specific shape is currently a rectangle or any other
	 * arbitrary shape, it shall not be possible to change its underlying geometric shape properties.
	 */
	public void setDisallowShapeTypeChange(boolean value)
	{
		this.disallowShapeTypeChange = value;
	}
	
	public boolean isDisallowTextEditing()
	{
		return disallowTextEditing;
	}
	
	/**
	 * Corresponds to the attribute noTextEdit="". 
	 * 
	 * It specifies the locking state of a shape which indicates that the shape shall not be allowed to have its text
	 * modified in any manner. Regardless of if text currently exists for the shape, shall no text be able to be added.
	 */
	public void setDisallowTextEditing(boolean value)
	{
		this.disallowTextEditing = value;
	}

	public boolean isDisallowShapePointEditing()
	{
		return disallowShapePointEditing;
	}
	
	/**
	 * Corresponds to the attribute noEditPoints="". 
	 * 
	 * It specifies the locking state of a shape which indicates that the shape shall not be allowed to be edited using 
	 * editing points. Regardless of any editing points present within this shape, it shall not be possible to move around
	 * vertices or move any other editing points for this shape.
	 */
	public void setDisallowShapePointEditing(boolean value)
	{
		this.disallowShapePointEditing = value;
	}

	public boolean isDisallowGrouping()
	{
		return disallowGrouping;
	}
	
	/**
	 * Corresponds to the attribute noGrp="". 
	 * 
	 * It specifies the locking state of a shape which indicates that the shape shall not be allowed to be grouped with
	 * other shape(s) in a group shape. These shapes must remain independent until this locked state is removed.
	 */
	public void setDisallowGrouping(boolean value)
	{
		this.disallowGrouping = value;
	}

	public boolean isDisallowMove()
	{
		return disallowMove;
	}
	
	/**
	 * Corresponds to the attribute noMove="". 
	 * 
	 * It specifies the locking state of a shape which indicates that the shape shall not be allowed to be moved from its
	 * current location on the slide. Regardless of the offset for the slide, it shall not be possible to move this shape.
	 */
	public void setDisallowMove(boolean value)
	{
		this.disallowMove = value;
	}

	public boolean isDisallowResize()
	{
		return disallowResize;
	}
	
	/**
	 * Corresponds to the attribute noResize="". 
	 * 
	 * It specifies the locking state of a shape which indicates that the shape shall not be allowed to be resized from its
	 * current size. Regardless of how the shape is changed, it shall not be able to change size.
	 */
	public void setDisallowResize(boolean value)
	{
		this.disallowResize = value;
	}

	public boolean isDisallowRotation()
	{
		return disallowRotation;
	}
	
	/**
	 * Corresponds to the attribute noRot="". 
	 * 
	 * It specifies the locking state of a shape which indicates that the shape shall not be allowed to be rotated from
	 * its current rotational state. Regardless of how the shape is changed, it shall not be able to change rotation.
	 */
	public void setDisallowRotation(boolean value)
	{
		this.disallowRotation = value;
	}

	public boolean isDisallowSelection()
	{
		return disallowSelection;
	}
	
	/**
	 * Corresponds to the attribute noSelect="". It specifies the locking state of a shape which indicates that the shape 
	 * should not be allowed to be selected by the generating application. 
	 * 
	 * Regardless of any other operation which can be performed on this shape, it 
	 * can never be selected and therefore operated upon and edited by the end user.
	 */
	public void setDisallowSelection(boolean value)
	{
		this.disallowSelection = value;
	}

}
