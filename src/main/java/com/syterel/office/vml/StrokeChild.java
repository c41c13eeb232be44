/*
 * Holds the same set of stroke attributes as the stroke element class, without nested children,
 * behind plain getters and setters, and leaves copying to subclasses through an abstract clone.
 * The fields use the same unset markers: null for strings, false for booleans, NONE for the enum
 * types and -1 for the miter limit. No setter validates or converts its argument, and no parsing
 * or markup output happens here.
 */
package com.syterel.office.vml;

/**
 * Abstract, so it is used only through subclasses. Every field is private and reachable only
 * through the accessors below.
 */
public abstract class StrokeChild 
{
	/**
	 * Strings stay null until set; null is their only unset marker.
	 */
	private String alternateImageReferenceLocation;
	private String color;
	private String alternatePatternColor;
	private String dashPattern;
	/**
	 * Enum fields start at NONE rather than null, so a getter returns a constant even before
	 * anything is set.
	 */
	private StrokeArrowType endArrow = StrokeArrowType.NONE;
	private StrokeArrowLength endArrowLength = StrokeArrowLength.NONE;
	private StrokeArrowWidth endArrowWidth = StrokeArrowWidth.NONE;
	private StrokeEndCapType endCap = StrokeEndCapType.NONE;
	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	private FillType fillType = FillType.NONE;
	/**
	 * Boolean flags start false, so an unset flag and an explicitly false one cannot be told
	 * apart.
	 */
	private boolean forceDash;
	private String imageUrl;
	private boolean imageAlignment;
	private ImageAspect imageAspectRatio = ImageAspect.NONE;
	private String imageSize;
	private boolean insetBorderFromPath;
	private StrokeJoinStyle joinStyle = StrokeJoinStyle.NONE;
	private StrokeLineStyle lineStyle = StrokeLineStyle.NONE;
	/**
	 * -1 marks an unset miter limit, the same marker the stroke element class uses.
	 */
	private double miterLimit = -1;
	private boolean display;
	private String opacity;
	private String source;
	private StrokeArrowType startArrow = StrokeArrowType.NONE;
	private StrokeArrowLength startArrowLength = StrokeArrowLength.NONE;
	private StrokeArrowWidth startArrowWidth = StrokeArrowWidth.NONE;
	private String title;
	private String weight;
	
	public String getAlternateImageReferenceLocation() {
		return alternateImageReferenceLocation;
	}
	
	/**
	 * Setters store the argument as given, including null or NONE, with no checks.
	 */
	public void setAlternateImageReferenceLocation(String alternateImageReferenceLocation) {
		this.alternateImageReferenceLocation = alternateImageReferenceLocation;
	}
	
	public String getColor() {
		return color;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	
	public String getAlternatePatternColor() {
		return alternatePatternColor;
	}
	
	public void setAlternatePatternColor(String alternatePatternColor) {
		this.alternatePatternColor = alternatePatternColor;
	}
	
	public String getDashPattern() {
		return dashPattern;
	}
	
	public void setDashPattern(String dashPattern) {
		this.dashPattern = dashPattern;
	}
	
	public StrokeArrowType getEndArrow() {
		return endArrow;
	}
	
	public void setEndArrow(StrokeArrowType endArrow) {
		this.endArrow = endArrow;
	}
	
	public StrokeArrowLength getEndArrowLength() {
		return endArrowLength;
	}
	
	public void setEndArrowLength(StrokeArrowLength endArrowLength) {
		this.endArrowLength = endArrowLength;
	}
	
	public StrokeArrowWidth getEndArrowWidth() {
		return endArrowWidth;
	}
	
	public void setEndArrowWidth(StrokeArrowWidth endArrowWidth) {
		this.endArrowWidth = endArrowWidth;
	}
	
	public StrokeEndCapType getEndCap() {
		return endCap;
	}
	
	public void setEndCap(StrokeEndCapType endCap) {
		this.endCap = endCap;
	}
	
	public ExtensionHandlingBehavior getExtensionHandlingBehavior() {
		return extensionHandlingBehavior;
	}
	
	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior) {
		this.extensionHandlingBehavior = extensionHandlingBehavior;
	}
	
	public FillType getFillType() {
		return fillType;
	}
	
	public void setFillType(FillType fillType) {
		this.fillType = fillType;
	}
	
	public boolean isForceDash() {
		return forceDash;
	}
	
	public void setForceDash(boolean forceDash) {
		this.forceDash = forceDash;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public boolean isImageAlignment() {
		return imageAlignment;
	}
	
	public void setImageAlignment(boolean imageAlignment) {
		this.imageAlignment = imageAlignment;
	}
	
	public ImageAspect getImageAspectRatio() {
		return imageAspectRatio;
	}
	
	public void setImageAspectRatio(ImageAspect imageAspectRatio) {
		this.imageAspectRatio = imageAspectRatio;
	}
	
	public String getImageSize() {
		return imageSize;
	}
	
	public void setImageSize(String imageSize) {
		this.imageSize = imageSize;
	}
	
	public boolean isInsetBorderFromPath() {
		return insetBorderFromPath;
	}
	
	public void setInsetBorderFromPath(boolean insetBorderFromPath) {
		this.insetBorderFromPath = insetBorderFromPath;
	}
	
	public StrokeJoinStyle getJoinStyle() {
		return joinStyle;
	}
	
	public void setJoinStyle(StrokeJoinStyle joinStyle) {
		this.joinStyle = joinStyle;
	}
	
	public StrokeLineStyle getLineStyle() {
		return lineStyle;
	}
	
	public void setLineStyle(StrokeLineStyle lineStyle) {
		this.lineStyle = lineStyle;
	}
	
	public double getMiterLimit() {
		return miterLimit;
	}
	
	/**
	 * Accepts any double, negatives included; setting -1 restores the unset marker.
	 */
	public void setMiterLimit(double miterLimit) {
		this.miterLimit = miterLimit;
	}
	
	public boolean isDisplay() {
		return display;
	}
	
	public void setDisplay(boolean display) {
		this.display = display;
	}
	
	public String getOpacity() {
		return opacity;
	}
	
	public void setOpacity(String opacity) {
		this.opacity = opacity;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public StrokeArrowType getStartArrow() {
		return startArrow;
	}
	
	public void setStartArrow(StrokeArrowType startArrow) {
		this.startArrow = startArrow;
	}
	
	public StrokeArrowLength getStartArrowLength() {
		return startArrowLength;
	}
	
	public void setStartArrowLength(StrokeArrowLength startArrowLength) {
		this.startArrowLength = startArrowLength;
	}
	
	public StrokeArrowWidth getStartArrowWidth() {
		return startArrowWidth;
	}
	
	public void setStartArrowWidth(StrokeArrowWidth startArrowWidth) {
		this.startArrowWidth = startArrowWidth;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * The weight is kept as text, so its units or format are not interpreted here.
	 */
	public String getWeight() {
		return weight;
	}
	
	public void setWeight(String weight) {
		this.weight = weight;
	}
	
	/**
	 * Declared with a StrokeChild return type, so each concrete subclass must supply its own copy.
	 * A subclass may narrow the return type to itself.
	 */
	public abstract StrokeChild clone();
}
