/*
 * Models a VML o:callout element: whether it is shown, its type, angle, drop position and
 * distance, gap and length, plus flags such as accent bar, text border and flipping on either
 * axis. Parsing reads every attribute from the current start tag. Booleans and the extension
 * behaviour go through VmlValueConverter, and measurements become Unit objects. It then skips
 * events to the closing callout tag without reading any child content. toString writes a
 * self-closing o:callout that carries only values differing from their defaults, and clone
 * deep-copies the three Unit fields.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Callout implements IShapeElement, IVmlElement {	
		
	/**
	 * The boolean flags default to false. Each is written only when true, as "t", so a false value
	 * and an absent attribute read back the same.
	 */
	private boolean accentBar;
	/**
	 * angle and type start as NONE, meaning not set, and toString skips them in that case.
	 */
	private CalloutAngle angle = CalloutAngle.NONE;
	/**
	 * The measurements stay null unless the matching attribute is present and non-empty, and null
	 * ones are left out of the output.
	 */
	private Unit dropDistance;
	private String dropPosition;
	private boolean autoDrop;	
	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;	
	private Unit gap;
	private Unit length;
	/**
	 * Read from lengthspecified and kept apart from length. Each is written on its own, so either
	 * can appear without the other.
	 */
	private boolean lengthSpecified;	
	private boolean flipX;
	private boolean flipY;	
	private boolean display;
	private boolean textBorder;
	private CalloutType type = CalloutType.NONE;
		
	public Callout() {		
	}
	
	/**
	 * Expects the reader on the o:callout start tag, because attributes are read from the current
	 * event before the reader advances.
	 */
	public Callout(InternalXMLStreamReader reader) throws XMLStreamException {		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		dropPosition = reader.get().getAttributeValue(null, "drop");
		
		String accentBarAttribute = reader.get().getAttributeValue(null, "accentbar");
		String angleAttribute = reader.get().getAttributeValue(null, "angle");
		String dropAutoAttribute = reader.get().getAttributeValue(null, "dropauto");
		// Only ext is read as namespace-qualified, in the VML namespace; every other attribute is
		// read unqualified. This matches the v:ext prefix that toString writes.
		String extAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
		String lengthSpecifiedAttribute = reader.get().getAttributeValue(null, "lengthspecified");
		String minusXAttribute = reader.get().getAttributeValue(null, "minusx");
		String minusYAttribute = reader.get().getAttributeValue(null, "minusy");
		String onAttribute = reader.get().getAttributeValue(null, "on");
		String textBorderAttribute = reader.get().getAttributeValue(null, "textborder");
		String typeAttribute = reader.get().getAttributeValue(null, "type");
		String distanceAttribute = reader.get().getAttributeValue(null, "distance");
		String gapAttribute = reader.get().getAttributeValue(null, "gap");
		String lengthAttribute = reader.get().getAttributeValue(null, "length");
					
		if(accentBarAttribute != null && accentBarAttribute.length() > 0)
		{
			accentBar = VmlValueConverter.parseBoolean(accentBarAttribute);
		}
		
		if(angleAttribute != null && angleAttribute.length() > 0)
		{
			// Exact strings map to the enum: "45" gives FOURTYFIVE_DEGREES and "auto" gives AUTO.
			// Anything else, such as "15", becomes NONE and is dropped on output.
			angle = (angleAttribute != null && angleAttribute.equals("30")) ? CalloutAngle.THIRTY_DEGREES : (angleAttribute != null && angleAttribute.equals("45")) ? CalloutAngle.FOURTYFIVE_DEGREES : (angleAttribute != null && angleAttribute.equals("60")) ? CalloutAngle.SIXTY_DEGREES : (angleAttribute != null && angleAttribute.equals("90")) ? CalloutAngle.NINETY_DEGREES : (angleAttribute != null && angleAttribute.equals("any")) ? CalloutAngle.ANY : (angleAttribute != null && angleAttribute.equals("auto")) ? CalloutAngle.AUTO : CalloutAngle.NONE;
		}
		
		if(dropAutoAttribute != null && dropAutoAttribute.length() > 0)
		{
			autoDrop = VmlValueConverter.parseBoolean(dropAutoAttribute);
		}
		
		if(extAttribute != null && extAttribute.length() > 0)
		{
			extensionHandlingBehavior = VmlValueConverter.parseExtensionHandlingBehavior(extAttribute);
		}
		
		if(lengthSpecifiedAttribute != null && lengthSpecifiedAttribute.length() > 0)
		{
			lengthSpecified = VmlValueConverter.parseBoolean(lengthSpecifiedAttribute);
		}
		
		if(minusXAttribute != null && minusXAttribute.length() > 0)
		{
			flipX = VmlValueConverter.parseBoolean(minusXAttribute);
		}
		
		if(minusYAttribute != null && minusYAttribute.length() > 0)
		{
			flipY = VmlValueConverter.parseBoolean(minusYAttribute);
		}
		
		if(onAttribute != null && onAttribute.length() > 0)
		{
			// The on attribute drives display, which is written back as on="t" only when true.
			display = VmlValueConverter.parseBoolean(onAttribute);
		}
		
		if(textBorderAttribute != null && textBorderAttribute.length() > 0)
		{
			textBorder = VmlValueConverter.parseBoolean(textBorderAttribute);
		}
		
		if(typeAttribute != null && typeAttribute.length() > 0)
		{
			// Unknown type strings become NONE. For example, "roundedrectangle" maps to
			// ROUNDED_RECTANGLE, which toString writes back as the same text.
			type = (typeAttribute != null && typeAttribute.equals("rectangle")) ? CalloutType.RECTANGLE : (typeAttribute != null && typeAttribute.equals("roundedrectangle")) ? CalloutType.ROUNDED_RECTANGLE : (typeAttribute != null && typeAttribute.equals("oval")) ? CalloutType.OVAL : (typeAttribute != null && typeAttribute.equals("cloud")) ? CalloutType.CLOUD : CalloutType.NONE;
		}
		
		if(distanceAttribute != null && distanceAttribute.length() > 0)
		{
			// The distance attribute is stored as dropDistance. toString writes it through
			// toEnglishMetricUnit rather than as the original text, and gap and length are handled
			// the same way.
			dropDistance = new Unit(distanceAttribute);
		}
		
		if(gapAttribute != null && gapAttribute.length() > 0)
		{
			gap = new Unit(gapAttribute);
		}
		
		if(lengthAttribute != null && lengthAttribute.length() > 0)
		{
			length = new Unit(lengthAttribute);
		}
				
		// Any child content is passed over unread. The loop stops on the closing callout tag in
		// the office namespace and leaves the reader there for the caller.
		while (true) {

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Returns a fresh empty list on each call.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
				
		return elements;
	}
	
	/**
	 * The Unit fields are copied through Unit.clone, and all other fields are assigned directly.
	 */
	public Callout clone() {
		Callout clone = new Callout();
		clone.angle = angle;
		clone.display = display;
		
		if (dropDistance != null) {
			clone.dropDistance = dropDistance.clone();
		}
		
		clone.dropPosition = dropPosition;
		clone.extensionHandlingBehavior = extensionHandlingBehavior;
		
		if (gap != null) {
			clone.gap = gap.clone();
		}
		
		clone.accentBar = accentBar;
		clone.autoDrop = autoDrop;
		clone.flipX = flipX;
		clone.flipY = flipY;
		clone.textBorder = textBorder;
		clone.lengthSpecified = lengthSpecified;
		
		if (length != null) {
			clone.length = length.clone();
		}
		
		clone.type = type;
		
		return clone;
	}

	public String toString() {
		// Attributes are written in a fixed order that does not follow the input order: v:ext, on,
		// type, gap, angle, dropauto, drop, distance, lengthspecified, length, accentbar,
		// textborder, minusx, minusy.
		String text = "";

		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE) {
			text += " v:ext=\"" + VmlValueConverter.formatExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
		}
		
		if(display)
		{
			text += " on=\"t\"";
		}
		
		if (type != CalloutType.NONE) {
			text += " type=\"" + ((type == CalloutType.RECTANGLE) ? "rectangle" : (type == CalloutType.ROUNDED_RECTANGLE) ? "roundedrectangle" 
					: (type == CalloutType.OVAL) ? "oval" : (type == CalloutType.CLOUD) ? "cloud" : "none") + "\"";
		}

		if (gap != null) {
			text += " gap=\"" + gap.toEnglishMetricUnit() + "\"";
		}
		
		if(angle != CalloutAngle.NONE)
		{
			text += " angle=\"" + ((angle == CalloutAngle.THIRTY_DEGREES) ? "30" : (angle == CalloutAngle.FOURTYFIVE_DEGREES) ? "45" 
					: (angle == CalloutAngle.SIXTY_DEGREES) ? "60" : (angle == CalloutAngle.NINETY_DEGREES) ? "90" : (angle == CalloutAngle.ANY) ? "any" : (angle == CalloutAngle.AUTO) ? "auto" : "none") + "\"";
		}
		
		if(autoDrop)
		{
			text += " dropauto=\"t\"";
		}
		
		if (dropPosition != null) {
			// The drop position is free text, so it is escaped through Util.encodeEscapeCharacters
			// before quoting. The Unit values are written without escaping.
			text += " drop=\"" + Util.encodeEscapeCharacters(dropPosition) + "\"";
		}
		
		if(dropDistance != null)
		{
			text += " distance=\"" + dropDistance.toEnglishMetricUnit() + "\"";
		}
		
		if(lengthSpecified)
		{
			text += " lengthspecified=\"t\"";
		}
		
		if (length != null) {
			text += " length=\"" + length.toEnglishMetricUnit() + "\"";
		}
		
		if(accentBar)
		{
			text += " accentbar=\"t\"";
		}
		
		if(textBorder)
		{
			text += " textborder=\"t\"";
		}
		
		if(flipX)
		{
			text += " minusx=\"t\"";
		}
		
		if(flipY)
		{
			text += " minusy=\"t\"";
		}
		
		// The element is always self-closing because no child content is kept. Example: display
		// true and type CLOUD, with all else default, give <o:callout on="t" type="cloud"/>.
		text = "<o:callout" + text + "/>";

		return text;
	}
	
	public boolean hasAccentBar() {
		return accentBar;
	}

	public void setAccentBar(boolean value) {
		accentBar = value;
	}

	public CalloutAngle getAngle() {
		return angle;
	}

	public void setAngle(CalloutAngle value) {
		angle = value;
	}

	public Unit getDropDistance() {
		return dropDistance;
	}

	public void setDropDistance(Unit value) {
		dropDistance = value;
	}

	public String getDropPosition() {
		return dropPosition;
	}

	public void setDropPosition(String value) {
		dropPosition = value;
	}

	public boolean hasAutoDrop() {
		return autoDrop;
	}

	public void setAutoDrop(boolean value) {
		autoDrop = value;
	}

	public ExtensionHandlingBehavior getExtensionHandlingBehavior() {
		return extensionHandlingBehavior;
	}

	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior value) {
		extensionHandlingBehavior = value;
	}

	public Unit getGap() {
		return gap;
	}

	public void setGap(Unit value) {
		gap = value;
	}

	public Unit getLength() {
		return length;
	}

	public void setLength(Unit value) {
		length = value;
	}
	
	public boolean isLengthSpecified()
	{
		return lengthSpecified;
	}

	public void setLengthSpecified(boolean value)
	{
		lengthSpecified = value;
	}
	
	/**
	 * Backed by the minusx attribute; hasFlipY works the same way with minusy.
	 */
	public boolean hasFlipX() {
		return flipX;
	}

	public void setFlipX(boolean value) {
		flipX = value;
	}

	public boolean hasFlipY() {
		return flipY;
	}

	public void setFlipY(boolean value) {
		flipY = value;
	}

	/**
	 * Reflects the on attribute.
	 */
	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean value) {
		display = value;
	}
	
	public boolean hasTextBorder()
	{
		return textBorder;
	}
	
	public void setTextBorder(boolean value)
	{
		textBorder = value;
	}
	
	public CalloutType getType()
	{
		return type;
	}
	
	public void setType(CalloutType type)
	{
		this.type = type;
	}
}
