/*
 * Models a VML stroke element: a constructor reads its attributes and up to five nested
 * side-stroke children from a stream reader into fields, the accessors expose them, and toString
 * writes them back as markup. The reading constructor expects the reader to sit on the stroke
 * start element, because attributes are taken from the current event before the loop advances.
 * Unset values are marked by null strings, false booleans, NONE constants and a miter limit of -1.
 * toString writes an attribute only when its field differs from that marker. clone copies every
 * field and replaces each present child with that child's own clone().
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are mutable, and once parsing ends they keep no reference to the reader.
 */
public class Stroke implements IShapeElement, IVmlElement {
	/**
	 * String attributes stay null when absent. An attribute present with an empty value is stored
	 * as an empty string, and toString still writes it because only null suppresses a string
	 * attribute.
	 */
	private String alternateImageReferenceLocation;
	private String color;
	private String alternatePatternColor;
	private String dashPattern;
	/**
	 * Enum fields start at NONE, which toString treats as absent; a parsed attribute replaces the
	 * default only when its raw value is non-empty.
	 */
	private StrokeArrowType endArrow = StrokeArrowType.NONE;
	private StrokeArrowLength endArrowLength = StrokeArrowLength.NONE;
	private StrokeArrowWidth endArrowWidth = StrokeArrowWidth.NONE;
	private StrokeEndCapType endCap = StrokeEndCapType.NONE;
	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	private FillType fillType = FillType.NONE;
	/**
	 * Boolean flags default to false and are written only as "t" when true, so a parsed false
	 * value and a missing attribute give the same output.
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
	 * -1 marks an unset miter limit. toString writes it only when greater than -1, so -1 or -2 is
	 * never emitted, while -0.5 would be.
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
	/**
	 * Optional nested side strokes, null when the matching child element is absent. A repeated
	 * child element overwrites the earlier one.
	 */
	private TextBoxBottomStroke bottom;
	private TextBoxInteriorStroke interior;
	private TextBoxLeftStroke left;
	private TextBoxRightStroke right;
	private TextBoxTopStroke top;
	
	/**
	 * Creates a stroke with every attribute unset and no children; clone starts from this state.
	 */
	public Stroke()
	{
		
	}
	
	/**
	 * Reader errors propagate as XMLStreamException, and a non-numeric miterlimit fails with
	 * NumberFormatException from Double.parseDouble.
	 */
	public Stroke(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseElement(reader);
    }
	
	/**
	 * Reads all attributes first, while the current event is still the stroke start element, then
	 * walks events until the vml stroke end element. On return the reader rests on that end
	 * element, and the caller advances past it.
	 */
	private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
    {
        alternateImageReferenceLocation = reader.get().getAttributeValue(null,"althref");
        color = reader.get().getAttributeValue(null,"color");
        alternatePatternColor = reader.get().getAttributeValue(null,"color2");
        dashPattern = reader.get().getAttributeValue(null,"dashstyle");
        // href is looked up in the office namespace and ext below in the vml namespace; every
        // other attribute is read with no namespace.
        imageUrl = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office","href");
        imageSize = reader.get().getAttributeValue(null,"imagesize");
        opacity = reader.get().getAttributeValue(null,"opacity");
        source = reader.get().getAttributeValue(null,"src");
        title = reader.get().getAttributeValue(null,"title");
        weight = reader.get().getAttributeValue(null,"weight");

        // Typed attributes are read as raw strings first, so that absent (null) and empty values
        // can be skipped and the field keeps its default.
        String endArrowValue = reader.get().getAttributeValue(null,"endarrow");
        String endArrowLengthValue = reader.get().getAttributeValue(null,"endarrowlength");
        String endArrowWidthValue = reader.get().getAttributeValue(null,"endarrowwidth");
        String endCapValue = reader.get().getAttributeValue(null,"endcap");
        String extensionValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml","ext");
        String fillTypeValue = reader.get().getAttributeValue(null,"filltype");
        String forceDashValue = reader.get().getAttributeValue(null,"forcedash");
        String imageAlignValue = reader.get().getAttributeValue(null,"imagealignshape");
        String imageAspectValue = reader.get().getAttributeValue(null,"imageaspect");
        String insetPenValue = reader.get().getAttributeValue(null,"insetpen");
        String joinStyleValue = reader.get().getAttributeValue(null,"joinstyle");
        String lineStyleValue = reader.get().getAttributeValue(null,"linestyle");
        String miterLimitValue = reader.get().getAttributeValue(null,"miterlimit");
        String displayValue = reader.get().getAttributeValue(null,"on");
        String startArrowValue = reader.get().getAttributeValue(null,"startarrow");
        String startArrowLengthValue = reader.get().getAttributeValue(null,"startarrowlength");
        String startArrowWidthValue = reader.get().getAttributeValue(null,"startarrowwidth");

        // Each typed attribute is converted only when non-empty; otherwise its NONE, false or -1
        // default stays in place.
        if (endArrowValue != null && endArrowValue.length() > 0)
        {
            endArrow = VmlValueConverter.parseStrokeArrowType(endArrowValue);
        }

        if (endArrowLengthValue != null && endArrowLengthValue.length() > 0)
        {
            endArrowLength = VmlValueConverter.parseStrokeArrowLength(endArrowLengthValue);
        }

        if (endArrowWidthValue != null && endArrowWidthValue.length() > 0)
        {
            endArrowWidth = VmlValueConverter.parseStrokeArrowWidth(endArrowWidthValue);
        }

        if (endCapValue != null && endCapValue.length() > 0)
        {
            endCap = VmlValueConverter.parseStrokeEndCapType(endCapValue);
        }

        if (extensionValue != null && extensionValue.length() > 0)
        {
            extensionHandlingBehavior = VmlValueConverter.parseExtensionHandlingBehavior(extensionValue);
        }

        if (fillTypeValue != null && fillTypeValue.length() > 0)
        {
            fillType = VmlValueConverter.parseFillType(fillTypeValue);
        }

        if (forceDashValue != null && forceDashValue.length() > 0)
        {
            forceDash = VmlValueConverter.parseBoolean(forceDashValue);
        }

        if (imageAlignValue != null && imageAlignValue.length() > 0)
        {
            imageAlignment = VmlValueConverter.parseBoolean(imageAlignValue);
        }

        if (imageAspectValue != null && imageAspectValue.length() > 0)
        {
            imageAspectRatio = VmlValueConverter.parseImageAspect(imageAspectValue);
        }

        if (insetPenValue != null && insetPenValue.length() > 0)
        {
            insetBorderFromPath = VmlValueConverter.parseBoolean(insetPenValue);
        }

        if (joinStyleValue != null && joinStyleValue.length() > 0)
        {
            joinStyle = VmlValueConverter.parseStrokeJoinStyle(joinStyleValue);
        }

        if (lineStyleValue != null && lineStyleValue.length() > 0)
        {
            lineStyle = VmlValueConverter.parseStrokeLineStyle(lineStyleValue);
        }

        if (miterLimitValue != null && miterLimitValue.length() > 0)
        {
            // For example, miterlimit="8" stores 8.0.
            miterLimit = Double.parseDouble(miterLimitValue);
        }

        if (displayValue != null && displayValue.length() > 0)
        {
            display = VmlValueConverter.parseBoolean(displayValue);
        }

        if (startArrowValue != null && startArrowValue.length() > 0)
        {
            startArrow = VmlValueConverter.parseStrokeArrowType(startArrowValue);
        }

        if (startArrowLengthValue != null && startArrowLengthValue.length() > 0)
        {
            startArrowLength = VmlValueConverter.parseStrokeArrowLength(startArrowLengthValue);
        }

        if (startArrowWidthValue != null && startArrowWidthValue.length() > 0)
        {
            startArrowWidth = VmlValueConverter.parseStrokeArrowWidth(startArrowWidthValue);
        }

        // On the first pass the current event is the stroke start element itself. It matches no
        // child branch and is not an end element, so the reader simply advances. If the next event
        // is the stroke end element, the loop ends on the second pass.
        while (true)
        {
            // Children are recognised only in the office namespace. Each child constructor
            // receives the same reader while it sits on the child start element.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                bottom = new TextBoxBottomStroke(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                // The column element fills the interior field.
                interior = new TextBoxInteriorStroke(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                left = new TextBoxLeftStroke(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                right = new TextBoxRightStroke(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                top = new TextBoxTopStroke(reader);
            }

            // The end check runs after the child checks on every pass. Only an end element named
            // stroke in the vml namespace stops the loop, so end elements of children or of other
            // namespaces are passed over.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                break;
            }

            // Advances one event; without this the loop would re-examine the same event forever.
            reader.get().next();
        }
    }
	
	/**
	 * Returns a new empty list on each call, so a stroke contributes no content elements, and
	 * changes to the list do not affect it.
	 */
	public List<IContentElement> getContentElements()
	{
        return new ArrayList<IContentElement>();
    }
	
	/**
	 * Attribute fields are assigned directly, sharing the same String and enum references. clone()
	 * is called on each non-null child, and absent children stay null in the copy.
	 */
	public Stroke clone()
	{
		Stroke stroke = new Stroke();
		stroke.alternateImageReferenceLocation = this.alternateImageReferenceLocation;
		stroke.alternatePatternColor = this.alternatePatternColor;
		
		if (this.bottom != null)
		{
			stroke.bottom = this.bottom.clone();
		}
		
		stroke.color = this.color;
		stroke.dashPattern = this.dashPattern;
		stroke.display = this.display;
		stroke.endArrow = this.endArrow;
		stroke.endArrowLength = this.endArrowLength;
		stroke.endArrowWidth = this.endArrowWidth;
		stroke.endCap = this.endCap;
		stroke.extensionHandlingBehavior = this.extensionHandlingBehavior;
		stroke.fillType = this.fillType;
		stroke.forceDash = this.forceDash;
		stroke.imageAlignment = this.imageAlignment;
		stroke.imageAspectRatio = this.imageAspectRatio;
		stroke.imageSize = this.imageSize;
		stroke.imageUrl = this.imageUrl;
		stroke.insetBorderFromPath = this.insetBorderFromPath;
		
		if (this.interior != null)
		{
			stroke.interior = this.interior.clone();
		}
		
		stroke.joinStyle = this.joinStyle;
		
		if (this.left != null)
		{
			stroke.left = this.left.clone();
		}
		
		stroke.lineStyle = this.lineStyle;
		stroke.miterLimit = this.miterLimit;
		stroke.opacity = this.opacity;
		
		if (this.right != null)
		{
			stroke.right = this.right.clone();
		}
		
		stroke.source = this.source;
		stroke.startArrow = this.startArrow;
		stroke.startArrowLength = this.startArrowLength;
		stroke.startArrowWidth = this.startArrowWidth;
		stroke.title = this.title;
		
		if (this.top != null)
		{
			stroke.top = this.top.clone();
		}
		
		stroke.weight = this.weight;
		
		return stroke;
	}
	
    /**
     * Builds the attribute text first and wraps it in the opening tag afterwards, because the tag
     * name must precede attributes that are added conditionally. Attributes come out in a fixed
     * order unrelated to input order. For example, a stroke with only display and
     * insetBorderFromPath set yields <v:stroke on="t" insetpen="t"></v:stroke>.
     */
    public String toString()
    {
        String elementText = "";

        if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
        {
            elementText += " v:ext=\"" + VmlValueConverter.formatExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
        }

        // Only true is written; false values are omitted rather than written as "f".
        if (display)
        {
            elementText += " on=\"t\"";
        }

        // String values pass through Util.encodeEscapeCharacters before quoting, while enum values
        // come from the VmlValueConverter formatters.
        if (weight != null)
        {
            elementText += " weight=\"" + Util.encodeEscapeCharacters(weight) + "\"";
        }

        if (color != null)
        {
            elementText += " color=\"" + Util.encodeEscapeCharacters(color) + "\"";
        }

        if (alternatePatternColor != null)
        {
            elementText += " color2=\"" + Util.encodeEscapeCharacters(alternatePatternColor) + "\"";
        }

        if (opacity != null)
        {
            elementText += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
        }

        if (lineStyle != StrokeLineStyle.NONE)
        {
            elementText += " linestyle=\"" + VmlValueConverter.formatStrokeLineStyle(lineStyle) + "\"";
        }

        // Double.toString gives a decimal form, so a parsed 8 is written back as 8.0.
        if (miterLimit > -1)
        {
            elementText += " miterlimit=\"" + Double.toString(miterLimit) + "\"";
        }

        if (joinStyle != StrokeJoinStyle.NONE)
        {
            elementText += " joinstyle=\"" + VmlValueConverter.formatStrokeJoinStyle(joinStyle) + "\"";
        }

        if (endCap != StrokeEndCapType.NONE)
        {
            elementText += " endcap=\"" + VmlValueConverter.formatStrokeEndCapType(endCap) + "\"";
        }

        if (dashPattern != null)
        {
            elementText += " dashstyle=\"" + Util.encodeEscapeCharacters(dashPattern) + "\"";
        }

        if (insetBorderFromPath)
        {
            elementText += " insetpen=\"t\"";
        }

        if (fillType != FillType.NONE)
        {
            elementText += " filltype=\"" + VmlValueConverter.formatFillType(fillType) + "\"";
        }

        if (source != null)
        {
            elementText += " src=\"" + Util.encodeEscapeCharacters(source) + "\"";
        }

        if (imageAspectRatio != ImageAspect.NONE)
        {
            elementText += " imageaspect=\"" + VmlValueConverter.formatImageAspect(imageAspectRatio) + "\"";
        }

        if (imageSize != null)
        {
            elementText += " imagesize=\"" + Util.encodeEscapeCharacters(imageSize) + "\"";
        }

        if (imageAlignment)
        {
            elementText += " imagealignshape=\"t\"";
        }

        if (startArrow != StrokeArrowType.NONE)
        {
            elementText += " startarrow=\"" + VmlValueConverter.formatStrokeArrowType(startArrow) + "\"";
        }

        if (startArrowWidth != StrokeArrowWidth.NONE)
        {
            elementText += " startarrowwidth=\"" + VmlValueConverter.formatStrokeArrowWidth(startArrowWidth) + "\"";
        }

        if (startArrowLength != StrokeArrowLength.NONE)
        {
            elementText += " startarrowlength=\"" + VmlValueConverter.formatStrokeArrowLength(startArrowLength) + "\"";
        }

        if (endArrow != StrokeArrowType.NONE)
        {
            elementText += " endarrow=\"" + VmlValueConverter.formatStrokeArrowType(endArrow) + "\"";
        }

        if (endArrowWidth != StrokeArrowWidth.NONE)
        {
            elementText += " endarrowwidth=\"" + VmlValueConverter.formatStrokeArrowWidth(endArrowWidth) + "\"";
        }

        if (endArrowLength != StrokeArrowLength.NONE)
        {
            elementText += " endarrowlength=\"" + VmlValueConverter.formatStrokeArrowLength(endArrowLength) + "\"";
        }

        // The o: and v: prefixes are written literally. The surrounding markup must bind them to
        // the office and vml namespaces for the namespace lookups in parseElement to find href and
        // ext again.
        if (imageUrl != null)
        {
            elementText += " o:href=\"" + Util.encodeEscapeCharacters(imageUrl) + "\"";
        }

        if (alternateImageReferenceLocation != null)
        {
            elementText += " althref=\"" + Util.encodeEscapeCharacters(alternateImageReferenceLocation) + "\"";
        }

        if (title != null)
        {
            elementText += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
        }

        if (forceDash)
        {
            elementText += " forcedash=\"t\"";
        }

        // A separate end tag is used even without children, so an empty stroke prints
        // <v:stroke></v:stroke>.
        elementText = "<v:stroke" + elementText + ">";
        
        // Children are written in the order left, top, right, bottom, interior, regardless of
        // their order in the input.
        if (left != null)
        {
            elementText += left.toString();
        }

        if (top != null)
        {
            elementText += top.toString();
        }

        if (right != null)
        {
            elementText += right.toString();
        }

        if (bottom != null)
        {
            elementText += bottom.toString();
        }

        if (interior != null)
        {
            elementText += interior.toString();
        }

        elementText += "</v:stroke>";

        return elementText;
    }

	public TextBoxBottomStroke getBottom() {
		return bottom;
	}

	/**
	 * Setting a child to null drops it from toString output and from clones.
	 */
	public void setBottom(TextBoxBottomStroke bottom) {
		this.bottom = bottom;
	}

	public TextBoxInteriorStroke getInterior() {
		return interior;
	}

	public void setInterior(TextBoxInteriorStroke interior) {
		this.interior = interior;
	}

	public TextBoxLeftStroke getLeft() {
		return left;
	}

	public void setLeft(TextBoxLeftStroke left) {
		this.left = left;
	}

	public TextBoxRightStroke getRight() {
		return right;
	}

	public void setRight(TextBoxRightStroke right) {
		this.right = right;
	}

	public TextBoxTopStroke getTop() {
		return top;
	}

	public void setTop(TextBoxTopStroke top) {
		this.top = top;
	}

	public String getAlternateImageReferenceLocation() {
		return alternateImageReferenceLocation;
	}

	/**
	 * String setters accept null to remove the attribute from output. Nothing is checked or
	 * escaped here; escaping happens in toString.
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

	/**
	 * Enum setters store the value as given; NONE removes the attribute from output.
	 */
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
	 * Any value of -1 or below suppresses the miterlimit attribute in toString.
	 */
	public void setMiterLimit(double miterLimit) {
		this.miterLimit = miterLimit;
	}

	public boolean isDisplay() {
		return display;
	}

	/**
	 * Maps to the on attribute, which is written only when true.
	 */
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

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

}
