package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a v:shadow element. String attributes are kept verbatim as read and written back
 * escaped.
 */
public class Shadow implements IShapeElement, IVmlElement
{
	/**
	 * Gets or sets determines the primary color of the shadow itself.
	 */
	public String getPrimaryColor() {
		return primaryColor;
	}

	public void setPrimaryColor(String value) {
		primaryColor = value;
	}

	/**
	 * Gets or sets determines the secondary color of the shadow itself. In a double shadow this is in addition to the color attribute.
	 */
	public String getSecondaryColor() {
		return secondaryColor;
	}

	public void setSecondaryColor(String value) {
		secondaryColor = value;
	}

	/**
	 * Gets or sets identifies the Part in the document for purpose of identifying and relating multiple portions of the document later.
	 */
	public String getID() {
		return id;
	}

	public void setID(String value) {
		id = value;
	}

	/**
	 * A shadow has no child content; each call returns a new empty list, so additions to it are
	 * discarded.
	 */
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	/**
	 * Gets or sets contains float values in a comma separated list.
	 */
	public String getMatrix() {
		return matrix;
	}

	public void setMatrix(String value) {
		matrix = value;
	}

	/**
	 * Gets or sets specifies whether an object stays in position when the shape behind it is filled. Type: Boolean
	 */
	public boolean isTransparent() {
		return transparent;
	}

	public void setTransparent(boolean value) {
		transparent = value;
	}

	/**
	 * Gets or sets contains float values in a comma separated list.
	 */
	public String getPrimaryOffset() {
		return primaryOffset;
	}

	public void setPrimaryOffset(String value) {
		primaryOffset = value;
	}

	/**
	 * Gets or sets contains float values in a comma separated list.
	 */
	public String getSecondaryOffset() {
		return secondaryOffset;
	}

	public void setSecondaryOffset(String value) {
		secondaryOffset = value;
	}
	
	/**
	 * Gets or sets controls whether the shadow is displayed. Type: Boolean
	 */
	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean value) {
		display = value;
	}
	
	/**
	 * Gets or sets controls the transparency of the shadow expressed as a percentage. 
	 */
	public String getOpacity() {
		return this.opacity;
	}

	public void setOpacity(String value) {
		this.opacity = value;
	}

	/**
	 * Gets or sets specifies the origin of the shadow as it relates to the object that casted it.
	 */
	public String getOrigin() {
		return this.origin;
	}

	public void setOrigin(String value) {
		this.origin = value;
	}

	/**
	 * Gets or sets the type of the shadow.
	 */
	public ShadowType getType() {
		return type;
	}

	public void setType(ShadowType value) {
		this.type = value;
	}

	private String primaryColor;
	private String secondaryColor;
	private String id;
	private String matrix;
	private boolean transparent;
	private String primaryOffset;
	private String secondaryOffset;
	private boolean display;
	private String opacity;
	private String origin;
	private ShadowType type;

	public Shadow()
	{
		type = ShadowType.NONE;
	}

	public Shadow(InternalXMLStreamReader reader) throws XMLStreamException
	{
		type = ShadowType.NONE;
		parse(reader);
	}

	/**
	 * Reads all v:shadow attributes, then skips to the v:shadow end tag; the end-tag check uses
	 * the VML namespace, not the office one.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		primaryColor = reader.get().getAttributeValue(null, "color");
		secondaryColor = reader.get().getAttributeValue(null, "color2");
		id = reader.get().getAttributeValue(null, "id");
		matrix = reader.get().getAttributeValue(null, "matrix");
		primaryOffset = reader.get().getAttributeValue(null, "offset");
		secondaryOffset = reader.get().getAttributeValue(null, "offset2");
		opacity = reader.get().getAttributeValue(null, "opacity");
		origin = reader.get().getAttributeValue(null, "origin");

		String obscured = reader.get().getAttributeValue(null, "obscured");
		String on = reader.get().getAttributeValue(null, "on");
		String shadowType = reader.get().getAttributeValue(null, "type");		

		// Absent or empty obscured/on leave the flags false, which is also how false is written,
		// as an omitted attribute.
		if (obscured != null && obscured.length() > 0)
		{
			transparent = VmlValueConverter.parseBoolean(obscured);
		}

		if (on != null && on.length() > 0)
		{
			display = VmlValueConverter.parseBoolean(on);
		}
		
		// Unknown or absent type values leave ShadowType.NONE, which toString omits.
		if (shadowType != null && shadowType.length() > 0)
		{
			type = shadowType != null && shadowType.equals("single") ? ShadowType.SINGLE : shadowType != null && shadowType.equals("double") ? ShadowType.DOUBLE : shadowType != null && shadowType.equals("perspective") ? ShadowType.PERSPECTIVE : shadowType != null && shadowType.equals("shaperelative") ? ShadowType.SHARE_RELATIVE : shadowType != null && shadowType.equals("drawingrelative") ? ShadowType.DRAWING_RELATIVE : shadowType != null && shadowType.equals("emboss") ? ShadowType.EMBOSS : ShadowType.NONE;
		}

		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")))
		{
			reader.get().next();
		}
	}

	public Shadow clone()
	{
		Shadow copy = new Shadow();
		copy.display = display;
		copy.id = id;
		copy.transparent = transparent;
		copy.matrix = matrix;
		copy.opacity = opacity;
		copy.origin = origin;
		copy.primaryColor = primaryColor;
		copy.primaryOffset = primaryOffset;
		copy.secondaryColor = secondaryColor;
		copy.secondaryOffset = secondaryOffset;
		copy.type = type;

		return copy;
	}

	/**
	 * Booleans are emitted as "t" only when true; a shadow with display false produces no on
	 * attribute.
	 */
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<v:shadow");

		if (display)
		{
			stringBuilder.append(" on=\"t\"");
		}

		// The "none" branch below is reached only by enum values not listed here, since NONE
		// itself is filtered out first.
		if (type != ShadowType.NONE)
		{
			stringBuilder.append(" type=\"");

			if (type == ShadowType.SINGLE)
			{
				stringBuilder.append("single");
			}
			else if (type == ShadowType.DOUBLE)
			{
				stringBuilder.append("double");
			}
			else if (type == ShadowType.PERSPECTIVE)
			{
				stringBuilder.append("perspective");
			}
			else if (type == ShadowType.SHARE_RELATIVE)
			{
				stringBuilder.append("shaperelative");
			}
			else if (type == ShadowType.DRAWING_RELATIVE)
			{
				stringBuilder.append("drawingrelative");
			}
			else if (type == ShadowType.EMBOSS)
			{
				stringBuilder.append("emboss");
			}
			else
			{
				stringBuilder.append("none");
			}

			stringBuilder.append("\"");
		}

		if (transparent)
		{
			stringBuilder.append(" obscured=\"t\"");
		}

		if (primaryColor != null)
		{
			stringBuilder.append(" color=\"" + Util.encodeEscapeCharacters(primaryColor) + "\"");
		}

		if (opacity != null)
		{
			stringBuilder.append(" opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"");
		}

		if (primaryOffset != null)
		{
			stringBuilder.append(" offset=\"" + Util.encodeEscapeCharacters(primaryOffset) + "\"");
		}

		if (secondaryColor != null)
		{
			stringBuilder.append(" color2=\"" + Util.encodeEscapeCharacters(secondaryColor) + "\"");
		}

		if (secondaryOffset != null)
		{
			stringBuilder.append(" offset2=\"" + Util.encodeEscapeCharacters(secondaryOffset) + "\"");
		}

		if (origin != null)
		{
			stringBuilder.append(" origin=\"" + Util.encodeEscapeCharacters(origin) + "\"");
		}

		if (matrix != null)
		{
			stringBuilder.append(" matrix=\"" + Util.encodeEscapeCharacters(matrix) + "\"");
		}

		stringBuilder.append("/>");

		return stringBuilder.toString();
	}
}
