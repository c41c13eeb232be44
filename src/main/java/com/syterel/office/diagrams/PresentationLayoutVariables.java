/*
 * Holds the presentation layout variables of a diagram layout node and moves them between XML and
 * objects. The package-private constructor fills the fields by walking the reader's events up to
 * the closing presLayoutVars element. clone copies the fields one by one, and toString writes them
 * back as a dgm:presLayoutVars fragment. Each field starts at a marker value: NONE for the typed
 * settings, Integer.MIN_VALUE for the two counts and false for the two flags. toString writes a
 * child element only for a field that differs from its marker, so unset values produce no element.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class PresentationLayoutVariables
{	
	private AnimationLevel   animationLevel            = AnimationLevel.NONE;	
	private OneByOneAnimation oneByOneAnimation        = OneByOneAnimation.NONE;
	/**
	 * False by default; toString writes bulletEnabled only when this is true, so a false value
	 * read from XML does not reappear in the output.
	 */
	private boolean          showInsertBullet;
	/**
	 * Integer.MIN_VALUE marks the count as unset; toString omits chMax while it holds this value,
	 * so passing Integer.MIN_VALUE to the setter removes the element from the output.
	 */
	private int         	 maximumChildrenCount      = Integer.MIN_VALUE;
	/**
	 * Uses the same Integer.MIN_VALUE marker as maximumChildrenCount, here controlling whether
	 * chPref is written.
	 */
	private int         	 preferredChildrenCount    = Integer.MIN_VALUE;
	private Direction         direction                = Direction.NONE;
	private HierarchyBranchStyle   hierarchyBranchStyle     = HierarchyBranchStyle.NONE;
	/**
	 * Written out as orgChart only when true, like showInsertBullet.
	 */
	private boolean          showOrganizationChartUserInterface;
	private ShapeResizeStyle  shapeResizeStyle			   = ShapeResizeStyle.NONE;
	
	/**
	 * Leaves every field at its unset marker; clone starts from this state before copying.
	 */
	public PresentationLayoutVariables()
	{
		
	}
	
	/**
	 * The reader must be positioned at or inside a presLayoutVars element in the diagram
	 * namespace; on return it rests on that element's end event.
	 */
	PresentationLayoutVariables(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readContent(reader);
	}
	
	/**
	 * Looks at one event per pass and matches start elements by local name and the DrawingML
	 * diagram namespace URI. A missing or empty val attribute leaves the field as it was. A
	 * repeated child overwrites the earlier value, and unrecognised events are passed over by the
	 * advance at the bottom of the loop.
	 */
	private void readContent(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// isStartElement is tested first so that name and namespace are only compared on
			// element events; the later equals calls run only after both null checks pass.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
			   reader.get().getLocalName().equals("animLvl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					animationLevel = ValueCodec.parseAnimationLevel(val);					
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					   reader.get().getLocalName().equals("animOne") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					oneByOneAnimation = ValueCodec.parseOneByOneAnimation(val);					
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					   reader.get().getLocalName().equals("bulletEnabled") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					showInsertBullet = ValueCodec.parseBoolean(val);					
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					   reader.get().getLocalName().equals("chMax") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException for a non-numeric val, ending
					// the read. A val of "3" stores 3, which toString later writes back as chMax
					// val="3".
					maximumChildrenCount = Integer.parseInt(val);					
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					   reader.get().getLocalName().equals("chPref") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					preferredChildrenCount = Integer.parseInt(val);					
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					   reader.get().getLocalName().equals("dir") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					direction = ValueCodec.parseDirection(val);					
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					   reader.get().getLocalName().equals("hierBranch") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					hierarchyBranchStyle = ValueCodec.parseHierarchyBranchStyle(val);					
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					   reader.get().getLocalName().equals("orgChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					showOrganizationChartUserInterface = ValueCodec.parseBoolean(val);					
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					   reader.get().getLocalName().equals("resizeHandles") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					shapeResizeStyle = ValueCodec.parseShapeResizeStyle(val);
				}	
			}
			
			// This test runs after the start-element branches in the same pass, so the loop stops
			// on the closing presLayoutVars event without advancing past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("presLayoutVars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			// Advancing happens only when the current event is not the closing tag; without it the
			// loop would keep examining the same event.
			reader.get().next();
		}
	}
	
	@Override
	public PresentationLayoutVariables clone()
	{
		// Every field is copied by plain assignment; none of them is an array or collection, so
		// later setter calls on the copy leave this instance unchanged.
		PresentationLayoutVariables copy = new PresentationLayoutVariables();
		copy.animationLevel = this.animationLevel;
		copy.oneByOneAnimation = this.oneByOneAnimation;
		copy.showInsertBullet = this.showInsertBullet;
		copy.maximumChildrenCount = this.maximumChildrenCount;
		copy.preferredChildrenCount = this.preferredChildrenCount;
		copy.direction = this.direction;
		copy.hierarchyBranchStyle = this.hierarchyBranchStyle;
		copy.showOrganizationChartUserInterface = this.showOrganizationChartUserInterface;
		copy.shapeResizeStyle = this.shapeResizeStyle;
		
		return copy;
	}
	                        
	@Override
	public String toString()
	{
		// The opening tag comes first. If the orgChart flag is set, the string is replaced by the
		// same tag followed by orgChart, so orgChart always leads the children.
		String value = "<dgm:presLayoutVars>";
			
		if (showOrganizationChartUserInterface)
		{
			value = "<dgm:presLayoutVars>" + "<dgm:orgChart val=\"true\"/>";
		}
		
		// Children are written in a fixed order: orgChart, chMax, chPref, bulletEnabled, dir,
		// hierBranch, animOne, animLvl, resizeHandles. This order does not depend on the order
		// they were read in. For example, maximumChildrenCount 4 with everything else unset yields
		// <dgm:presLayoutVars><dgm:chMax val="4"/></dgm:presLayoutVars>.
		if (maximumChildrenCount > Integer.MIN_VALUE)
		{
			value += "<dgm:chMax val=\"" + maximumChildrenCount + "\"/>";
		}
		
		if (preferredChildrenCount > Integer.MIN_VALUE)
		{
			value += "<dgm:chPref val=\"" + preferredChildrenCount + "\"/>";
		}
		
		if (showInsertBullet)
		{
			// Flags are written in two forms: bulletEnabled as "1" and orgChart as "true". Reading
			// passes both through ValueCodec.parseBoolean.
			value += "<dgm:bulletEnabled val=\"1\"/>";
		}
		
		// A typed setting equal to NONE counts as unset and is omitted; any other value is turned
		// into attribute text by ValueCodec.
		if (direction != Direction.NONE)
		{
			value += "<dgm:dir val=\"" + ValueCodec.formatDirection(direction) + "\"/>";
		}
		
		if (hierarchyBranchStyle != HierarchyBranchStyle.NONE)
		{
			value += "<dgm:hierBranch val=\"" + ValueCodec.formatHierarchyBranchStyle(hierarchyBranchStyle) + "\"/>";
		}
		
		if (oneByOneAnimation != OneByOneAnimation.NONE)
		{
			value += "<dgm:animOne val=\"" + ValueCodec.formatOneByOneAnimation(oneByOneAnimation) + "\"/>";
		}
		
		if (animationLevel != AnimationLevel.NONE)
		{
			value += "<dgm:animLvl val=\"" + ValueCodec.formatAnimationLevel(animationLevel) + "\"/>";
		}
		
		if (shapeResizeStyle != ShapeResizeStyle.NONE)
		{
			value += "<dgm:resizeHandles val=\"" + ValueCodec.formatShapeResizeStyle(shapeResizeStyle) + "\"/>";
		}
	
		value += "</dgm:presLayoutVars>";

		return value;
	}
	
	public AnimationLevel getAnimationLevel()
	{
		return animationLevel;
	}

	/**
	 * Setting NONE makes toString leave out animLvl.
	 */
	public void setAnimationLevel(AnimationLevel animationLevel)
	{
		this.animationLevel = animationLevel;
	}

	public OneByOneAnimation getOneByOneAnimation()
	{
		return oneByOneAnimation;
	}

	public void setOneByOneAnimation(OneByOneAnimation oneByOneAnimation)
	{
		this.oneByOneAnimation = oneByOneAnimation;
	}

	public boolean isShowInsertBullet()
	{
		return showInsertBullet;
	}

	public void setShowInsertBullet(boolean isShowInsertBullet)
	{
		this.showInsertBullet = isShowInsertBullet;
	}

	public int getMaximumChildrenCount()
	{
		return maximumChildrenCount;
	}

	public void setMaximumChildrenCount(int maximumChildrenCount)
	{
		this.maximumChildrenCount = maximumChildrenCount;
	}

	public int getPreferredChildrenCount()
	{
		return preferredChildrenCount;
	}

	public void setPreferredChildrenCount(int preferredChildrenCount)
	{
		this.preferredChildrenCount = preferredChildrenCount;
	}

	public Direction getDirection()
	{
		return direction;
	}

	public void setDirection(Direction direction)
	{
		this.direction = direction;
	}

	public HierarchyBranchStyle getHierarchyBranchStyle()
	{
		return hierarchyBranchStyle;
	}

	public void setHierarchyBranchStyle(HierarchyBranchStyle hierarchyBranchStyle)
	{
		this.hierarchyBranchStyle = hierarchyBranchStyle;
	}

	public boolean isShowOrganizationChartUserInterface()
	{
		return showOrganizationChartUserInterface;
	}

	public void setShowOrganizationChartUserInterface(boolean isShowOrganizationChartUserInterface)
	{
		this.showOrganizationChartUserInterface = isShowOrganizationChartUserInterface;
	}

	public ShapeResizeStyle getShapeResizeStyle()
	{
		return shapeResizeStyle;
	}

	public void setShapeResizeStyle(ShapeResizeStyle shapeResizeStyle)
	{
		this.shapeResizeStyle = shapeResizeStyle;
	}
}
