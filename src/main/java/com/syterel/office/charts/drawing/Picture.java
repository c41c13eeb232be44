package com.syterel.office.charts.drawing;

import com.syterel.office.IPicture;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.AlphaBiLevelEffect;
import com.syterel.office.drawing.AlphaInverseEffect;
import com.syterel.office.drawing.AlphaModulateEffect;
import com.syterel.office.drawing.AlphaModulateFixedEffect;
import com.syterel.office.drawing.AlphaReplaceEffect;
import com.syterel.office.drawing.BiLevelEffect;
import com.syterel.office.drawing.Blip;
import com.syterel.office.drawing.BlipCompressionType;
import com.syterel.office.drawing.BlurEffect;
import com.syterel.office.drawing.ColorChangeEffect;
import com.syterel.office.drawing.DuotoneEffect;
import com.syterel.office.drawing.FillOverlayEffect;
import com.syterel.office.drawing.LuminanceEffect;
import com.syterel.office.drawing.PictureLocking;
import com.syterel.office.drawing.SolidColorReplacement;
import com.syterel.office.drawing.SourceRectangle;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Tile;
import com.syterel.office.drawing.TintEffect;
import com.syterel.xml.stream.XMLStreamException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents the image in a chart drawing.
 * 
 */

public class Picture implements IPicture, IAnchorElement, IGroupElement {

	/**
	 * Always non-null unless replaced by parsing. Every image accessor goes through
	 * blipFill.getBlip(), so the no-argument constructor leaves those accessors relying on
	 * whatever Blip a fresh BlipFill holds.
	 */
	private BlipFill blipFill = new BlipFill();
	private NonVisualPictureProperties nonVisualProperties = new NonVisualPictureProperties();
	private ShapeProperties shapeProperties = new ShapeProperties();
	/**
	 * Optional. It stays null unless a cdr:style element is read or set, and toString and clone
	 * both skip it when null.
	 */
	private ShapeStyle style;
	/**
	 * Written as fPublished="1" only when true. Parsing a cdr:pic never sets it, so a parsed
	 * picture always starts with this false.
	 */
	private boolean publish;
	/**
	 * Written as a macro attribute only when non-null. The cdr:pic parser never reads it, so a
	 * parsed picture keeps it null.
	 */
	private String macro;

	
	
	/**
	 * Creates new Picture.
	 */
	public Picture() {
		super();
	}

	/**
	 * Expects the reader positioned on the cdr:pic start element. Parsing stops on the matching
	 * cdr:pic end element, leaving the reader on that end tag.
	 */
	Picture(InternalXMLStreamReader reader) throws XMLStreamException {	
		readElements(reader);		
	}
	
	/**
	 * Creates new Picture.
	 * 
	 * @param filePath the file path
	 */
	public Picture(String filePath) throws IOException {		
		blipFill.setBlip(new Blip(filePath));
	}

	/**
	 * Creates new Picture.
	 * 
	 * @param fileName the file name
	 * @param stream the stream
	 */
	public Picture(String fileName, InputStream stream) throws IOException {
		blipFill.setBlip(new Blip(fileName, stream));
	}

	/**
	 * Creates new Picture.
	 * 
	 * @param fileName the file name
	 * @param buffer the buffer
	 */
	public Picture(String fileName, byte[] buffer) {
		blipFill.setBlip(new Blip(fileName, buffer));
	}

	/**
	 * Gets the input stream of content.
	 * 
	 * @return a InputStream object that contains image binary data
	 */
	@Override
	public InputStream getInputStream() {
		// Delegates to the Blip. A picture built with the no-argument constructor reports whatever
		// a fresh BlipFill's blip gives back.
		return blipFill.getBlip().getInputStream();
	}

	/**
	 * Loads an object from the specified file name.
	 * 
	 * @param filePath the file path
	 * @throws IOException there was a problem reading the underlying input stream
	 */
	public void load(String filePath) throws IOException {
		blipFill.getBlip().load(filePath);	
	}

	/**
	 * Loads an object from the specified input stream.
	 * 
	 * @param stream the stream
	 * @throws IOException there was a problem reading the underlying input stream
	 */
	public void load(String fileName, InputStream stream) throws IOException {
		blipFill.getBlip().load(fileName, stream);
	}

	/**
	 * Loads an object from the specified buffer. 
	 * 
	 * @param fileName the file name
	 * @param buffer the buffer
	 */
	public void load(String fileName, byte[] buffer) {
		blipFill.getBlip().load(fileName, buffer);
	}

	/**
	 * Saves the object to a file. If the specified file exists, the method overwrites existing file.
	 *
	 * @param filePath the file path
	 * @throws IOException there was a problem reading the underlying stream
	 */
	@Override
	public void save(String filePath) throws IOException {
		blipFill.getBlip().save(filePath);
	}

	/**
	 * Saves the object to a file.
	 *
	 * @param filePath the file path
	 * @param overwrite the overwrite
	 * @throws IOException there was a problem reading the underlying stream
	 */
	@Override
	public void save(String filePath, boolean overwrite) throws IOException {
		blipFill.getBlip().save(filePath, overwrite);
	}

	/**
	 * Saves the object to an output stream.
	 * 
	 * @param outputStream the output stream
	 * @throws IOException there was a problem reading the underlying stream
	 */
	@Override
	public void save(OutputStream outputStream) throws IOException {
		blipFill.getBlip().save(outputStream);
	}

	/**
	 * Walks the children of cdr:pic until the closing cdr:pic end element. Known children replace
	 * the default field values, and unknown elements are stepped over one event at a time. The
	 * attributes on cdr:pic itself are not read here. A missing child leaves the default object in
	 * place, so blipFill, nonVisualProperties and shapeProperties stay non-null after parsing.
	 */
	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// Both name and namespace are checked for null before the equals calls below, because
			// the reader can report events that have neither.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{				
				// The child readers are handed the same reader and consume their own subtree.
				// After they return, the end check below sees their closing tag, which is not
				// cdr:pic, so the loop advances past it.
				if (reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{
					blipFill = new BlipFill(reader);
				}
				else if (reader.get().getLocalName().equals("nvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{
					nonVisualProperties = new NonVisualPictureProperties(reader);
				}				
				else if (reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{					
					shapeProperties = new ShapeProperties(reader);
				}	
				else if (reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
				{					
					style = new ShapeStyle(reader);
				}
				else if (reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
					// Advances up to the a:extLst end tag, so the extension content is passed over
					// and none of it is read as part of the picture.
					while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						reader.get().next();
					}
				}
			}

			// Only the cdr:pic end tag ends the loop. If the input has no such tag, the loop keeps
			// calling next until the reader itself fails.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}
			else
			{
				// Every iteration that does not end the loop advances exactly one event. Child
				// parsers return on their own end tag, so this step moves past it.
				reader.get().next();//consume the last element
			}		
		}
	}
	
	/**
	 * Creates a new copy of the Picture.
	 * 
	 * @return the new Picture
	 */
	@Override
	public Picture clone() {
		Picture picture = new Picture();
		
		if (blipFill != null) {
			picture.blipFill = blipFill.copy();
		}
		
		picture.nonVisualProperties = nonVisualProperties.copy();
		picture.shapeProperties = shapeProperties.clone();
		
		if (style != null) {
			picture.style = style.clone();
		}
		
		picture.macro = macro;
		picture.publish = publish;
		
		return picture;
	}

	/**
	 * Serializes as cdr:pic with the cdr prefix and no namespace declaration, so the output is
	 * only well formed inside an element that declares cdr, such as relSizeAnchor. Children are
	 * written in the order nvPicPr, blipFill, spPr, style.
	 */
	@Override
	public String toString() {
		String value = "";

		if (macro != null) {
			value = " macro=\"" + Util.encodeEscapeCharacters(macro) + "\"";
		}

		if (publish) {
			value = value + " fPublished=\"1\"";
		}

		String xml = "<cdr:pic" + value + ">";

		value = nonVisualProperties.toString();

		// Omitted only when its serialized form exactly equals the empty element string. Any
		// attribute or child makes it appear.
		if (!value.equals("<cdr:nvPicPr></cdr:nvPicPr>")) {
			xml = xml + value;
		}
		
		// Skipped by the same literal comparison. A picture whose BlipFill writes nothing extra
		// produces no blipFill element.
		value = blipFill.toString();

		if (!value.equals("<cdr:blipFill></cdr:blipFill>")) {
			xml = xml + value;
		}
		
		value = shapeProperties.toString();

		// Emptiness of the shape properties is decided by ShapeProperties.isEmpty on the
		// serialized text, not by comparing against a literal string.
		if (!ShapeProperties.isEmpty(value)) {
			xml = xml + value;
		}
		
		if (style != null) {
			xml = xml + style.toString();
		}
		
		xml = xml + "</cdr:pic>";

		return xml;
	}

	/**
	 * Gets object that encapsulates special effect that change the clarity (picture brightness 
	 * decreases or increases) of the current image.
	 * 
	 * @return an AlphaBiLevelEffect object that encapsulates special effect
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect() {
		return blipFill.getBlip().getAlphaBiLevelEffect();
	}

	/**
	 * Sets object that encapsulates special effect that change the clarity (picture brightness 
	 * decreases or increases) of the current image.
	 * 
	 * @param alphaBiLevelEffect the AlphaBiLevelEffect object to set
	 */
	public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) {
		blipFill.getBlip().setAlphaBiLevelEffect(alphaBiLevelEffect);
	}
	
	/**
	 * Specifies whether an alpha ceiling effect is present on the current image.
	 * 
	 * @return true when current image has an alpha ceiling effect; otherwise false
	 */
	public boolean isAlphaCeilingEffect() {
		return blipFill.getBlip().isAlphaCeilingEffect();
	}

	/**
	 * Specifies whether an alpha ceiling effect is set on the current image.
	 * 
	 * @param alphaCeilingEffect true when current image has an alpha ceiling effect; otherwise false
	 */
	public void setAlphaCeilingEffect(boolean alphaCeilingEffect) {
		blipFill.getBlip().setAlphaCeilingEffect(alphaCeilingEffect);
	}
	
	/**
	 * Specifies whether an alpha floor effect is present on the current image.
	 * 
	 * @return true when current image has an alpha floor effect; otherwise false
	 */
	public boolean isAlphaFloorEffect() {
		return blipFill.getBlip().isAlphaFloorEffect();
	}

	/**
	 * Specifies whether an alpha floor effect is set on the current image.
	 * 
	 * @param alphaFloorEffect true when current image has an alpha floor effect; otherwise false
	 */
	public void setAlphaFloorEffect(boolean alphaFloorEffect) {
		blipFill.getBlip().setAlphaFloorEffect(alphaFloorEffect);
	}
	
	/**
	 * Gets object that encapsulates the inverse alpha effect on the current image. With this effect, image
	 * transparency is inverted and the level of the color information is not changed. 
	 * 
	 * @return an AlphaInverseEffect object that encapsulates the inverse alpha effect
	 */
	public AlphaInverseEffect getAlphaInverseEffect() {
		return blipFill.getBlip().getAlphaInverseEffect();
	}

	/**
	 * Sets object that encapsulates the inverse alpha effect on the current image. With this effect, image
	 * transparency is inverted and the level of the color information is not changed.
	 * 
	 * @param alphaInverseEffect the AlphaInverseEffect object that encapsulates the inverse alpha effect
	 */
	public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) {
		blipFill.getBlip().setAlphaInverseEffect(alphaInverseEffect);
	}
	
	/**
	 * Gets object that scales the alpha values of the current image.
	 * 
	 * @return an AlphaModulateEffect object that scales the alpha values
	 */
	public AlphaModulateEffect getAlphaModulateEffect() {
		return blipFill.getBlip().getAlphaModulateEffect();
	}

	/**
	 * Sets object that scales the alpha values of the current image.
	 * 
	 * @param alphaModulateEffect the AlphaModulateEffect object that scales the alpha values
	 */
	public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) {
		blipFill.getBlip().setAlphaModulateEffect(alphaModulateEffect);
	}

	/**
	 * Gets object that applies a fixed transparency value to the current image overriding any previous alpha
	 * values.
	 * 
	 * @return an AlphaModulateFixedEffect object that encapsulates transparency value
	 */
	public AlphaModulateFixedEffect getAlphaModulateFixedEffect() {
		return blipFill.getBlip().getAlphaModulateFixedEffect();
	}
	
	/**
	 * Sets object that applies a fixed transparency value to the current image overriding any previous alpha
	 * values.
	 * 
	 * @param alphaModulateFixedEffect the AlphaModulateFixedEffect object that encapsulates transparency value
	 */
	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) {
		blipFill.getBlip().setAlphaModulateFixedEffect(alphaModulateFixedEffect);
	}
	
	/**
	 * Gets object that replaces transparency (alpha) with a solid fill color in the current image.
	 * 
	 * @return an AlphaReplaceEffect object that replaces transparency (alpha) with a solid fill color
	 */
	public AlphaReplaceEffect getAlphaReplaceEffect() {
		return blipFill.getBlip().getAlphaReplaceEffect();
	}

	/**
	 * Sets object that replaces transparency (alpha) with a solid fill color in the current image.
	 * 
	 * @param alphaReplaceEffect the AlphaReplaceEffect object that replaces transparency (alpha) with a solid fill color
	 */
	public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) {
		blipFill.getBlip().setAlphaReplaceEffect(alphaReplaceEffect);
	}
	
	/**
	 * Gets object that applies a binary alpha threshold value to the current image.  Pixels of the 
	 * image with an alpha value less than the threshold are drawn with full transparency and pixels equal
	 * to or greater than the threshold are drawn with full opacity.
	 * 
	 * @return an BiLevelEffect object that applies a binary alpha threshold value
	 */
	public BiLevelEffect getBiLevelEffect() {
		return blipFill.getBlip().getBiLevelEffect();
	}

	/**
	 * Sets object that applies a binary alpha threshold value to the current image.  Pixels of the 
	 * image with an alpha value less than the threshold are drawn with full transparency and pixels equal
	 * to or greater than the threshold are drawn with full opacity.
	 * 
	 * @param biLevelEffect the BiLevelEffect object that applies a binary alpha threshold value
	 */
	public void setBiLevelEffect(BiLevelEffect biLevelEffect) {
		blipFill.getBlip().setBiLevelEffect(biLevelEffect);
	}
	
	/**
	 * Gets object that applies a blur effect to the current image.
	 * 
	 * @return an BlurEffect object that applies a blur effect 
	 */
	public BlurEffect getBlurEffect() {
		return blipFill.getBlip().getBlurEffect();
	}

	/**
	 * Sets object that applies a blur effect to the current image.
	 * 
	 * @param blurEffect the BlurEffect object that applies a blur effect 
	 */
	public void setBlurEffect(BlurEffect blurEffect) {
		blipFill.getBlip().setBlurEffect(blurEffect);
	}
	
	/**
	 * Gets object that defines a color in the current image that must be switched with another 
	 * color.
	 * 
	 * @return a ColorChangeEffect object that defines a color in the current image that must be switched with 
	 * another color
	 */
	public ColorChangeEffect getColorChangeEffect() {
		return blipFill.getBlip().getColorChangeEffect();
	}

	/**
	 * Sets object that defines a color in the current image that must be switched with another 
	 * color.
	 * 
	 * @param colorChangeEffect the ColorChangeEffect object that defines a color in the current image that must be switched with 
	 * another color
	 */
	public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) {
		blipFill.getBlip().setColorChangeEffect(colorChangeEffect);
	}
	
	/**
	 * Gets object that represents color replacing from the image. Color and fill transparency must be 
	 * replaced with a new solid fill color.
	 * 
	 * @return a SolidColorReplacement object that represents color replacing from the image.
	 */
	public SolidColorReplacement getSolidColorReplacement() {
		return blipFill.getBlip().getSolidColorReplacement();
	}

	/**
	 * Sets object that represents color replacing from the image. Color and fill transparency must be 
	 * replaced with a new solid fill color.
	 * 
	 * @param solidColorReplacement the SolidColorReplacement object that represents color replacing from the image.
	 */
	public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) {
		blipFill.getBlip().setSolidColorReplacement(solidColorReplacement);
	}
	
	/**
	 * Gets object that defines a two-color duotone effect on the current image, essentially replacing the 
	 * two colors that currently exist in the image with other colors.
	 * 
	 * @return a DuotoneEffect object that defines a two-color duotone effect on the current image
	 */
	public DuotoneEffect getDuotoneEffect() {
		return blipFill.getBlip().getDuotoneEffect();
	}

	/**
	 * Sets object that defines a two-color duotone effect on the current image, essentially replacing the 
	 * two colors that currently exist in the image with other colors.
	 * 
	 * @param duotoneEffect the DuotoneEffect object that defines a two-color duotone effect on the current image
	 */
	public void setDuotoneEffect(DuotoneEffect duotoneEffect) {
		blipFill.getBlip().setDuotoneEffect(duotoneEffect);
	}
	
	/**
	 * Gets object that defines a fill overlay for the current image.
	 * 
	 * @return a FillOverlayEffect object that defines a fill overlay for the current image
	 */
	public FillOverlayEffect getFillOverlayEffect() {
		return blipFill.getBlip().getFillOverlayEffect();
	}

	/**
	 * Sets object that defines a fill overlay for the current image.
	 * 
	 * @param fillOverlayEffect the FillOverlayEffect object that defines a fill overlay for the current image
	 */
	public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) {
		blipFill.getBlip().setFillOverlayEffect(fillOverlayEffect);
	}
	
	/**
	 * Specifies whether a gray scale effect is present on the current image.
	 * 
	 * @return true when a gray scale effect is present; otherwise false
	 */
	public boolean isGrayScaleEffect() {
		return blipFill.getBlip().isGrayScaleEffect();
	}

	/**
	 * Specifies whether a gray scale effect is present on the current image.
	 * 
	 * @param grayScaleEffect true when a gray scale effect is present; otherwise false
	 */
	public void setGrayScaleEffect(boolean grayScaleEffect) {
		blipFill.getBlip().setGrayScaleEffect(grayScaleEffect);
	}
	
	/**
	 * Gets object that defines a luminance effect on the current image.
	 * 
	 * @return a LuminanceEffect object that defines a luminance effect on the current image
	 */
	public LuminanceEffect getLuminanceEffect() {
		return blipFill.getBlip().getLuminanceEffect();
	}

	/**
	 * Sets object that defines a luminance effect on the current image.
	 * 
	 * @param luminanceEffect the LuminanceEffect object that defines a luminance effect on the current image
	 */
	public void setLuminanceEffect(LuminanceEffect luminanceEffect) {
		blipFill.getBlip().setLuminanceEffect(luminanceEffect);
	}
	
	/**
	 * Gets object that defines a tint (a color overlay over the top of the image) effect on the current image.
	 * 
	 * @return a TintEffect object that defines a tint (a color overlay over the top of the image) effect
	 */
	public TintEffect getTintEffect() {
		return blipFill.getBlip().getTintEffect();
	}

	/**
	 * Sets object that defines a tint (a color overlay over the top of the image) effect on the current image.
	 * 
	 * @param tintEffect the TintEffect object that defines a tint (a color overlay over the top of the image) effect
	 */
	public void setTintEffect(TintEffect tintEffect) {
		blipFill.getBlip().setTintEffect(tintEffect);
	}
	
	/**
	 * Gets the type of compression to be used on the image.
	 * 
	 * @return the BlipCompressionType enumeration value that specifies the type of compression to be used on the image
	 */
	public BlipCompressionType getCompressionState() {
		return blipFill.getBlip().getCompressionState();
	}

	/**
	 * Sets the type of compression to be used on the image.
	 * 
	 * @param compressionState the BlipCompressionType enumeration value that specifies the type of compression to be used on the image
	 */
	public void setCompressionState(BlipCompressionType compressionState) {
		blipFill.getBlip().setCompressionState(compressionState);
	}
	
	/**
	 * Gets the file name of this image.
	 * 
	 * @return a string value that specifies the file name of this image.
	 */
	@Override
	public String getFileName() {
		return blipFill.getBlip().getFileName();
	}

	/**
	 * Sets the file name of this image.
	 * 
	 * @param fileName the string value that specifies the file name of this image.
	 */
	public void setFileName(String fileName) {
		blipFill.getBlip().setFileName(fileName);
	}
	
	/**
	 * Gets image binary data.
	 * 
	 * @return a byte[] array that contains image binary data
	 */
	@Override
	public byte[] getBuffer() {
		return blipFill.getBlip().getBuffer();
	}

	/**
	 * Sets image binary data.
	 * 
	 * @param buffer the byte[] array that contains image binary data to set
	 */
	@Override
	public void setBuffer(byte[] buffer) {
		blipFill.getBlip().setBuffer(buffer);
	}
	
	/**
	 * Gets a rectangular area to cut off the image.
	 * 
	 * @return a SourceRectangle object that specifies a rectangular area to cut off the embedded image
	 * 
	 */
	public SourceRectangle getSourceRectangle() {
		return blipFill.getSourceRectangle();
	}

	/**
	 * Sets a rectangular area to cut off the image.
	 * 
	 * @param sourceRectangle the SourceRectangle object that specifies a rectangular area to cut off the embedded image
	 */
	public void setSourceRectangle(SourceRectangle sourceRectangle) {
		blipFill.setSourceRectangle(sourceRectangle);
	}
	
	/**
	 * Gets the Stretch object that specifies that the embedded image stretches to fill the destination rectangle.
	 * 
	 * @return a Stretch object
	 */
	public Stretch getStretch() {
		return blipFill.getStretch();
	}

	/**
	 * Sets the Stretch object that specifies that the embedded image stretches to fill the destination rectangle.
	 * 
	 * @param stretch the Stretch object to set
	 */
	public void setStretch(Stretch stretch) {
		blipFill.setStretch(stretch);
	}
	
	/**
	 * Gets the Tile object that specifies that the embedded image tiles to fill the destination rectangle.
	 * 
	 * @return a Tile object
	 */
	public Tile getTile() {
		return blipFill.getTile();
	}

	/**
	 * Sets the Tile object that specifies that the embedded image tiles to fill the destination rectangle.
	 * 
	 * @param tile the Tile object to set
	 */
	public void setTile(Tile tile) {
		blipFill.setTile(tile);
	}

	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean publish) {
		this.publish = publish;
	}

	public String getMacro() {
		return macro;
	}

	public void setMacro(String macro) {
		this.macro = macro;
	}
	
	public ShapeStyle getStyle() {
		return style;
	}

	public void setStyle(ShapeStyle style) {
		this.style = style;
	}
	
	public ShapeProperties getShapeProperties() {
		return this.shapeProperties;
	}
	
	/**
	 * Reads through the picture-specific part of the non-visual properties. A parsed picture with
	 * no nvPicPr uses the default NonVisualPictureProperties.
	 */
	public boolean isPreferRelativeResize() {
		return nonVisualProperties.getPictureProperties().isPreferRelativeResize();
	}

	public void setPreferRelativeResize(boolean isPreferRelativeResize) {
		nonVisualProperties.getPictureProperties().setPreferRelativeResize(isPreferRelativeResize);
	}	

	public PictureLocking getLocking() {
		return nonVisualProperties.getPictureProperties().getLocking();
	}

	public void setLocking(PictureLocking locking) {
		nonVisualProperties.getPictureProperties().setLocking(locking);
	}	
	
	/**
	 * ID, name, description and hidden all live in the nested non-visual properties, and are
	 * written from there in the nvPicPr element.
	 */
	public String getID() {
		return nonVisualProperties.getNonVisualProperties().getID();
	}
	
	public void setID(String id) {
		nonVisualProperties.getNonVisualProperties().setID(id);
	}
	
	public String getName() {
		return nonVisualProperties.getNonVisualProperties().getName();
	}

	public void setName(String name) {
		nonVisualProperties.getNonVisualProperties().setName(name);
	}
	
	public String getDescription() {
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}

	public void setDescription(String description) {
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}
	
	public boolean isHidden() {
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}

	public void setHidden(boolean isHidden) {
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);		
	}	
}
