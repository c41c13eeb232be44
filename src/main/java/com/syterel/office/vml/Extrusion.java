/*
 * Models the 3-D settings of a VML extrusion element. It reads them from the attributes of the
 * stream's current start element, holds them in fields with getters and setters, and writes them
 * back from toString as a self-closing o:extrusion tag. Free-text attributes stay raw strings,
 * flags become booleans, numbers become doubles with -1 as an unset marker, and keywords become
 * constants with NONE meaning absent or unrecognized. Parsing must begin on the extrusion start
 * element and leaves the stream on its matching end element, and toString emits only values that
 * differ from those unset defaults.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * No child elements are modeled; all the state lives in attributes.
 */
public class Extrusion implements IShapeElement, IVmlElement  {	

	/**
	 * Free-text attribute values, stored exactly as the stream returns them: null when the
	 * attribute is absent, and possibly empty when it is present but blank. toString writes any
	 * non-null value after escaping, so an empty attribute round-trips as an empty attribute.
	 */
	private String viewpointOrigin;
	private String viewpoint;
	private String skew;
	private String backwardDepth;
	private String forwardDepth;
	private String orientation;
	private String rotationCenter;
	private String rotationAngle;
	private String color;
	private String specularity;
	private String diffuseReflection;
	private String edge;
	private String facetingQuality;	
	private String brightness;
	private String primaryLightPosition;
	private String primaryLightLevel;
	private String secondaryLightPosition;
	private String secondaryLightLevel;
	/**
	 * Flags default to false. Parsing changes them only when the attribute text is non-empty, and
	 * toString writes only true flags, as "t", so a parsed false looks the same as an absent
	 * attribute on output.
	 */
	private boolean autoRotationCenter;
	private boolean lockRotationCenter;
	private boolean metallicSurface;
	private boolean display;
	private boolean lightFace;
	private boolean primaryLightHarshness;
	private boolean secondaryLightHarshness;	
	/**
	 * -1 marks these numbers as unset. toString writes a value only when it is greater than -1, so
	 * any value at or below -1 is dropped on output; for example, a parsed skewangle of -30 is
	 * read but never written back.
	 */
	private double shininess = -1;
	private double orientationAngle = -1;
	private double skewAngle = -1;	
	/**
	 * NONE stands for an absent or unrecognized keyword and keeps the attribute out of toString.
	 */
	private ExtrusionPlane plane = ExtrusionPlane.NONE;
	private ExtrusionType type = ExtrusionType.NONE;
	private ColorMode colorMode = ColorMode.NONE;
	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	private ExtrusionRenderingType renderMode = ExtrusionRenderingType.NONE;

	/**
	 * Leaves every field at its unset default, so toString on a fresh instance yields just
	 * <o:extrusion/>.
	 */
	public Extrusion() {

	}
	
	/**
	 * The reader must be positioned on the extrusion start element, because attributes are read
	 * from its current event. On return it sits on the matching end element.
	 */
	public Extrusion(InternalXMLStreamReader reader) throws XMLStreamException {
		readAttributes(reader);
	}
	
	/**
	 * First copies the attributes into fields, then consumes events up to the closing extrusion
	 * tag so the caller resumes after this element.
	 */
	private void readAttributes(InternalXMLStreamReader reader) throws XMLStreamException {
		
		// Plain string attributes are looked up with no namespace and stored unchanged, empty
		// values included.
		backwardDepth = reader.get().getAttributeValue(null, "backdepth");
		brightness = reader.get().getAttributeValue(null, "brightness");
		color = reader.get().getAttributeValue(null, "color");
		diffuseReflection = reader.get().getAttributeValue(null, "diffusity");
		edge = reader.get().getAttributeValue(null, "edge");
		facetingQuality = reader.get().getAttributeValue(null, "facet");
		forwardDepth = reader.get().getAttributeValue(null, "foredepth");
		primaryLightLevel = reader.get().getAttributeValue(null, "lightlevel");
		secondaryLightLevel = reader.get().getAttributeValue(null, "lightlevel2");
		primaryLightPosition = reader.get().getAttributeValue(null, "lightposition");
		secondaryLightPosition = reader.get().getAttributeValue(null, "lightposition2");
		orientation = reader.get().getAttributeValue(null, "orientation");
		rotationAngle = reader.get().getAttributeValue(null, "rotationangle");
		rotationCenter = reader.get().getAttributeValue(null, "rotationcenter");
		skew = reader.get().getAttributeValue(null, "skewamt");
		specularity = reader.get().getAttributeValue(null, "specularity");
		viewpoint = reader.get().getAttributeValue(null, "viewpoint");
		viewpointOrigin = reader.get().getAttributeValue(null, "viewpointorigin");
				
		// Typed attributes are first fetched as text, so that an absent or empty value can leave
		// the field default untouched. Only ext is looked up in the VML namespace; every other
		// attribute is unqualified.
		String autoRotationCenterTemp = reader.get().getAttributeValue(null, "autorotationcenter");
		String colorModeTemp = reader.get().getAttributeValue(null, "colormode");
		String extensionHandlingBehaviorTemp = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
		String lightFaceTemp = reader.get().getAttributeValue(null, "lightface");
		String primaryLightHarshnessTemp = reader.get().getAttributeValue(null, "lightharsh");
		String secondaryLightHarshnessTemp = reader.get().getAttributeValue(null, "lightharsh2");
		String lockRotationCenterTemp = reader.get().getAttributeValue(null, "lockrotationcenter");
		String metallicSurfaceTemp = reader.get().getAttributeValue(null, "metal");
		String displayTemp = reader.get().getAttributeValue(null, "on");
		String orientationAngleTemp = reader.get().getAttributeValue(null, "orientationangle");
		String planeTemp = reader.get().getAttributeValue(null, "plane");
		String renderModeTemp = reader.get().getAttributeValue(null, "render");
		String shininessTemp = reader.get().getAttributeValue(null, "shininess");
		String skewAngleTemp = reader.get().getAttributeValue(null, "skewangle");
		String typeTemp = reader.get().getAttributeValue(null, "type");
				
		// The null and length checks stop an empty attribute from overriding the default. The same
		// guard comes before each conversion below.
		if (autoRotationCenterTemp != null && autoRotationCenterTemp.length() > 0) {
			autoRotationCenter = VmlValueConverter.parseBoolean(autoRotationCenterTemp);
		}
		
		if (colorModeTemp != null && colorModeTemp.length() > 0) {
			
			// Matching is exact and case-sensitive: "auto" gives AUTO, "custom" gives CUSTOM, and
			// anything else, such as "Auto", falls back to NONE. The inner null checks are already
			// guaranteed by the outer guard.
			colorMode = (colorModeTemp != null && colorModeTemp.equals("auto")) ? ColorMode.AUTO :
				        (colorModeTemp != null && colorModeTemp.equals("custom")) ? ColorMode.CUSTOM : ColorMode.NONE;
		}
		
		if (extensionHandlingBehaviorTemp != null && extensionHandlingBehaviorTemp.length() > 0) {
			extensionHandlingBehavior = VmlValueConverter.parseExtensionHandlingBehavior(extensionHandlingBehaviorTemp);
		}
		
		if (lightFaceTemp != null && lightFaceTemp.length() > 0) {
			lightFace = VmlValueConverter.parseBoolean(lightFaceTemp);
		}
		
		if (primaryLightHarshnessTemp != null && primaryLightHarshnessTemp.length() > 0) {
			primaryLightHarshness = VmlValueConverter.parseBoolean(primaryLightHarshnessTemp);
		}
	
		if (secondaryLightHarshnessTemp != null && secondaryLightHarshnessTemp.length() > 0) {
			secondaryLightHarshness = VmlValueConverter.parseBoolean(secondaryLightHarshnessTemp);
		}
	
		if (lockRotationCenterTemp != null && lockRotationCenterTemp.length() > 0) {
			lockRotationCenter = VmlValueConverter.parseBoolean(lockRotationCenterTemp);
		}
		
		if (metallicSurfaceTemp != null && metallicSurfaceTemp.length() > 0) {
			metallicSurface = VmlValueConverter.parseBoolean(metallicSurfaceTemp);
		}
	
		if (displayTemp != null && displayTemp.length() > 0) {
			display = VmlValueConverter.parseBoolean(displayTemp);
		}
				
		// Double.parseDouble throws an unchecked NumberFormatException for malformed text such as
		// "45deg", and that exception propagates out of the constructor. Surrounding whitespace is
		// tolerated.
		if (orientationAngleTemp != null && orientationAngleTemp.length() > 0) {
			orientationAngle = Double.parseDouble(orientationAngleTemp);
		}
				
		if (planeTemp != null && planeTemp.length() > 0) {
			
			// Only the exact uppercase forms "XY", "YZ" and "ZX" are recognized. A value like "xy"
			// becomes NONE and is then omitted by toString.
			plane = (planeTemp != null && planeTemp.equals("XY")) ? ExtrusionPlane.XY :
				    (planeTemp != null && planeTemp.equals("YZ")) ? ExtrusionPlane.YZ :
				    (planeTemp != null && planeTemp.equals("ZX")) ? ExtrusionPlane.ZX : ExtrusionPlane.NONE;
		}
	
		if (renderModeTemp != null && renderModeTemp.length() > 0) {
			
			// The camel-case keywords must match exactly; any unknown value yields NONE.
			renderMode = (renderModeTemp != null && renderModeTemp.equals("boundingCube")) ? ExtrusionRenderingType.BOUNDING_CUBE :
					     (renderModeTemp != null && renderModeTemp.equals("solid")) ? ExtrusionRenderingType.SOLID :
				         (renderModeTemp != null && renderModeTemp.equals("wireFrame")) ? ExtrusionRenderingType.WIRE_FRAME : ExtrusionRenderingType.NONE;
		}
				
		if (shininessTemp != null && shininessTemp.length() > 0) {
			// Because toString writes only values above -1, a parsed shininess of -1 or lower is
			// kept here but never serialized.
			shininess = Double.parseDouble(shininessTemp);
		}
			
		if (skewAngleTemp != null && skewAngleTemp.length() > 0) {
			skewAngle = Double.parseDouble(skewAngleTemp);
		}
				
		if (typeTemp != null && typeTemp.length() > 0) {
			
			// "parallel" and "perspective" are the only recognized values; anything else leaves
			// NONE.
			type = (typeTemp != null && typeTemp.equals("parallel")) ? ExtrusionType.PARALLEL :
					(typeTemp != null && typeTemp.equals("perspective")) ? ExtrusionType.PERSPECTIVE : ExtrusionType.NONE;			
		}
				
		// Skips every event, including any child elements and text, until the end tag of extrusion
		// in the office namespace. For a self-closing tag the next event is already that end tag,
		// so one advance is enough.
		while (true) {

			// Name and namespace are null-checked before comparison, so a missing value simply
			// fails the test. Because the office namespace URI is required, an extrusion end tag
			// bound to any other namespace does not stop the loop.
			if (reader.get().isEndElement() &&
					reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("extrusion") && 
					reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				break;
			}

			// The advance comes after the test, so if the reader already sits on the matching end
			// tag, nothing more is consumed.
			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements(){
		// A new empty list is returned on each call, so callers can add to it without affecting
		// this object.
		return new ArrayList<IContentElement>();
	}
	
	/**
	 * Builds the copy through the no-arg constructor and assigns every field one by one. Strings
	 * are immutable, so sharing them keeps those fields independent; the enum-typed fields share
	 * the same references.
	 */
	@Override
	public Extrusion clone() {
		
		Extrusion extrusion = new Extrusion();
		
		extrusion.autoRotationCenter = autoRotationCenter;
		extrusion.backwardDepth = backwardDepth;
		extrusion.brightness = brightness;
		extrusion.color = color;
		extrusion.colorMode = colorMode;
		extrusion.diffuseReflection = diffuseReflection;
		extrusion.display = display;
		extrusion.edge = edge;
		extrusion.extensionHandlingBehavior = extensionHandlingBehavior;
		extrusion.facetingQuality = facetingQuality;
		extrusion.forwardDepth = forwardDepth;
		extrusion.lightFace = lightFace;
		extrusion.lockRotationCenter = lockRotationCenter;
		extrusion.metallicSurface = metallicSurface;
		extrusion.orientation = orientation;
		extrusion.orientationAngle = orientationAngle;
		extrusion.plane = plane;
		extrusion.primaryLightHarshness = primaryLightHarshness;
		extrusion.primaryLightLevel = primaryLightLevel;
		extrusion.primaryLightPosition = primaryLightPosition;
		extrusion.renderMode = renderMode;
		extrusion.rotationAngle = rotationAngle;
		extrusion.rotationCenter = rotationCenter;
		extrusion.secondaryLightHarshness = secondaryLightHarshness;
		extrusion.secondaryLightLevel = secondaryLightLevel;
		extrusion.secondaryLightPosition = secondaryLightPosition;
		extrusion.shininess = shininess;
		extrusion.skew = skew;
		extrusion.skewAngle = skewAngle;
		extrusion.specularity = specularity;
		extrusion.type = type;
		extrusion.viewpoint = viewpoint;
		extrusion.viewpointOrigin = viewpointOrigin;
		
		return extrusion;
	}
	
	/**
	 * Builds the attribute text by appending each set value with a leading space, then wraps it in
	 * a self-closing o:extrusion tag. The o and v prefixes are written literally, with no
	 * namespace declarations. Attribute order here is fixed and differs from the order in which
	 * attributes are read.
	 */
	@Override
	public String toString() {
	
		String result = "";
		
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE) {
			// ext takes the v prefix because it is read from the VML namespace.
			result = result + " v:ext=\"" + VmlValueConverter.formatExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
		}
	
		if (display) {
			// Only a true flag is written, always as "t".
			result = result + " on=\"t\"";
		}
		
		if (type != ExtrusionType.NONE) {
			// Keyword attributes map back to the same literals the parser accepts, so they need no
			// escaping. The "none" fallback is reached only for a constant not listed here.
			result = result + " type=\"" + (type == ExtrusionType.PARALLEL ? "parallel" :
				                            type == ExtrusionType.PERSPECTIVE ? "perspective" : "none") + "\"";
		}
		
		if (renderMode != ExtrusionRenderingType.NONE) {
			result = result + " render=\"" + (renderMode == ExtrusionRenderingType.BOUNDING_CUBE ? "boundingCube" :
				                              renderMode == ExtrusionRenderingType.SOLID ? "solid" :
				                              renderMode == ExtrusionRenderingType.WIRE_FRAME ? "wireFrame" : "none") + "\"";
		}

		if (viewpointOrigin != null) {
			// Free-text values pass through Util.encodeEscapeCharacters before they are quoted,
			// because they come straight from the source document or a setter.
			result = result + " viewpointorigin=\"" + Util.encodeEscapeCharacters(viewpointOrigin) + "\"";
		}
	
		if (viewpoint != null) {
			result = result + " viewpoint=\"" + Util.encodeEscapeCharacters(viewpoint) + "\"";
		}
		
		if (plane != ExtrusionPlane.NONE) {
			result = result + " plane=\"" + (plane == ExtrusionPlane.XY ? "XY" :
				                             plane == ExtrusionPlane.YZ ? "YZ" :
				                             plane == ExtrusionPlane.ZX ? "ZX" : "none") + "\"";
		}
		
		if (skewAngle > -1) {
			// Double.toString can change the text: a parsed skewangle of "45" is written back as
			// "45.0", and 1e7 as "1.0E7".
			result = result + " skewangle=\"" + Double.toString(skewAngle) + "\"";
		}
		
		if (skew != null) {
			result = result + " skewamt=\"" + Util.encodeEscapeCharacters(skew) + "\"";
		}
		
		if (forwardDepth != null) {
			result = result + " foredepth=\"" + Util.encodeEscapeCharacters(forwardDepth) + "\"";
		}
	
		if (backwardDepth != null) {
			result = result + " backdepth=\"" + Util.encodeEscapeCharacters(backwardDepth) + "\"";
		}
	
		if (orientation != null) {
			result = result + " orientation=\"" + Util.encodeEscapeCharacters(orientation) + "\"";
		}
		
		if (orientationAngle > -1) {
			// orientationangle follows the same -1 rule as skewangle. A value of 0 is greater than
			// -1 and is written as "0.0".
			result = result + " orientationangle=\"" + Double.toString(orientationAngle) + "\"";
		}
		
		if (lockRotationCenter) {
			result = result + " lockrotationcenter=\"t\"";
		}
		
		// A flag read as "f", or never set, leaves nothing in the output.
		if (autoRotationCenter) { 
			result = result + " autorotationcenter=\"t\"";
		}
			
		if (rotationCenter != null) {
			result = result + " rotationcenter=\"" + Util.encodeEscapeCharacters(rotationCenter) + "\"";
		}
		
		if (rotationAngle != null) {
			result = result + " rotationangle=\"" + Util.encodeEscapeCharacters(rotationAngle) + "\"";
		}
	
		if (colorMode != ColorMode.NONE) {
			// Passing a null colorMode through the setter is not equal to NONE, so it reaches this
			// branch and is written as colormode="none".
			result = result + " colormode=\"" + (colorMode == ColorMode.AUTO ? "auto" :
			                                     colorMode == ColorMode.CUSTOM ? "custom" : "none") + "\"";
		}
	
		if (color != null) {
			result = result + " color=\"" + Util.encodeEscapeCharacters(color) + "\"";
		}
	
		if (shininess > -1) {
			result = result + " shininess=\"" + Double.toString(shininess) + "\"";
		}
		
		if (specularity != null) {
			result = result + " specularity=\"" + Util.encodeEscapeCharacters(specularity) + "\"";
		}
		
		if (diffuseReflection != null) {
			result = result + " diffusity=\"" + Util.encodeEscapeCharacters(diffuseReflection) + "\"";
		}
		
		if (metallicSurface) {
			result = result + " metal=\"t\"";
		}
		
		if (edge != null) {
			result = result + " edge=\"" + Util.encodeEscapeCharacters(edge) + "\"";
		}
		
		if (facetingQuality != null) {
			result = result + " facet=\"" + Util.encodeEscapeCharacters(facetingQuality) + "\"";
		}
		
		if (lightFace) {
			result = result + " lightface=\"t\"";
		}
		
		if (brightness != null) {
			result = result + " brightness=\"" + Util.encodeEscapeCharacters(brightness) + "\"";
		}
		
		if (primaryLightPosition != null) {
			result = result + " lightposition=\"" + Util.encodeEscapeCharacters(primaryLightPosition) + "\"";
		}
		
		if (primaryLightLevel != null) {
			result = result + " lightlevel=\"" + Util.encodeEscapeCharacters(primaryLightLevel) + "\"";
		}
	
		if (primaryLightHarshness) {
			result = result + " lightharsh=\"t\"";
		}
			
		if (secondaryLightPosition != null) {
			result = result + " lightposition2=\"" + Util.encodeEscapeCharacters(secondaryLightPosition) + "\"";
		}
		
		if (secondaryLightLevel != null) {
			result = result + " lightlevel2=\"" + Util.encodeEscapeCharacters(secondaryLightLevel) + "\"";
		}
		
		if (secondaryLightHarshness) {
			result = result + " lightharsh2=\"t\"";
		}
		
		// When nothing is set, result stays empty and the output is just the bare self-closing
		// tag.
		return "<o:extrusion" + result + "/>";
	}

	public boolean isAutoRotationCenter() {
		return autoRotationCenter;
	}

	public void setAutoRotationCenter(boolean autoRotationCenter) {
		this.autoRotationCenter = autoRotationCenter;
	}

	public String getBackwardDepth() {
		return backwardDepth;
	}

	/**
	 * Null removes backdepth from the output; an empty string is still written as an empty
	 * attribute.
	 */
	public void setBackwardDepth(String backwardDepth) {
		this.backwardDepth = backwardDepth;
	}

	public String getBrightness() {
		return brightness;
	}

	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public ColorMode getColorMode() {
		return colorMode;
	}

	/**
	 * NONE keeps colormode out of toString; null instead produces the literal "none".
	 */
	public void setColorMode(ColorMode colorMode) {
		this.colorMode = colorMode;
	}

	public String getDiffuseReflection() {
		return diffuseReflection;
	}

	public void setDiffuseReflection(String diffuseReflection) {
		this.diffuseReflection = diffuseReflection;
	}

	public String getEdge() {
		return edge;
	}

	public void setEdge(String edge) {
		this.edge = edge;
	}

	public ExtensionHandlingBehavior getExtensionHandlingBehavior() {
		return extensionHandlingBehavior;
	}

	public void setExtensionHandlingBehavior(
			ExtensionHandlingBehavior extensionHandlingBehavior) {
		this.extensionHandlingBehavior = extensionHandlingBehavior;
	}

	public String getFacetingQuality() {
		return facetingQuality;
	}

	public void setFacetingQuality(String facetingQuality) {
		this.facetingQuality = facetingQuality;
	}

	public String getForwardDepth() {
		return forwardDepth;
	}

	public void setForwardDepth(String forwardDepth) {
		this.forwardDepth = forwardDepth;
	}

	public boolean isLightFace() {
		return lightFace;
	}

	public void setLightFace(boolean lightFace) {
		this.lightFace = lightFace;
	}

	public boolean isPrimaryLightHarshness() {
		return primaryLightHarshness;
	}

	public void setPrimaryLightHarshness(boolean primaryLightHarshness) {
		this.primaryLightHarshness = primaryLightHarshness;
	}

	public boolean isSecondaryLightHarshness() {
		return secondaryLightHarshness;
	}

	public void setSecondaryLightHarshness(boolean secondaryLightHarshness) {
		this.secondaryLightHarshness = secondaryLightHarshness;
	}

	public String getPrimaryLightLevel() {
		return primaryLightLevel;
	}

	public void setPrimaryLightLevel(String primaryLightLevel) {
		this.primaryLightLevel = primaryLightLevel;
	}

	public String getSecondaryLightLevel() {
		return secondaryLightLevel;
	}

	public void setSecondaryLightLevel(String secondaryLightLevel) {
		this.secondaryLightLevel = secondaryLightLevel;
	}

	public String getPrimaryLightPosition() {
		return primaryLightPosition;
	}

	public void setPrimaryLightPosition(String primaryLightPosition) {
		this.primaryLightPosition = primaryLightPosition;
	}

	public String getSecondaryLightPosition() {
		return secondaryLightPosition;
	}

	public void setSecondaryLightPosition(String secondaryLightPosition) {
		this.secondaryLightPosition = secondaryLightPosition;
	}

	public boolean isLockRotationCenter() {
		return lockRotationCenter;
	}

	public void setLockRotationCenter(boolean lockRotationCenter) {
		this.lockRotationCenter = lockRotationCenter;
	}

	public boolean isMetallicSurface() {
		return metallicSurface;
	}

	public void setMetallicSurface(boolean metallicSurface) {
		this.metallicSurface = metallicSurface;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		// Only true is reflected in toString, as on="t".
		this.display = display;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public double getOrientationAngle() {
		return orientationAngle;
	}

	/**
	 * Any value at or below -1 clears orientationangle from the toString output.
	 */
	public void setOrientationAngle(double orientationAngle) {
		this.orientationAngle = orientationAngle;
	}

	public ExtrusionPlane getPlane() {
		return plane;
	}

	public void setPlane(ExtrusionPlane plane) {
		// NONE suppresses the plane attribute; a null plane is written as "none".
		this.plane = plane;
	}

	public ExtrusionRenderingType getRenderMode() {
		return renderMode;
	}

	public void setRenderMode(ExtrusionRenderingType renderMode) {
		this.renderMode = renderMode;
	}

	public String getRotationAngle() {
		return rotationAngle;
	}

	public void setRotationAngle(String rotationAngle) {
		this.rotationAngle = rotationAngle;
	}

	public String getRotationCenter() {
		return rotationCenter;
	}

	public void setRotationCenter(String rotationCenter) {
		this.rotationCenter = rotationCenter;
	}

	public double getShininess() {
		return shininess;
	}

	public void setShininess(double shininess) {
		// Any value at or below -1 clears shininess from the toString output.
		this.shininess = shininess;
	}

	public String getSkew() {
		return skew;
	}

	public void setSkew(String skew) {
		this.skew = skew;
	}

	public double getSkewAngle() {
		return skewAngle;
	}

	public void setSkewAngle(double skewAngle) {
		// Any value at or below -1 clears skewangle from the toString output.
		this.skewAngle = skewAngle;
	}

	public String getSpecularity() {
		return specularity;
	}

	public void setSpecularity(String specularity) {
		this.specularity = specularity;
	}

	public ExtrusionType getType() {
		return type;
	}

	public void setType(ExtrusionType type) {
		// NONE suppresses the type attribute; a null type is written as "none".
		this.type = type;
	}

	public String getViewpoint() {
		return viewpoint;
	}

	public void setViewpoint(String viewpoint) {
		this.viewpoint = viewpoint;
	}

	public String getViewpointOrigin() {
		return viewpointOrigin;
	}

	public void setViewpointOrigin(String viewpointOrigin) {
		this.viewpointOrigin = viewpointOrigin;
	}		
}
