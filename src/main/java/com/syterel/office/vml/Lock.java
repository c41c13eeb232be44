package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Lock implements IShapeElement, IVmlElement  {

	private boolean handles;
	private boolean aspectRatio;
	private boolean cropping;
	private boolean grouping;
	private boolean position;
	private boolean rotation;
	private boolean selection;
	private boolean autoShapeType;
	private boolean text;
	private boolean ungrouping;
	private boolean vertices;
	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;

	public Lock() {

	}

	public Lock(InternalXMLStreamReader reader) throws XMLStreamException {
		readElement(reader);
	}

	/**
	 * Attributes that are absent or empty keep their defaults: false for the flags and NONE for
	 * the extension behavior.
	 */
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException {
		String handlesString = reader.get().getAttributeValue(null, "adjusthandles");
		String aspectRatioString = reader.get().getAttributeValue(null, "aspectratio");
		String croppingString = reader.get().getAttributeValue(null, "cropping");
		String extensionHandlingBehaviourString = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
		String groupingString = reader.get().getAttributeValue(null, "grouping");
		String positionString = reader.get().getAttributeValue(null, "position");
		String rotationString = reader.get().getAttributeValue(null, "rotation");
		String selectionString = reader.get().getAttributeValue(null, "selection");
		String autoShapeTypeString = reader.get().getAttributeValue(null, "shapetype");
		String textString = reader.get().getAttributeValue(null, "text");
		String ungroupingString = reader.get().getAttributeValue(null, "ungrouping");
		// The attribute is read under the spelling "verticies", the same spelling toString()
		// writes, so a round trip keeps the flag.
		String verticesString = reader.get().getAttributeValue(null, "verticies");

		if (handlesString != null && handlesString.length() > 0) {
			handles = VmlValueConverter.parseBoolean(handlesString);
		}

		if (aspectRatioString != null && aspectRatioString.length() > 0) {
			aspectRatio = VmlValueConverter.parseBoolean(aspectRatioString);
		}

		if (croppingString != null && croppingString.length() > 0) {
			cropping = VmlValueConverter.parseBoolean(croppingString);
		}

		// The extension value goes through the shared converter, so its accepted spellings match
		// formatExtensionHandlingBehavior used when writing.
		if (extensionHandlingBehaviourString != null && extensionHandlingBehaviourString.length() > 0) {
			extensionHandlingBehavior = VmlValueConverter.parseExtensionHandlingBehavior(extensionHandlingBehaviourString);
		}

		if (groupingString != null && groupingString.length() > 0) {
			grouping = VmlValueConverter.parseBoolean(groupingString);
		}

		if (positionString != null && positionString.length() > 0) {
			position = VmlValueConverter.parseBoolean(positionString);
		}

		if (rotationString != null && rotationString.length() > 0) {
			rotation = VmlValueConverter.parseBoolean(rotationString);
		}

		if (selectionString != null && selectionString.length() > 0) {
			selection = VmlValueConverter.parseBoolean(selectionString);
		}

		if (autoShapeTypeString != null && autoShapeTypeString.length() > 0) {
			autoShapeType = VmlValueConverter.parseBoolean(autoShapeTypeString);
		}

		if (textString != null && textString.length() > 0) {
			text = VmlValueConverter.parseBoolean(textString);
		}

		if (ungroupingString != null && ungroupingString.length() > 0) {
			ungrouping = VmlValueConverter.parseBoolean(ungroupingString);
		}

		if (verticesString != null && verticesString.length() > 0) {
			vertices = VmlValueConverter.parseBoolean(verticesString);
		}

		// Skip forward to the closing lock tag in the office namespace so the caller resumes after
		// this element. The name checks guard against events that carry no local name or
		// namespace.
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals("lock") || !reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements() {
		// A lock has no child content; a new empty list is returned on each call.
		return new ArrayList<IContentElement>();
	}

	@Override
	public Lock clone() {
		// All flags and the enum value are copied; none of them hold mutable state, so a
		// field-by-field copy is a full copy.
		Lock outerClone = new Lock();

		outerClone.aspectRatio = aspectRatio;
		outerClone.autoShapeType = autoShapeType;
		outerClone.cropping = cropping;
		outerClone.extensionHandlingBehavior = extensionHandlingBehavior;
		outerClone.grouping = grouping;
		outerClone.handles = handles;
		outerClone.position = position;
		outerClone.rotation = rotation;
		outerClone.selection = selection;
		outerClone.text = text;
		outerClone.ungrouping = ungrouping;
		outerClone.vertices = vertices;

		return outerClone;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("<o:lock");

		String attributes = "";

		if (handles) {
			attributes = attributes + " adjusthandles=\"t\"";
		}

		if (aspectRatio) {
			attributes = attributes + " aspectratio=\"t\"";
		}

		if (cropping) {
			attributes = attributes + " cropping=\"t\"";
		}

		// NONE stands for "attribute absent" and is the field's default, so it is never written.
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE) {
			attributes = attributes + " v:ext=\"" + VmlValueConverter.formatExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
		}

		if (grouping) {
			attributes = attributes + " grouping=\"t\"";
		}

		if (position) {
			attributes = attributes + " position=\"t\"";
		}

		if (rotation) {
			attributes = attributes + " rotation=\"t\"";
		}

		if (selection) {
			attributes = attributes + " selection=\"t\"";
		}

		if (autoShapeType) {
			attributes = attributes + " shapetype=\"t\"";
		}

		if (text) {
			attributes = attributes + " text=\"t\"";
		}

		if (ungrouping) {
			attributes = attributes + " ungrouping=\"t\"";
		}

		if (vertices) {
			attributes = attributes + " verticies=\"t\"";
		}

		builder.append(attributes);
		builder.append("/>");
		return builder.toString();
	}

	/**
	 * Specifies whether this shape shall not be adjustable.
	 * 
	 * @return The value of the specified attribute. True indicates the shape shall not be adjustable, otherwise false if the
	 *         attribute was not found.
	 */
	public boolean isHandles() {
		return handles;
	}

	public void setHandles(boolean handles) {
		this.handles = handles;
	}

	/**
	 * Specifies whether this shape shall not be resized if the aspect ratio is preserved.
	 * 
	 * @return The value of the specified attribute. True indicates the object shall not be resized from one aspect ratio to
	 *         another, otherwise false if the attribute was not found.
	 */
	public boolean isAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(boolean aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	/**
	 * Specifies whether this picture shall not be cropped.
	 * 
	 * @return The value of the specified attribute. True indicates the picture shall not be cropped, otherwise false if the
	 *         attribute was not found.
	 */
	public boolean isCropping() {
		return cropping;
	}

	public void setCropping(boolean cropping) {
		this.cropping = cropping;
	}

	/**
	 * Specifies whether the 'v' namespace extension handling behavior is defined. The value is in the extensionHandlingBehavior
	 * simple type.
	 * 
	 * @return The value of the specified attribute or ExtensionHandlingBehavior.NONE if the attribute was not found.
	 */
	public ExtensionHandlingBehavior getExtensionHandlingBehavior() {
		return extensionHandlingBehavior;
	}

	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior) {
		this.extensionHandlingBehavior = extensionHandlingBehavior;
	}

	/**
	 * Specifies whether this group shape shall not be regrouped.
	 * 
	 * @return The value of the specified attribute. True indicates the group shape shall not be regrouped, otherwise false if the
	 *         attribute was not found.
	 */
	public boolean isGrouping() {
		return grouping;
	}

	public void setGrouping(boolean grouping) {
		this.grouping = grouping;
	}

	/**
	 * Specifies whether this group shape shall not be moved.
	 * 
	 * @return The value of the specified attribute. True indicates this group shape shall not be moved, otherwise false if the
	 *         attribute was not found.
	 */
	public boolean isPosition() {
		return position;
	}

	public void setPosition(boolean position) {
		this.position = position;
	}

	/**
	 * Specifies whether this shape shall not be rotated.
	 * 
	 * @return The value of the specified attribute. True indicates this shape shall not be rotated, otherwise false if the
	 *         attribute was not found.
	 */
	public boolean isRotation() {
		return rotation;
	}

	public void setRotation(boolean rotation) {
		this.rotation = rotation;
	}

	/**
	 * Specifies whether this shape shall not be selected.
	 * 
	 * @return The value of the specified attribute. True indicates the shape shall not be selected, otherwise false if the
	 *         attribute was not found.
	 */
	public boolean isSelection() {
		return selection;
	}

	public void setSelection(boolean selection) {
		this.selection = selection;
	}

	/**
	 * Specifies whether this shape shall not represent a different AutoShape.
	 * 
	 * @return The value of the specified attribute. True indicates the shape shall not represent a different AutoShape, otherwise
	 *         false if the attribute was not found.
	 */
	public boolean isAutoShapeType() {
		return autoShapeType;
	}

	public void setAutoShapeType(boolean autoShapeType) {
		this.autoShapeType = autoShapeType;
	}

	/**
	 * Specifies whether this shape shall not have its text edited.
	 * 
	 * @return The value of the specified attribute. True indicates the shape shall not have its text edited, otherwise false if
	 *         the attribute was not found.
	 */
	public boolean isText() {
		return text;
	}

	public void setText(boolean text) {
		this.text = text;
	}

	/**
	 * Specifies whether this group shape shall not be ungrouped.
	 * 
	 * @return The value of the specified attribute. True indicates this group shall not be ungrouped, otherwise false if the
	 *         attribute was not found.
	 */
	public boolean isUngrouping() {
		return ungrouping;
	}

	public void setUngrouping(boolean ungrouping) {
		this.ungrouping = ungrouping;
	}

	/**
	 * Specifies whether this shape shall not have its vertices set.
	 * 
	 * @return The value of the specified attribute. True indicates the shape shall not have its vertices set, otherwise false if
	 *         the attribute was not found.
	 */
	public boolean isVertices() {
		return vertices;
	}

	public void setVertices(boolean vertices) {
		this.vertices = vertices;
	}
}
