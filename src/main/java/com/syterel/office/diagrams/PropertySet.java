/*
 * Holds the attributes of a diagram prSet element and its optional presLayoutVars and style
 * children, reading them from a stream reader and writing them back as XML text. The
 * package-private constructor needs the reader's current event to be the prSet start element.
 * parseElement first reads every attribute, then walks events to the matching end element, passing
 * each child subtree to PresentationLayoutVariables or ShapeStyle. Unset ints hold
 * Integer.MIN_VALUE, unset strings hold null, and booleans are written only when true. A parse
 * followed by toString therefore omits what the source omitted, but it also drops a boolean that
 * the source wrote as false.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class PropertySet
{
	/**
	 * The two child objects stay null until a matching child element is parsed or a setter assigns
	 * one; clone and toString skip them while null.
	 */
	private PresentationLayoutVariables presentationLayoutVariables;
	private ShapeStyle style;
	/**
	 * Booleans default to false and have no separate absent state, so a false value and a missing
	 * attribute both lead toString to leave the attribute out.
	 */
	private boolean coherent3DBehavior;
	private String colorTransformCategory;
	private String colorTransformType;
	/**
	 * Integer.MIN_VALUE marks each int property here as absent. parseElement keeps it when the
	 * attribute is missing or empty, and toString writes the attribute only for a larger value, so
	 * storing MIN_VALUE through a setter removes the attribute from the output.
	 */
	private int customRotation = Integer.MIN_VALUE;
	private boolean customHorizontalFlip;
	private boolean customVerticalFlip;
	private int neighborOffsetWidth = Integer.MIN_VALUE;
	private int neighborOffsetHeight = Integer.MIN_VALUE;
	private int customFactorWidth = Integer.MIN_VALUE;
	private int customFactorHeight = Integer.MIN_VALUE;
	private int includeAngleScale = Integer.MIN_VALUE;
	private int radiusScale = Integer.MIN_VALUE;
	private int widthScale = Integer.MIN_VALUE;
	private int heightScale = Integer.MIN_VALUE;
	private int fixedWidthOverride = Integer.MIN_VALUE;
	private int fixedHeightOverride = Integer.MIN_VALUE;
	private boolean textChanged;
	private String currentDiagramCategory;
	private String currentDiagramType;
	private boolean placeholder;
	/**
	 * Filled from the phldrT attribute; the phldr flag is read separately into the placeholder
	 * boolean.
	 */
	private String placeholderText;
	private String presentationElementID;
	private String presentationName;
	private int presentationStyleCount = Integer.MIN_VALUE;
	private int presentationStyleIndex = Integer.MIN_VALUE;
	private String presentationStyleLabel;
	private String currentStyleCategory;
	private String currentStyleType;

	/**
	 * Leaves every property at its absent value, so toString on a fresh instance gives only the
	 * empty prSet start and end tags.
	 */
	public PropertySet()
	{

	}

	/**
	 * Parses at once. Attributes are taken from the reader's current event, so the caller must
	 * position it on the prSet start element. On return the reader sits on the matching prSet end
	 * element, not after it.
	 */
	PropertySet(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElement(reader);
	}

	private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// String attributes are stored as read: a missing attribute stays null and toString skips
		// it, while an empty one is kept and written back with an empty value.
		colorTransformCategory = reader.get().getAttributeValue(null, "csCatId");
		colorTransformType = reader.get().getAttributeValue(null, "csTypeId");
		currentDiagramCategory = reader.get().getAttributeValue(null, "loCatId");
		currentDiagramType = reader.get().getAttributeValue(null, "loTypeId");
		placeholderText = reader.get().getAttributeValue(null, "phldrT");
		presentationElementID = reader.get().getAttributeValue(null, "presAssocID");
		presentationName = reader.get().getAttributeValue(null, "presName");
		presentationStyleLabel = reader.get().getAttributeValue(null, "presStyleLbl");
		currentStyleCategory = reader.get().getAttributeValue(null, "qsCatId");
		currentStyleType = reader.get().getAttributeValue(null, "qsTypeId");
		// Non-string attributes go into local texts first and are converted below only when
		// present and non-empty, so the field defaults survive missing or empty attributes.
		String coherent3DBehaviorText = reader.get().getAttributeValue(null, "coherent3DOff");
		String customRotationText = reader.get().getAttributeValue(null, "custAng");
		String customHorizontalFlipText = reader.get().getAttributeValue(null, "custFlipHor");
		String customVerticalFlipText = reader.get().getAttributeValue(null, "custFlipVert");
		String neighborOffsetWidthText = reader.get().getAttributeValue(null, "custLinFactNeighborX");
		String neighborOffsetHeightText = reader.get().getAttributeValue(null, "custLinFactNeighborY");
		String customFactorWidthText = reader.get().getAttributeValue(null, "custLinFactX");
		String customFactorHeightText = reader.get().getAttributeValue(null, "custLinFactY");
		String includeAngleScaleText = reader.get().getAttributeValue(null, "custRadScaleInc");
		String radiusScaleText = reader.get().getAttributeValue(null, "custRadScaleRad");
		String widthScaleText = reader.get().getAttributeValue(null, "custScaleX");
		String heightScaleText = reader.get().getAttributeValue(null, "custScaleY");
		String fixedWidthOverrideText = reader.get().getAttributeValue(null, "custSzX");
		String fixedHeightOverrideText = reader.get().getAttributeValue(null, "custSzY");
		String textChangedText = reader.get().getAttributeValue(null, "custT");
		// This local shadows the placeholderText field. The field already holds phldrT from above,
		// while this local holds phldr and only feeds the placeholder boolean.
		String placeholderText = reader.get().getAttributeValue(null, "phldr");
		String presentationStyleCountText = reader.get().getAttributeValue(null, "presStyleCnt");
		String presentationStyleIndexText = reader.get().getAttributeValue(null, "presStyleIdx");

		// Booleans are converted by ValueCodec.parseBoolean; empty text is never passed to it and
		// leaves the field false.
		if(coherent3DBehaviorText != null && coherent3DBehaviorText.length() > 0)
		{
			coherent3DBehavior = ValueCodec.parseBoolean(coherent3DBehaviorText);
		}

		// Integer.parseInt throws NumberFormatException for text that is not a decimal int, and
		// this propagates unchecked out of the constructor. For example, custAng="90" stores 90.
		if(customRotationText != null && customRotationText.length() > 0)
		{
			customRotation = Integer.parseInt(customRotationText);
		}

		if(customHorizontalFlipText != null && customHorizontalFlipText.length() > 0)
		{
			customHorizontalFlip = ValueCodec.parseBoolean(customHorizontalFlipText);
		}

		if(customVerticalFlipText != null && customVerticalFlipText.length() > 0)
		{
			customVerticalFlip = ValueCodec.parseBoolean(customVerticalFlipText);
		}

		// The same present-and-non-empty rule guards each int attribute below, so an empty
		// attribute keeps Integer.MIN_VALUE and is not written back.
		if(neighborOffsetWidthText != null && neighborOffsetWidthText.length() > 0)
		{
			neighborOffsetWidth = Integer.parseInt(neighborOffsetWidthText);
		}

		if(neighborOffsetHeightText != null && neighborOffsetHeightText.length() > 0)
		{
			neighborOffsetHeight = Integer.parseInt(neighborOffsetHeightText);
		}

		if(customFactorWidthText != null && customFactorWidthText.length() > 0)
		{
			customFactorWidth = Integer.parseInt(customFactorWidthText);
		}

		if(customFactorHeightText != null && customFactorHeightText.length() > 0)
		{
			customFactorHeight = Integer.parseInt(customFactorHeightText);
		}

		if(includeAngleScaleText != null && includeAngleScaleText.length() > 0)
		{
			includeAngleScale = Integer.parseInt(includeAngleScaleText);
		}

		if(radiusScaleText != null && radiusScaleText.length() > 0)
		{
			radiusScale = Integer.parseInt(radiusScaleText);
		}

		if(widthScaleText != null && widthScaleText.length() > 0)
		{
			widthScale = Integer.parseInt(widthScaleText);
		}

		if(heightScaleText != null && heightScaleText.length() > 0)
		{
			heightScale = Integer.parseInt(heightScaleText);
		}

		if(fixedWidthOverrideText != null && fixedWidthOverrideText.length() > 0)
		{
			fixedWidthOverride = Integer.parseInt(fixedWidthOverrideText);
		}

		if(fixedHeightOverrideText != null && fixedHeightOverrideText.length() > 0)
		{
			fixedHeightOverride = Integer.parseInt(fixedHeightOverrideText);
		}

		if(textChangedText != null && textChangedText.length() > 0)
		{
			textChanged = ValueCodec.parseBoolean(textChangedText);
		}

		// Tests the phldr local, not the field of the same name, so the placeholder flag depends
		// only on phldr.
		if(placeholderText != null && placeholderText.length() > 0)
		{
			placeholder = ValueCodec.parseBoolean(placeholderText);
		}

		if(presentationStyleCountText != null && presentationStyleCountText.length() > 0)
		{
			presentationStyleCount = Integer.parseInt(presentationStyleCountText);
		}

		if(presentationStyleIndexText != null && presentationStyleIndexText.length() > 0)
		{
			presentationStyleIndex = Integer.parseInt(presentationStyleIndexText);
		}

		// Walks the event stream one event at a time from the prSet start and passes over every
		// event that is not a recognised child or the closing tag. No depth is tracked, so the
		// loop stops at the first prSet end element in the diagram namespace that it meets.
		while(true)
		{
			// Only start elements whose local name and namespace both match are taken; the null
			// checks run before equals. A repeated presLayoutVars or style child replaces the
			// earlier one, so the last occurrence wins.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("presLayoutVars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// The child constructor reads from the same shared reader and moves its cursor,
				// and this loop continues from wherever that leaves it.
				presentationLayoutVariables = new PresentationLayoutVariables(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				style = new ShapeStyle(reader);
			}

			// Breaks without calling next, which leaves the cursor on the prSet end element for
			// the caller. A self-closing prSet produces a start event and then an end event, so it
			// ends here with both children still null.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prSet") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Builds a new instance field by field. Children are duplicated through their own clone
	 * methods only when present. Strings are shared because they are immutable, and primitives
	 * copy as they are, including the Integer.MIN_VALUE absent markers.
	 */
	@Override
	public PropertySet clone()
	{
		PropertySet copy = new PropertySet();

		if(presentationLayoutVariables != null)
		{
			copy.presentationLayoutVariables = presentationLayoutVariables.clone();
		}

		if(style != null)
		{
			copy.style = style.clone();
		}

		copy.coherent3DBehavior = coherent3DBehavior;
		copy.colorTransformCategory = colorTransformCategory;
		copy.colorTransformType = colorTransformType;
		copy.customRotation = customRotation;
		copy.customHorizontalFlip = customHorizontalFlip;
		copy.customVerticalFlip = customVerticalFlip;
		copy.neighborOffsetWidth = neighborOffsetWidth;
		copy.neighborOffsetHeight = neighborOffsetHeight;
		copy.customFactorWidth = customFactorWidth;
		copy.customFactorHeight = customFactorHeight;
		copy.includeAngleScale = includeAngleScale;
		copy.radiusScale = radiusScale;
		copy.widthScale = widthScale;
		copy.heightScale = heightScale;
		copy.fixedWidthOverride = fixedWidthOverride;
		copy.fixedHeightOverride = fixedHeightOverride;
		copy.textChanged = textChanged;
		copy.currentDiagramCategory = currentDiagramCategory;
		copy.currentDiagramType = currentDiagramType;
		copy.placeholder = placeholder;
		copy.placeholderText = placeholderText;
		copy.presentationElementID = presentationElementID;
		copy.presentationName = presentationName;
		copy.presentationStyleCount = presentationStyleCount;
		copy.presentationStyleIndex = presentationStyleIndex;
		copy.presentationStyleLabel = presentationStyleLabel;
		copy.currentStyleCategory = currentStyleCategory;
		copy.currentStyleType = currentStyleType;

		return copy;
	}

	/**
	 * Serialises to a dgm:prSet element with a literal dgm prefix and no namespace declaration.
	 * Attributes come in a fixed order that differs from the read order. Strings go through
	 * Util.encodeEscapeCharacters, set ints are written in decimal, and booleans appear only as
	 * "1" when true. For example, presentationStyleIndex 0 and presentationStyleCount 3, with all
	 * else absent, give <dgm:prSet presStyleIdx="0" presStyleCnt="3"></dgm:prSet>.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		// Plain assignment here has the same effect as += because attributes is still empty at
		// this point.
		if(presentationElementID != null)
		{
			attributes = " presAssocID=\"" + Util.encodeEscapeCharacters(presentationElementID) + "\"";
		}

		if(presentationName != null)
		{
			attributes += " presName=\"" + Util.encodeEscapeCharacters(presentationName) + "\"";
		}

		if(presentationStyleLabel != null)
		{
			attributes += " presStyleLbl=\"" + Util.encodeEscapeCharacters(presentationStyleLabel) + "\"";
		}

		// The strict greater-than excludes only the Integer.MIN_VALUE marker, so 0 and negative
		// values are still written.
		if(presentationStyleIndex > Integer.MIN_VALUE)
		{
			attributes += " presStyleIdx=\"" + presentationStyleIndex + "\"";
		}

		if(presentationStyleCount > Integer.MIN_VALUE)
		{
			attributes += " presStyleCnt=\"" + presentationStyleCount + "\"";
		}

		if(currentDiagramType != null)
		{
			attributes += " loTypeId=\"" + Util.encodeEscapeCharacters(currentDiagramType) + "\"";
		}

		if(currentDiagramCategory != null)
		{
			attributes += " loCatId=\"" + Util.encodeEscapeCharacters(currentDiagramCategory) + "\"";
		}

		if(currentStyleType != null)
		{
			attributes += " qsTypeId=\"" + Util.encodeEscapeCharacters(currentStyleType) + "\"";
		}

		if(currentStyleCategory != null)
		{
			attributes += " qsCatId=\"" + Util.encodeEscapeCharacters(currentStyleCategory) + "\"";
		}

		if(colorTransformType != null)
		{
			attributes += " csTypeId=\"" + Util.encodeEscapeCharacters(colorTransformType) + "\"";
		}

		if(colorTransformCategory != null)
		{
			attributes += " csCatId=\"" + Util.encodeEscapeCharacters(colorTransformCategory) + "\"";
		}

		// Written as "1" when true and omitted when false, so a false value reads back as absent.
		if(coherent3DBehavior)
		{
			attributes += " coherent3DOff=\"1\"";
		}

		// Written whenever non-null, including an empty string, independently of the placeholder
		// flag below.
		if(placeholderText != null)
		{
			attributes += " phldrT=\"" + Util.encodeEscapeCharacters(placeholderText) + "\"";
		}

		if(placeholder)
		{
			attributes += " phldr=\"1\"";
		}

		if(customRotation > Integer.MIN_VALUE)
		{
			attributes += " custAng=\"" + customRotation + "\"";
		}

		if(customVerticalFlip)
		{
			attributes += " custFlipVert=\"1\"";
		}

		if(customHorizontalFlip)
		{
			attributes += " custFlipHor=\"1\"";
		}

		if(fixedWidthOverride > Integer.MIN_VALUE)
		{
			attributes += " custSzX=\"" + fixedWidthOverride + "\"";
		}

		if(fixedHeightOverride > Integer.MIN_VALUE)
		{
			attributes += " custSzY=\"" + fixedHeightOverride + "\"";
		}

		if(widthScale > Integer.MIN_VALUE)
		{
			attributes += " custScaleX=\"" + widthScale + "\"";
		}

		if(heightScale > Integer.MIN_VALUE)
		{
			attributes += " custScaleY=\"" + heightScale + "\"";
		}

		if(textChanged)
		{
			attributes += " custT=\"1\"";
		}

		if(customFactorWidth > Integer.MIN_VALUE)
		{
			attributes += " custLinFactX=\"" + customFactorWidth + "\"";
		}

		if(customFactorHeight > Integer.MIN_VALUE)
		{
			attributes += " custLinFactY=\"" + customFactorHeight + "\"";
		}

		if(neighborOffsetWidth > Integer.MIN_VALUE)
		{
			attributes += " custLinFactNeighborX=\"" + neighborOffsetWidth + "\"";
		}

		if(neighborOffsetHeight > Integer.MIN_VALUE)
		{
			attributes += " custLinFactNeighborY=\"" + neighborOffsetHeight + "\"";
		}

		if(radiusScale > Integer.MIN_VALUE)
		{
			attributes += " custRadScaleRad=\"" + radiusScale + "\"";
		}

		if(includeAngleScale > Integer.MIN_VALUE)
		{
			attributes += " custRadScaleInc=\"" + includeAngleScale + "\"";
		}

		// The element always gets separate start and end tags, even when both children are null.
		// Children follow the start tag in a fixed order, presLayoutVars before style.
		String stringBuilder = "";

		stringBuilder += "<dgm:prSet" + attributes + ">";

		if(presentationLayoutVariables != null)
		{
			stringBuilder += presentationLayoutVariables.toString();
		}

		if(style != null)
		{
			stringBuilder += style.toString();
		}

		stringBuilder += "</dgm:prSet>";

		return stringBuilder;
	}

	/**
	 * Returns the stored child itself rather than a copy, so changes made through it alter this
	 * set and its toString output.
	 */
	public PresentationLayoutVariables getPresentationLayoutVariables()
	{
		return presentationLayoutVariables;
	}

	/**
	 * Passing null removes the presLayoutVars child from clone and toString output.
	 */
	public void setPresentationLayoutVariables(PresentationLayoutVariables presentationLayoutVariables)
	{
		this.presentationLayoutVariables = presentationLayoutVariables;
	}

	public ShapeStyle getStyle()
	{
		return style;
	}

	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}

	/**
	 * True means toString writes coherent3DOff="1"; false leaves the attribute out.
	 */
	public boolean isCoherent3DBehavior()
	{
		return coherent3DBehavior;
	}

	public void setCoherent3DBehavior(boolean coherent3DBehavior)
	{
		this.coherent3DBehavior = coherent3DBehavior;
	}

	public String getColorTransformCategory()
	{
		return colorTransformCategory;
	}

	public void setColorTransformCategory(String colorTransformCategory)
	{
		this.colorTransformCategory = colorTransformCategory;
	}

	public String getColorTransformType()
	{
		return colorTransformType;
	}

	public void setColorTransformType(String colorTransformType)
	{
		this.colorTransformType = colorTransformType;
	}

	/**
	 * Returns Integer.MIN_VALUE when custAng was absent; that value is the absent marker, not a
	 * rotation.
	 */
	public int getCustomRotation()
	{
		return customRotation;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the rotation, so toString omits custAng.
	 */
	public void setCustomRotation(int customRotation)
	{
		this.customRotation = customRotation;
	}

	public boolean isCustomHorizontalFlip()
	{
		return customHorizontalFlip;
	}

	public void setCustomHorizontalFlip(boolean customHorizontalFlip)
	{
		this.customHorizontalFlip = customHorizontalFlip;
	}

	public boolean isCustomVerticalFlip()
	{
		return customVerticalFlip;
	}

	public void setCustomVerticalFlip(boolean customVerticalFlip)
	{
		this.customVerticalFlip = customVerticalFlip;
	}

	public int getNeighborOffsetWidth()
	{
		return neighborOffsetWidth;
	}

	public void setNeighborOffsetWidth(int neighborOffsetWidth)
	{
		this.neighborOffsetWidth = neighborOffsetWidth;
	}

	public int getNeighborOffsetHeight()
	{
		return neighborOffsetHeight;
	}

	public void setNeighborOffsetHeight(int neighborOffsetHeight)
	{
		this.neighborOffsetHeight = neighborOffsetHeight;
	}

	public int getCustomFactorWidth()
	{
		return customFactorWidth;
	}

	public void setCustomFactorWidth(int customFactorWidth)
	{
		this.customFactorWidth = customFactorWidth;
	}

	public int getCustomFactorHeight()
	{
		return customFactorHeight;
	}

	public void setCustomFactorHeight(int customFactorHeight)
	{
		this.customFactorHeight = customFactorHeight;
	}

	public int getIncludeAngleScale()
	{
		return includeAngleScale;
	}

	public void setIncludeAngleScale(int includeAngleScale)
	{
		this.includeAngleScale = includeAngleScale;
	}

	public int getRadiusScale()
	{
		return radiusScale;
	}

	public void setRadiusScale(int radiusScale)
	{
		this.radiusScale = radiusScale;
	}

	public int getWidthScale()
	{
		return widthScale;
	}

	public void setWidthScale(int widthScale)
	{
		this.widthScale = widthScale;
	}

	public int getHeightScale()
	{
		return heightScale;
	}

	public void setHeightScale(int heightScale)
	{
		this.heightScale = heightScale;
	}

	/**
	 * Returns Integer.MIN_VALUE when custSzX was absent or empty in the source.
	 */
	public int getFixedWidthOverride()
	{
		return fixedWidthOverride;
	}

	public void setFixedWidthOverride(int fixedWidthOverride)
	{
		this.fixedWidthOverride = fixedWidthOverride;
	}

	public int getFixedHeightOverride()
	{
		return fixedHeightOverride;
	}

	public void setFixedHeightOverride(int fixedHeightOverride)
	{
		this.fixedHeightOverride = fixedHeightOverride;
	}

	public boolean isTextChanged()
	{
		return textChanged;
	}

	public void setTextChanged(boolean textChanged)
	{
		this.textChanged = textChanged;
	}

	public String getCurrentDiagramCategory()
	{
		return currentDiagramCategory;
	}

	public void setCurrentDiagramCategory(String currentDiagramCategory)
	{
		this.currentDiagramCategory = currentDiagramCategory;
	}

	public String getCurrentDiagramType()
	{
		return currentDiagramType;
	}

	public void setCurrentDiagramType(String currentDiagramType)
	{
		this.currentDiagramType = currentDiagramType;
	}

	public boolean isPlaceholder()
	{
		return placeholder;
	}

	/**
	 * Setting false omits phldr on output; it does not clear placeholderText, which is written
	 * separately as phldrT.
	 */
	public void setPlaceholder(boolean isPlaceholder)
	{
		placeholder = isPlaceholder;
	}

	public String getPlaceholderText()
	{
		return placeholderText;
	}

	public void setPlaceholderText(String placeholderText)
	{
		this.placeholderText = placeholderText;
	}

	public String getPresentationElementID()
	{
		return presentationElementID;
	}

	public void setPresentationElementID(String presentationElementID)
	{
		this.presentationElementID = presentationElementID;
	}

	public String getPresentationName()
	{
		return presentationName;
	}

	public void setPresentationName(String presentationName)
	{
		this.presentationName = presentationName;
	}

	/**
	 * Returns Integer.MIN_VALUE when presStyleCnt was absent, the same as every other int getter
	 * here.
	 */
	public int getPresentationStyleCount()
	{
		return presentationStyleCount;
	}

	public void setPresentationStyleCount(int presentationStyleCount)
	{
		this.presentationStyleCount = presentationStyleCount;
	}

	public int getPresentationStyleIndex()
	{
		return presentationStyleIndex;
	}

	/**
	 * Integer.MIN_VALUE clears presStyleIdx from the output; any other value, including 0, is
	 * written.
	 */
	public void setPresentationStyleIndex(int presentationStyleIndex)
	{
		this.presentationStyleIndex = presentationStyleIndex;
	}

	public String getPresentationStyleLabel()
	{
		return presentationStyleLabel;
	}

	public void setPresentationStyleLabel(String presentationStyleLabel)
	{
		this.presentationStyleLabel = presentationStyleLabel;
	}

	public String getCurrentStyleCategory()
	{
		return currentStyleCategory;
	}

	public void setCurrentStyleCategory(String currentStyleCategory)
	{
		this.currentStyleCategory = currentStyleCategory;
	}

	public String getCurrentStyleType()
	{
		return currentStyleType;
	}

	public void setCurrentStyleType(String currentStyleType)
	{
		this.currentStyleType = currentStyleType;
	}
}
