package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fill element
 */
public class Fill implements IShapeElement, IVmlElement {

	private byte[] imageData;
	private String imageFileName;
	private boolean alignImageWithShape;
	private String alternateImageReferenceLocation;
	private String primaryColor;
	private String secondaryColor;
	private String intermediateColors;
	private boolean detectMouseClick;
	private String focus;
	private String focusPosition;
	private String focusSize;
	private String hyperlinkTarget;
	private String id;
	private String relationshipId;
	private boolean display;
	private String primaryColorOpacity;
	private String secondaryColorOpacity;
	private String origin;
	private String position;
	private boolean recolor;
	private String relId;
	private boolean rotate;
	private String size;
	private String source;
	private String title;
	/**
	 * -1 is the "unset" marker: toString writes the angle only when it is greater than -1, so an
	 * angle of -1 or below is never written out.
	 */
	private double gradientAngle = -1d;
	/**
	 * NONE means the attribute is absent; toString skips it, and readElement keeps NONE when the
	 * attribute is missing or empty.
	 */
	private ImageAspect imageAspectRatio = ImageAspect.NONE;
	private FillMethod method = FillMethod.NONE;
	private FillType type = FillType.NONE;

	/**
	 * Create a new Fill object
	 */
	public Fill() {

	}

	/**
	 * Expects the reader to sit on the start of a v:fill element; on return it sits on the
	 * matching end element.
	 */
	public Fill(InternalXMLStreamReader reader) throws XMLStreamException {
		readElement(reader);
	}

	/**
	 * Reads every attribute first, while the reader is still on the start element, and then skips
	 * forward to the closing v:fill tag. Empty attribute values leave the field at its default.
	 */
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException {
		// Attributes in the "o:" office namespace are read with that namespace URI, and the others
		// with no namespace; toString writes the same split back as "o:" prefixes or bare names.
		this.alternateImageReferenceLocation = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "althref");
		this.primaryColor = reader.get().getAttributeValue(null, "color");
		this.secondaryColor = reader.get().getAttributeValue(null, "color2");
		this.intermediateColors = reader.get().getAttributeValue(null, "colors");
		this.focus = reader.get().getAttributeValue(null, "focus");
		this.focusPosition = reader.get().getAttributeValue(null, "focusposition");
		this.focusSize = reader.get().getAttributeValue(null, "focussize");
		this.hyperlinkTarget = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "href");
		this.id = reader.get().getAttributeValue(null, "id");
		this.relationshipId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.primaryColorOpacity = reader.get().getAttributeValue(null, "opacity");
		this.secondaryColorOpacity = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "opacity2");
		this.origin = reader.get().getAttributeValue(null, "origin");
		this.position = reader.get().getAttributeValue(null, "position");
		this.relId = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "relid");
		this.size = reader.get().getAttributeValue(null, "size");
		this.source = reader.get().getAttributeValue(null, "src");
		this.title = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "title");
		String align = reader.get().getAttributeValue(null, "alignshape");
		String angle = reader.get().getAttributeValue(null, "angle");
		String aspect = reader.get().getAttributeValue(null, "aspect");
		String detectMouseClick = reader.get().getAttributeValue(null, "detectmouseclick");
		String meth = reader.get().getAttributeValue(null, "method");
		String on = reader.get().getAttributeValue(null, "on");
		String recolor = reader.get().getAttributeValue(null, "recolor");
		String rotate = reader.get().getAttributeValue(null, "rotate");
		String type = reader.get().getAttributeValue(null, "type");
		
		if (align != null && align.length() > 0) {
			this.alignImageWithShape = VmlValueConverter.parseBoolean(align);
		}
		
		if (angle != null && angle.length() > 0) {
			// Double.parseDouble throws NumberFormatException on a value that is not numeric, and
			// that aborts reading the whole element.
			this.gradientAngle = Double.parseDouble(angle);
		}
		
		if (aspect != null && aspect.length() > 0) {
			this.imageAspectRatio = VmlValueConverter.parseImageAspect(aspect);
		}

		if (detectMouseClick != null && detectMouseClick.length() > 0) {
			this.detectMouseClick = VmlValueConverter.parseBoolean(detectMouseClick);
		}
		
		if (meth != null && meth.length() > 0) {
			// Only the four exact, case-sensitive strings are recognised; any other value, such as
			// "Linear", becomes NONE and is then dropped on output.
			this.method = meth != null && meth.equals("any") ? FillMethod.ANY : meth != null && meth.equals("linear") ? FillMethod.LINEAR : meth != null && meth.equals("linear sigma") ?
					FillMethod.LINEAR_SIGMA : meth != null && meth.equals("sigma") ? FillMethod.SIGMA : FillMethod.NONE;
		}
		
		if (on != null && on.length() > 0) {
			this.display = VmlValueConverter.parseBoolean(on);
		}
		
		if (recolor != null && recolor.length() > 0) {
			this.recolor = VmlValueConverter.parseBoolean(recolor);
		}
		
		if (rotate != null && rotate.length() > 0) {
			this.rotate = VmlValueConverter.parseBoolean(rotate);
		}
		
		if (type != null && type.length() > 0) {
			this.type = VmlValueConverter.parseFillType(type);
		}
		
		// Resolves r:id against the part's relationships to load the image bytes. If either the
		// relationship table or the item is missing, imageData stays null and the id is kept only
		// as text.
		if (relationshipId != null && reader.getRelationship() != null) {
			RelationshipItem relationshipItem = reader.getRelationship().getItems().get(relationshipId);
			if(relationshipItem != null) {
				SharedOfficeDocument document = SharedOfficeDocument.getInstance();
				// The target is resolved relative to the main document folder, so a target of
				// "media/image1.png" is looked up as "<folder>/media/image1.png".
				imageData = document.getOfficeDocument().getInputFileTable().get(document.getOfficeDocument().getMainDocumentFolderName() + "/" + relationshipItem.getTarget());
				int index = relationshipItem.getTarget().lastIndexOf("/");
				// Keeps only the last path segment; for example "media/image1.png" gives
				// "image1.png". lastIndexOf returns -1 when there is no slash, so the whole target
				// is kept.
				imageFileName = relationshipItem.getTarget().substring(index + 1);
			}
		}
		
		// Skips any child content until the matching end tag in the VML namespace. A nested o:fill
		// end tag does not stop the loop, because its namespace differs.
		while (true) {
			if (reader.get().isEndElement()) {
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
					if (reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
						break;
					}
				}
			}

			reader.get().next();
		}
	}
	
	/**
	 * Get the child IContentElement elements
	 * @return List of IContentElement objects
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	/**
	 * Get the deep clone of the Fill
	 * @return Fill object that is a copy of this instance
	 */
	@Override
	public Fill clone() {
		// Strings and enum values are shared between the copies, while the image byte array is
		// copied so the clone owns its own buffer.
		Fill fill = new Fill();

		fill.alignImageWithShape = this.alignImageWithShape;
		fill.alternateImageReferenceLocation = this.alternateImageReferenceLocation;
		fill.detectMouseClick = this.detectMouseClick;
		fill.display = this.display;
		fill.focus = this.focus;
		fill.focusPosition = this.focusPosition;
		fill.focusSize = this.focusSize;
		fill.gradientAngle = this.gradientAngle;
		fill.hyperlinkTarget = this.hyperlinkTarget;
		fill.id = this.id;
		fill.imageAspectRatio = this.imageAspectRatio;
		
		if(this.imageData != null)
		{
			fill.imageData = new byte[this.imageData.length];
			System.arraycopy(this.imageData, 0, fill.imageData, 0, this.imageData.length);
		}
		
		fill.imageFileName = this.imageFileName;
		fill.relId = this.relId;
		fill.intermediateColors = this.intermediateColors;
		fill.method = this.method;
		fill.origin = this.origin;
		fill.position = this.position;
		fill.primaryColor = this.primaryColor;
		fill.primaryColorOpacity = this.primaryColorOpacity;
		fill.recolor = this.recolor;
		fill.relationshipId = this.relationshipId;
		fill.rotate = this.rotate;
		fill.secondaryColor = this.secondaryColor;
		fill.secondaryColorOpacity = this.secondaryColorOpacity;
		fill.size = this.size;
		fill.source = this.source;
		fill.title = this.title;
		fill.type = this.type;

		return fill;
	}
	
	/**
	 * Has a side effect: when image bytes are present, it registers the image with SharedObjects
	 * and overwrites relationshipId with the id returned, so the r:id written always refers to the
	 * newly added image.
	 */
	@Override
	public String toString() {
		String namespaces = "";

		if (this.imageData != null && this.imageData.length > 0) {
			// The image is always placed under "media/" with the stored file name, whatever the
			// original target folder was.
			String fileName = Util.replaceFileNameEscapeCharacters("media/" + this.imageFileName);

			SharedObjects document = SharedObjects.getInstance();
			RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", fileName);
			// The proposed id is based on the array's identity hash, not on its content. The id
			// actually used is the one that addImage returns.
			relationshipItem.setID("rId" + imageData.hashCode());
			relationshipId = document.addImage(relationshipItem, imageData);
		}

		StringBuilder builder = new StringBuilder(namespaces);
		
		if (this.type != FillType.NONE) {
			builder.append(" type=\"");
			builder.append(VmlValueConverter.formatFillType(this.type));
			builder.append("\"");
		}
		
		if (this.display == true) {
			builder.append(" on=\"t\"");
		}
		
		if (this.primaryColor != null) {
			builder.append(" color=\"");
			builder.append(Util.encodeEscapeCharacters(this.primaryColor));
			builder.append("\"");
		}
		
		if(this.primaryColorOpacity != null) {
			builder.append(" opacity=\"");
			builder.append(Util.encodeEscapeCharacters(this.primaryColorOpacity));
			builder.append("\"");
		}
		
		if(this.secondaryColor != null) {
			builder.append(" color2=\"");
			builder.append(Util.encodeEscapeCharacters(this.secondaryColor));
			builder.append("\"");
		}
		
		if(this.source != null) {
			builder.append(" src=\"");
			builder.append(Util.encodeEscapeCharacters(this.source));
			builder.append("\"");
		}
		
		if(this.hyperlinkTarget != null) {
			builder.append(" o:href=\"");
			builder.append(Util.encodeEscapeCharacters(this.hyperlinkTarget));
			builder.append("\"");
		}
		
		if(this.alternateImageReferenceLocation != null) {
			builder.append(" o:althref=\"");
			builder.append(Util.encodeEscapeCharacters(this.alternateImageReferenceLocation));
			builder.append("\"");
		}
		
		if(this.size != null) {
			builder.append(" size=\"");
			builder.append(Util.encodeEscapeCharacters(this.size));
			builder.append("\"");
		}
		
		if(this.origin != null) {
			builder.append(" origin=\"");
			builder.append(Util.encodeEscapeCharacters(this.origin));
			builder.append("\"");
		}
		
		if(this.position != null) {
			builder.append(" position=\"");
			builder.append(Util.encodeEscapeCharacters(this.position));
			builder.append("\"");
		}
		
		if(this.imageAspectRatio != ImageAspect.NONE) {
			builder.append(" aspect=\"");
			builder.append(VmlValueConverter.formatImageAspect(this.imageAspectRatio));
			builder.append("\"");
		}
		
		if(this.intermediateColors != null) {
			builder.append(" colors=\"");
			builder.append(Util.encodeEscapeCharacters(this.intermediateColors));
			builder.append("\"");
		}
		
		// The check is a strict comparison, so an angle of exactly -1 is treated as unset.
		if(this.gradientAngle > -1d) {
			builder.append(" angle=\"");
			builder.append(Double.toString(this.gradientAngle));
			builder.append("\"");
		}
		
		if(this.alignImageWithShape == true) {
			builder.append(" alignshape=\"t\"");
		}
		
		if(this.focus != null) {
			builder.append(" focus=\"");
			builder.append(Util.encodeEscapeCharacters(this.focus));
			builder.append("\"");
		}
		
		if(this.focusSize != null) {
			builder.append(" focussize=\"");
			builder.append(Util.encodeEscapeCharacters(this.focusSize));
			builder.append("\"");
		}
		
		if(this.focusPosition != null) {
			builder.append(" focusposition=\"");
			builder.append(Util.encodeEscapeCharacters(this.focusPosition));
			builder.append("\"");
		}
		
		if(this.method != FillMethod.NONE) {
			builder.append(" method=\"");
			// The final "none" fallback is never reached here, because NONE is excluded by the
			// enclosing condition.
			builder.append(this.method == FillMethod.ANY ? "any" : this.method == FillMethod.LINEAR ? "linear" : this.method == FillMethod.LINEAR_SIGMA ? "linear sigma" : this.method ==
					FillMethod.SIGMA ? "sigma" : "none");
			builder.append("\"");
		}
		
		if(this.detectMouseClick == true) {
			builder.append(" o:detectmouseclick=\"t\"");
		}
		
		if(this.title != null) {
			builder.append(" o:title=\"");
			builder.append(Util.encodeEscapeCharacters(this.title));
			builder.append("\"");
		}
		
		if(this.secondaryColorOpacity != null) {
			builder.append(" o:opacity2=\"");
			builder.append(Util.encodeEscapeCharacters(this.secondaryColorOpacity));
			builder.append("\"");
		}
		
		if(this.recolor) {
			builder.append(" recolor=\"t\"");
		}
		
		if(this.rotate) {
			builder.append(" rotate=\"t\"");
		}
		
		if(this.relationshipId != null) {
			builder.append(" r:id=\"");
			builder.append(Util.encodeEscapeCharacters(this.relationshipId));
			builder.append("\"");
		}
		
		// relId is appended after the builder is turned into a string, so it always comes last in
		// the output, after r:id.
		String attributes = builder.toString();

		if(this.relId != null) {
			// This is read from the "o:" namespace ("relid") but written back with an "r:" prefix.
			attributes += " r:relid=\"" + Util.encodeEscapeCharacters(this.relId) + "\"";
		}

		return "<v:fill" + attributes + "/>";
	}

	/**
	 * Determine if the fill aligns with the related shape
	 * @return true if the fill aligns with the related shape; otherwise false
	 */
	public boolean isAlignImageWithShape() {
		return alignImageWithShape;
	}

	/**
	 * Determine if the fill aligns with the related shape
	 * @param alignImageWithShape true if the fill aligns with the related shape; otherwise false
	 */
	public void setAlignImageWithShape(boolean alignImageWithShape) {
		this.alignImageWithShape = alignImageWithShape;
	}

	/**
	 * Get the alternateImageReferenceLocation property
	 * @return String that contains the alternateImageReferenceLocation property
	 */
	public String getAlternateImageReferenceLocation() {
		return alternateImageReferenceLocation;
	}

	/**
	 * Set the alternateImageReferenceLocation property
	 * @param alternateImageReferenceLocation String that contains the alternateImageReferenceLocation property
	 */
	public void setAlternateImageReferenceLocation(String alternateImageReferenceLocation) {
		this.alternateImageReferenceLocation = alternateImageReferenceLocation;
	}

	/**
	 * Get the gradient angle
	 * @return double value in degrees
	 */
	public double getGradientAngle() {
		return gradientAngle;
	}

	/**
	 * Set the gradient angle
	 * @param gradientAngle double value in degrees
	 */
	public void setGradientAngle(double gradientAngle) {
		this.gradientAngle = gradientAngle;
	}

	/**
	 * Get the image aspect ratio
	 * @return ImageAspect object that specifies the image aspect ratio
	 */
	public ImageAspect getImageAspectRatio() {
		return imageAspectRatio;
	}

	/**
	 * Set the image aspect ratio
	 * @param imageAspectRatio ImageAspect object that specifies the image aspect ratio
	 */
	public void setImageAspectRatio(ImageAspect imageAspectRatio) {
		this.imageAspectRatio = imageAspectRatio;
	}

	/**
	 * Get the primary color
	 * @return String value that specifies the primary color for the fill
	 */
	public String getPrimaryColor() {
		return primaryColor;
	}

	/**
	 * Set the primary color
	 * @param primaryColor String value that specifies the primary color for the fill
	 */
	public void setPrimaryColor(String primaryColor) {
		this.primaryColor = primaryColor;
	}

	/**
	 * Get the secondary color
	 * @return String value that specifies the secondary color for the fill
	 */
	public String getSecondaryColor() {
		return secondaryColor;
	}

	/**
	 * Set the secondary color
	 * @param secondaryColor String value that specifies the secondary color for the fill
	 */
	public void setSecondaryColor(String secondaryColor) {
		this.secondaryColor = secondaryColor;
	}

	/**
	 * Get the intermediate colors
	 * @return String value that specifies the intermediate colors for the fill
	 */
	public String getIntermediateColors() {
		return intermediateColors;
	}

	/**
	 * Set the intermediate colors
	 * @param intermediateColors String value that specifies the intermediate colors for the fill
	 */
	public void setIntermediateColors(String intermediateColors) {
		this.intermediateColors = intermediateColors;
	}

	/**
	 * Get the detect mouse click value.  A true value indicates that mouse clicks override the open action of the VML object and perform a mouse click transition instead
	 * @return true if mouse clicks override the open action of the VML object and perform a mouse click transition instead; otherwise false
	 */
	public boolean isDetectMouseClick() {
		return detectMouseClick;
	}

	/**
	 * Set the detect mouse click value.  A true value indicates that mouse clicks override the open action of the VML object and perform a mouse click transition instead
	 * @param detectMouseClick  true if mouse clicks override the open action of the VML object and perform a mouse click transition instead; otherwise false
	 */
	public void setDetectMouseClick(boolean detectMouseClick) {
		this.detectMouseClick = detectMouseClick;
	}

	/**
	 * Get the focus
	 * @return String value that specifies the focus of the gradient
	 */
	public String getFocus() {
		return focus;
	}

	/**
	 * Set the focus
	 * @param focus String value that specifies the focus of the gradient
	 */
	public void setFocus(String focus) {
		this.focus = focus;
	}

	/**
	 * Get the focus position
	 * @return String value that specifies the position of the focus of the gradient
	 */
	public String getFocusPosition() {
		return focusPosition;
	}

	/**
	 * Set the focus position
	 * @param focusPosition String value that specifies the position of the focus of the gradient
	 */
	public void setFocusPosition(String focusPosition) {
		this.focusPosition = focusPosition;
	}

	/**
	 * Get the focus size
	 * @return String value that specifies the size of the focus of the gradient
	 */
	public String getFocusSize() {
		return focusSize;
	}

	/**
	 * Set the focus size
	 * @param focusSize String value that specifies the size of the focus of the gradient
	 */
	public void setFocusSize(String focusSize) {
		this.focusSize = focusSize;
	}

	/**
	 * Get the hyperlink target
	 * @return String value that specifies the hyper-text link that shall be published when transforming from OOXML Markup Language to VML
	 */
	public String getHyperlinkTarget() {
		return hyperlinkTarget;
	}

	/**
	 * Set the hyperlink target
	 * @param hyperlinkTarget String value that specifies the hyper-text link that shall be published when transforming from OOXML Markup Language to VML
	 */
	public void setHyperlinkTarget(String hyperlinkTarget) {
		this.hyperlinkTarget = hyperlinkTarget;
	}

	/**
	 * Get the Id
	 * @return String that contains the Id
	 */
	public String getID() {
		return id;
	}

	/**
	 * Set the Id
	 * @param id String that contains the Id
	 */
	public void setID(String id) {
		this.id = id;
	}

	/**
	 * Get the method
	 * @return FillMethod object
	 */
	public FillMethod getMethod() {
		return method;
	}

	/**
	 * Set the method
	 * @param method FillMethod object
	 */
	public void setMethod(FillMethod method) {
		this.method = method;
	}

	/**
	 * Determine if the shape is displayed
	 * @return true if the shape is displayed; otherwise false
	 */
	public boolean isDisplay() {
		return display;
	}

	/**
	 * Set the display
	 * @param display true if the shape is displayed; otherwise false
	 */
	public void setDisplay(boolean display) {
		this.display = display;
	}

	/**
	 * Get the primary color opacity
	 * @return String value that specifies the opacity of the primary color
	 */
	public String getPrimaryColorOpacity() {
		return primaryColorOpacity;
	}

	/**
	 * Set the primary color opacity
	 * @param primaryColorOpacity String value that specifies the opacity of the primary color
	 */
	public void setPrimaryColorOpacity(String primaryColorOpacity) {
		this.primaryColorOpacity = primaryColorOpacity;
	}

	/**
	 * Get the secondary color opacity
	 * @return String value that specifies the opacity of the secondary color
	 */
	public String getSecondaryColorOpacity() {
		return secondaryColorOpacity;
	}

	/**
	 * Set the secondary color opacity
	 * @param secondaryColorOpacity String value that specifies the opacity of the secondary color
	 */
	public void setSecondaryColorOpacity(String secondaryColorOpacity) {
		this.secondaryColorOpacity = secondaryColorOpacity;
	}

	/**
	 * Get the origin
	 * @return String value that specifies the origin of the gradient fill
	 */
	public String getOrigin() {
		return origin;
	}

	/**
	 * Set the origin
	 * @param origin String value that specifies the origin of the gradient fill
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * Get the position
	 * @return String value that specifies how the center of the gradient fill shall be positioned within the shape bounding box of the gradient fill
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * Set the position
	 * @param position String value that specifies how the center of the gradient fill shall be positioned within the shape bounding box of the gradient fill
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * Determine if recolor is enabled
	 * @return true if recolor is enabled; otherwise false
	 */
	public boolean isRecolor() {
		return recolor;
	}

	/**
	 * Set the recolor
	 * @param recolor true if recolor is enabled; otherwise false
	 */
	public void setRecolor(boolean recolor) {
		this.recolor = recolor;
	}

	/**
	 * Determine if gradient is rotated
	 * @return true if gradient is rotated; otherwise false
	 */
	public boolean isRotate() {
		return rotate;
	}

	/**
	 * Set the rotate
	 * @param rotate true if gradient is rotated; otherwise false
	 */
	public void setRotate(boolean rotate) {
		this.rotate = rotate;
	}

	/**
	 * Get the size of the fill
	 * @return String value that specifies the size of the fill
	 */
	public String getSize() {
		return size;
	}

	/**
	 * Set the fill size
	 * @param size String value that specifies the size of the fill
	 */
	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Get the source
	 * @return String value that specifies the source of the fill image
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Set the source
	 * @param source String value that specifies the source of the fill image
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Get the title
	 * @return String that contains the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Set the title
	 * @param title String that contains the title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Get the type
	 * @return FillType object
	 */
	public FillType getType() {
		return type;
	}

	/**
	 * Set the type
	 * @param type FillType object
	 */
	public void setType(FillType type) {
		this.type = type;
	}
}
