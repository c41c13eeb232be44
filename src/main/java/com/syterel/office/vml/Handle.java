package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Handle element
 */
public class Handle 
{
	private boolean invertXPosition;
	private boolean invertYPosition;
	private String coordinateMapping;
	private String polarCenter;
	private String position;
	private String polarRadiusRange;
	private boolean enableInversion;
	private String xPositionRange;
	private String yPositionRange;
	
	/**
	 * Create a new Handle object
	 */
	public Handle()
	{
		
	}
	
	Handle(InternalXMLStreamReader reader) throws XMLStreamException {
		readElement(reader);
	}
	
	/**
	 * The string attributes are stored exactly as read. The three flags change only when their
	 * attribute is present and non-empty, and otherwise stay false.
	 */
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException {
		this.coordinateMapping = reader.get().getAttributeValue(null, "map");
		this.polarCenter = reader.get().getAttributeValue(null, "polar");
		this.position = reader.get().getAttributeValue(null, "position");
		this.polarRadiusRange = reader.get().getAttributeValue(null, "radiusrange");
		this.xPositionRange = reader.get().getAttributeValue(null, "xrange");
		this.yPositionRange = reader.get().getAttributeValue(null, "yrange");
		
		String invx = reader.get().getAttributeValue(null, "invx");
		String invy = reader.get().getAttributeValue(null, "invy");
		// Maps to enableInversion; the attribute name "switch" is a Java keyword, which is why the
		// local variable is named switchEx.
		String switchEx = reader.get().getAttributeValue(null, "switch");

		if(invx != null && invx.length() > 0)
		{
			this.invertXPosition = VmlValueConverter.parseBoolean(invx);
		}
		
		if(invy != null && invy.length() > 0)
		{
			this.invertYPosition = VmlValueConverter.parseBoolean(invy);
		}
		
		if(switchEx != null && switchEx.length() > 0)
		{
			this.enableInversion = VmlValueConverter.parseBoolean(switchEx);
		}
		
		// Skips forward to the end tag of the v:h element, and any child content is discarded.
		while (true) {
			if (reader.get().isEndElement()) {
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
					if (reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
						break;
					}
				}
			}

			reader.get().next();
		}
	}
	
	/**
	 * Get the deep clone of the Handle
	 * @return Handle object that is a copy of this instance
	 */
	@Override
	public Handle clone() {
		Handle h = new Handle();
		
		h.coordinateMapping = this.coordinateMapping;
		h.enableInversion = this.enableInversion;
		h.invertXPosition = this.invertXPosition;
		h.invertYPosition = this.invertYPosition;
		h.polarCenter = this.polarCenter;
		h.polarRadiusRange = this.polarRadiusRange;
		h.position = this.position;
		h.xPositionRange = this.xPositionRange;
		h.yPositionRange = this.yPositionRange;

		return h;
	}
	
	/**
	 * The flags are written only when true, as "t". radiusrange is appended last, after yrange.
	 */
	@Override
	public String toString() {
		String namespaces = "";

		StringBuilder builder = new StringBuilder(namespaces);
		
		if(this.position != null) {
			builder.append(" position=\"");
			builder.append(Util.encodeEscapeCharacters(this.position));
			builder.append("\"");
		}
		
		if(this.polarCenter != null) {
			builder.append(" polar=\"");
			builder.append(Util.encodeEscapeCharacters(this.polarCenter));
			builder.append("\"");
		}
		
		if(this.coordinateMapping != null) {
			builder.append(" map=\"");
			builder.append(Util.encodeEscapeCharacters(this.coordinateMapping));
			builder.append("\"");
		}

		if(this.invertXPosition) {
			builder.append(" invx=\"t\"");
		}
		
		if(this.invertYPosition) {
			builder.append(" invy=\"t\"");
		}
		
		if(this.enableInversion) {
			builder.append(" switch=\"t\"");
		}
		
		if(this.xPositionRange != null) {
			builder.append(" xrange=\"");
			builder.append(Util.encodeEscapeCharacters(this.xPositionRange));
			builder.append("\"");
		}
		
		if(this.yPositionRange != null) {
			builder.append(" yrange=\"");
			builder.append(Util.encodeEscapeCharacters(this.yPositionRange));
			builder.append("\"");
		}
		
		String attributes = builder.toString();

		// A null polarRadiusRange is omitted, but an empty string still produces radiusrange="".
		if(this.polarRadiusRange != null) {
			attributes += " radiusrange=\"" + Util.encodeEscapeCharacters(this.polarRadiusRange) + "\"";
		}

		return "<v:h" + attributes  + "/>";
	}

	/**
	 * Determine if the handle is inverted along the x-axis of the shape's coordinate system
	 * @return true if the handle is inverted along the x-axis of the shape's coordinate system; otherwise false
	 */
	public boolean isInvertXPosition() {
		return invertXPosition;
	}

	/**
	 * Determine if the handle is inverted along the x-axis of the shape's coordinate system
	 * @param invertXPosition true if the handle is inverted along the x-axis of the shape's coordinate system; otherwise false
	 */
	public void setInvertXPosition(boolean invertXPosition) {
		this.invertXPosition = invertXPosition;
	}

	/**
	 * Determine if the handle is inverted along the y-axis of the shape's coordinate system
	 * @return true if the handle is inverted along the y-axis of the shape's coordinate system; otherwise false
	 */
	public boolean isInvertYPosition() {
		return invertYPosition;
	}

	/**
	 * Determine if the handle is inverted along the y-axis of the shape's coordinate system
	 * @param invertYPosition true if the handle is inverted along the y-axis of the shape's coordinate system; otherwise false
	 */
	public void setInvertYPosition(boolean invertYPosition) {
		this.invertYPosition = invertYPosition;
	}

	/**
	 * Get the aspect ratio mapping between the fillRect and shape bounding box
	 * @return String value that specifies the aspect ratio mapping between the fillRect and shape bounding box of the shape
	 */
	public String getCoordinateMapping() {
		return coordinateMapping;
	}

	/**
	 * Set the aspect ratio mapping between the fillRect and shape bounding box
	 * @param coordinateMapping String value that specifies the aspect ratio mapping between the fillRect and shape bounding box of the shape
	 */
	public void setCoordinateMapping(String coordinateMapping) {
		this.coordinateMapping = coordinateMapping;
	}

	/**
	 * Get the polar center of the shape
	 * @return String value that specifies the center of a polar coordinate for the shape
	 */
	public String getPolarCenter() {
		return polarCenter;
	}

	/**
	 * Set the polar center of the shape
	 * @param polarCenter String value that specifies the center of a polar coordinate for the shape
	 */
	public void setPolarCenter(String polarCenter) {
		this.polarCenter = polarCenter;
	}

	/**
	 * Get the position of the handle
	 * @return String value that specifies the position of the handle on the shape
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * Set the position of the handle
	 * @param position String value that specifies the position of the handle on the shape
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * Get min/max polar radius range
	 * @return String value that specifies the minimum and maximum polar radius values, in pixels, that the center of the handle may move
	 */
	public String getPolarRadiusRange() {
		return polarRadiusRange;
	}

	/**
	 * Set min/max polar radius range
	 * @param polarRadiusRange String value that specifies the minimum and maximum polar radius values, in pixels, that the center of the handle may move
	 */
	public void setPolarRadiusRange(String polarRadiusRange) {
		this.polarRadiusRange = polarRadiusRange;
	}

	/**
	 * Determine if handle enables inversion of values relative to the shape's positions
	 * @return true if the handle enables inversion of values relative to the shape's positions; otherwise false
	 */
	public boolean hasEnableInversion() {
		return enableInversion;
	}

	/**
	 * Determine if handle enables inversion of values relative to the shape's positions
	 * @param enableInversion true if the handle enables inversion of values relative to the shape's positions; otherwise false
	 */
	public void setEnableInversion(boolean enableInversion) {
		this.enableInversion = enableInversion;
	}

	/**
	 * Get the min/max horizontal position of a handle's center
	 * @return String value that specifies the minimum and maximum allowed horizontal position of the handle's center, in pixels on the shape's coordinate system
	 */
	public String getXPositionRange() {
		return xPositionRange;
	}

	/**
	 * Set the min/max horizontal position of a handle's center
	 * @param xPositionRange String value that specifies the minimum and maximum allowed horizontal position of the handle's center, in pixels on the shape's coordinate system
	 */
	public void setXPositionRange(String xPositionRange) {
		this.xPositionRange = xPositionRange;
	}

	/**
	 * Get the min/max vertical position of a handle's center
	 * @return String value that specifies the minimum and maximum allowed vertical position of the handle's center, in pixels on the shape's coordinate system
	 */
	public String getYPositionRange() {
		return yPositionRange;
	}

	/**
	 * Set the min/max vertical position of a handle's center
	 * @param yPositionRange String value that specifies the minimum and maximum allowed vertical position of the handle's center, in pixels on the shape's coordinate system
	 */
	public void setYPositionRange(String yPositionRange) {
		this.yPositionRange = yPositionRange;
	}
}
