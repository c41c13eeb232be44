package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Variable list
 *
 */
public class VariableList implements ILayoutNodeElement {
	/**
	 * These fields are enums where NONE means unset. toString skips any field whose value is NONE.
	 */
	private AnimationLevel animationLevel;
	private OneByOneAnimation oneByOneAnimation;
	/**
	 * Integer.MIN_VALUE marks the count as unset. toString writes it only when it is greater than
	 * that value, so -1 is still written.
	 */
	private int maximumChildrenCount;
	private int preferredChildrenCount;
	/**
	 * The booleans have no unset state. False is never written, so an explicit val="0" read from
	 * input is lost on output.
	 */
	private boolean showInsertBullet;
	private Direction direction;
	private HierarchyBranchStyle hierarchyBranchStyle;
	private boolean showOrganizationChartUserInterface;
	private ShapeResizeStyle shapeResizeStyle;

	/**
	 * Initializes a new instance of the VariableList class.
	 */
	public VariableList() {
		animationLevel = AnimationLevel.NONE;
		oneByOneAnimation = OneByOneAnimation.NONE;
		maximumChildrenCount = Integer.MIN_VALUE;
		preferredChildrenCount = Integer.MIN_VALUE;
		direction = Direction.NONE;
		hierarchyBranchStyle = HierarchyBranchStyle.NONE;
		shapeResizeStyle = ShapeResizeStyle.NONE;
	}

	/**
	 * These defaults must be set before the read, because any child element that is absent or
	 * empty leaves its field unchanged.
	 */
	VariableList(InternalXMLStreamReader reader) throws XMLStreamException {
		animationLevel = AnimationLevel.NONE;
		oneByOneAnimation = OneByOneAnimation.NONE;
		maximumChildrenCount = Integer.MIN_VALUE;
		preferredChildrenCount = Integer.MIN_VALUE;
		direction = Direction.NONE;
		hierarchyBranchStyle = HierarchyBranchStyle.NONE;
		shapeResizeStyle = ShapeResizeStyle.NONE;

		readVariableList(reader);
	}

	private void readVariableList(InternalXMLStreamReader reader) throws XMLStreamException {
		// Each recognized child sets one field from its val attribute. When a child element
		// repeats, the last occurrence wins. Unknown children are skipped.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("animLvl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0) {
					animationLevel = ValueCodec.parseAnimationLevel(attributeValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("animOne") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0) {
					oneByOneAnimation = ValueCodec.parseOneByOneAnimation(attributeValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bulletEnabled") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0) {
					showInsertBullet = ValueCodec.parseBoolean(attributeValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chMax") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0) {
					// Integer.parseInt throws NumberFormatException on non-numeric text, which
					// ends parsing of the whole list.
					maximumChildrenCount = Integer.parseInt(attributeValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chPref") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0) {
					preferredChildrenCount = Integer.parseInt(attributeValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dir") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0) {
					direction = ValueCodec.parseDirection(attributeValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hierBranch") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0) {
					hierarchyBranchStyle = ValueCodec.parseHierarchyBranchStyle(attributeValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("orgChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0) {
					showOrganizationChartUserInterface = ValueCodec.parseBoolean(attributeValue);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("resizeHandles") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0) {
					shapeResizeStyle = ValueCodec.parseShapeResizeStyle(attributeValue);
				}
			}

			// The loop ends only at the varLst end tag in the diagram namespace. Nested elements
			// with other names do not stop it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Every field is either an enum, an int or a boolean, so copying the values gives an
	 * independent copy.
	 */
	@Override
	public VariableList clone() {
		VariableList lst = new VariableList();
		lst.animationLevel = this.animationLevel;
		lst.oneByOneAnimation = this.oneByOneAnimation;
		lst.showInsertBullet = this.showInsertBullet;
		lst.maximumChildrenCount = this.maximumChildrenCount;
		lst.preferredChildrenCount = this.preferredChildrenCount;
		lst.direction = this.direction;
		lst.hierarchyBranchStyle = this.hierarchyBranchStyle;
		lst.showOrganizationChartUserInterface = this.showOrganizationChartUserInterface;
		lst.shapeResizeStyle = this.shapeResizeStyle;
		return lst;
	}

	@Override
	public String toString() {
		// Child elements are written in a fixed order (orgChart, chMax, chPref, bulletEnabled,
		// dir, hierBranch, animOne, animLvl, resizeHandles) that does not depend on the order they
		// were read in.
		String node = "<dgm:varLst>";

		// Booleans are written as val="1", and only when they are true.
		if (showOrganizationChartUserInterface) {
			node += "<dgm:orgChart val=\"1\"/>";
		}

		// The comparison is strict, so a count that was explicitly set to Integer.MIN_VALUE is
		// treated as unset and left out.
		if (maximumChildrenCount > Integer.MIN_VALUE) {
			node += "<dgm:chMax val=\"" + maximumChildrenCount + "\"/>";
		}

		if (preferredChildrenCount > Integer.MIN_VALUE) {
			node += "<dgm:chPref val=\"" + preferredChildrenCount + "\"/>";
		}

		if (showInsertBullet) {
			node += "<dgm:bulletEnabled val=\"1\"/>";
		}

		if (direction != Direction.NONE) {
			node += "<dgm:dir val=\"" + ValueCodec.formatDirection(direction) + "\"/>";
		}

		if (hierarchyBranchStyle != HierarchyBranchStyle.NONE) {
			node += "<dgm:hierBranch val=\"" + ValueCodec.formatHierarchyBranchStyle(hierarchyBranchStyle) + "\"/>";
		}

		if (oneByOneAnimation != OneByOneAnimation.NONE) {
			node += "<dgm:animOne val=\"" + ValueCodec.formatOneByOneAnimation(oneByOneAnimation) + "\"/>";
		}

		if (animationLevel != AnimationLevel.NONE) {
			node += "<dgm:animLvl val=\"" + ValueCodec.formatAnimationLevel(animationLevel) + "\"/>";
		}

		if (shapeResizeStyle != ShapeResizeStyle.NONE) {
			node += "<dgm:resizeHandles val=\"" + ValueCodec.formatShapeResizeStyle(shapeResizeStyle) + "\"/>";
		}

		node += "</dgm:varLst>";

		return node;
	}

	/**
	 * Gets animation level.
	 * 
	 * @return animation level
	 */
	public AnimationLevel getAnimationLevel() {
		return animationLevel;
	}

	/**
	 * Sets animation level.
	 * 
	 * @param animationLevel
	 *            animation level
	 */
	public void setAnimationLevel(AnimationLevel animationLevel) {
		this.animationLevel = animationLevel;
	}

	/**
	 * Gets one-by-one animation.
	 * 
	 * @return one-by-one animation
	 */
	public OneByOneAnimation getOneByOneAnimation() {
		return oneByOneAnimation;
	}

	/**
	 * Sets one-by-one animation.
	 * 
	 * @param oneByOneAnimation
	 *            one-by-one animation
	 */
	public void setOneByOneAnimation(OneByOneAnimation oneByOneAnimation) {
		this.oneByOneAnimation = oneByOneAnimation;
	}

	/**
	 * Gets whether indicates if bullet points should be automatically inserted.
	 * 
	 * @return whether indicates if bullet points should be automatically inserted
	 */
	public boolean isShowInsertBullet() {
		return showInsertBullet;
	}

	/**
	 * Sets whether indicates if bullet points should be automatically inserted.
	 * 
	 * @param showInsertBullet
	 *            whether indicates if bullet points should be automatically inserted
	 */
	public void setShowInsertBullet(boolean showInsertBullet) {
		this.showInsertBullet = showInsertBullet;
	}

	/**
	 * Gets maximum number of shapes that can added to child nodes.
	 * 
	 * @return maximum number of shapes that can added to child nodes
	 */
	public int getMaximumChildrenCount() {
		return maximumChildrenCount;
	}

	/**
	 * Sets maximum number of shapes that can added to child nodes.
	 * 
	 * @param maximumChildrenCount
	 *            maximum number of shapes that can added to child nodes
	 */
	public void setMaximumChildrenCount(int maximumChildrenCount) {
		// Pass Integer.MIN_VALUE to clear the value so that chMax is omitted.
		this.maximumChildrenCount = maximumChildrenCount;
	}

	/**
	 * Gets preferred number of shapes that can be added to child nodes.
	 * 
	 * @return preferred number of shapes that can be added to child nodes
	 */
	public int getPreferredChildrenCount() {
		return preferredChildrenCount;
	}

	/**
	 * Sets preferred number of shapes that can be added to child nodes.
	 * 
	 * @param preferredChildrenCount
	 *            preferred number of shapes that can be added to child nodes
	 */
	public void setPreferredChildrenCount(int preferredChildrenCount) {
		// Pass Integer.MIN_VALUE to clear the value so that chPref is omitted.
		this.preferredChildrenCount = preferredChildrenCount;
	}

	/**
	 * Gets direction.
	 * 
	 * @return direction
	 */
	public Direction getDirection() {
		return direction;
	}

	/**
	 * Sets direction.
	 * 
	 * @param direction
	 *            direction
	 */
	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	/**
	 * Gets information model hierarchy branch style used.
	 * 
	 * @return information model hierarchy branch style used
	 */
	public HierarchyBranchStyle getHierarchyBranchStyle() {
		return hierarchyBranchStyle;
	}

	/**
	 * Sets information model hierarchy branch style used.
	 * 
	 * @param hierarchyBranchStyle
	 *            information model hierarchy branch style used
	 */
	public void setHierarchyBranchStyle(HierarchyBranchStyle hierarchyBranchStyle) {
		this.hierarchyBranchStyle = hierarchyBranchStyle;
	}

	/**
	 * Gets whether organization chart user interface should be shown for this diagram (add assistant, and so on).
	 * 
	 * @return whether organization chart user interface should be shown for this diagram (add assistant, and so on)
	 */
	public boolean isShowOrganizationChartUserInterface() {
		return showOrganizationChartUserInterface;
	}

	/**
	 * Sets whether organization chart user interface should be shown for this diagram (add assistant, and so on).
	 * 
	 * @param showOrganizationChartUserInterface
	 *            whether organization chart user interface should be shown for this diagram (add assistant, and so
	 *            on)
	 */
	public void setShowOrganizationChartUserInterface(boolean showOrganizationChartUserInterface) {
		this.showOrganizationChartUserInterface = showOrganizationChartUserInterface;
	}

	/**
	 * Gets specifies the behavior when resizing the shapes within the specified diagram.
	 * 
	 * @return specifies the behavior when resizing the shapes within the specified diagram
	 */
	public ShapeResizeStyle getShapeResizeStyle() {
		return shapeResizeStyle;
	}

	/**
	 * Sets specifies the behavior when resizing the shapes within the specified diagram.
	 * 
	 * @param shapeResizeStyle
	 *            specifies the behavior when resizing the shapes within the specified diagram
	 */
	public void setShapeResizeStyle(ShapeResizeStyle shapeResizeStyle) {
		this.shapeResizeStyle = shapeResizeStyle;
	}
}
