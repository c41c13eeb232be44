package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.IPicture;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Image implements IPicture, IShapeElement, IVmlElement {

	private String alternativeImageReference;
	private boolean bilevel;
	private String brightness;
	private String chromaKey;
	private String bottomCrop;
	private String leftCrop;
	private String rightCrop;
	private String topCrop;
	private boolean detectMouseClick;
	private String embossedColor;
	private String intensity;
	private String gammaCorrection;
	private boolean grayscale;
	private String hyperlinkTargetRelationshipID;
	private String id;
	private String movieReference;
	private String embeddedObjectID;
	private String blackRecoloringColor;
	private String source;
	private String title;

	private byte[] buffer;
	private String fileName;

	private byte[] relatedBuffer;
	private String relatedFileName;

	private byte[] pictBuffer;
	private String pictFileName;

	public Image() {

	}

	public Image(InternalXMLStreamReader reader) throws XMLStreamException {
		readElement(reader);
	}

	public Image(String fileName) throws IOException {
		load(fileName);
	}

	public Image(String fileName, InputStream inputStream) throws IOException {
		load(fileName, inputStream);
	}

	public Image(String fileName, byte[] buffer) {
		load(fileName, buffer);
	}

	/**
	 * Loads an image from file. The file content is kept in memory.
	 * 
	 * @param fileName Specified the name of the file.
	 * 
	 */
	public void load(String fileName) throws IOException {
		// Only the file's own name, without directories, is stored as fileName.
		File file = new File(fileName);
		FileInputStream inputStream = new FileInputStream(file);

		try {
			load(file.getName(), inputStream);
		} finally {
			inputStream.close();
		}
	}

	/**
	 * Loads an image from a input stream. The stream content is kept in memory.
	 * 
	 * @param fileName The name of the file.
	 * @param inputStream The input stream of data.
	 * 
	 * @throws IOException if there was an I/O error reading the image.
	 */
	public void load(String fileName, InputStream inputStream) throws IOException {
		this.fileName = fileName;

		// Neither wrapper is closed here; closing the BufferedInputStream would close the caller's
		// stream, which the caller still owns.
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		int length = 1;
		byte[] bytes = new byte[2048];

		try {
			// Reads in 2048-byte chunks until end of stream. An empty stream leaves buffer as a
			// zero-length array, which save() and toString() then treat as no image.
			while ((length = bufferedInputStream.read(bytes)) != -1) {
				byteArrayOutputStream.write(bytes, 0, length);
			}

			buffer = byteArrayOutputStream.toByteArray();
		} finally {
			byteArrayOutputStream.close();
		}
	}

	/**
	 * Loads an image from byte array. The byte array is kept in memory.
	 * 
	 * @param fileName The name of the file.
	 * @param buffer The byte array buffer containing the data.
	 */
	public void load(String fileName, byte[] buffer) {
		this.fileName = fileName;
		// The array is kept by reference, so later changes by the caller show up in the saved and
		// serialized image.
		this.buffer = buffer;
	}

	/**
	 * Saves an image to file.
	 * 
	 * @param fileName Specified the name of the file.
	 * @throws IOException if there was an I/O error writing the image.
	 */
	@Override
	public void save(String fileName) throws IOException {
		save(fileName, false);
	}

	/**
	 * Saves an image to file.
	 *
	 * @param fileName Specified the name of the file.
	 * @param overwrite Specified if the file should be overwritten.
	 * @throws IOException if there was an I/O error writing the image or the file exists and overwrite is false.
	 */
	@Override
	public void save(String fileName, boolean overwrite) throws IOException {
		File file = new File(fileName);
		// An existing regular file is deleted only when overwrite is true; otherwise the call
		// fails before anything is opened. A directory path skips both branches and fails when the
		// output stream is opened.
		if (overwrite && file.exists() && !file.isDirectory()) {
			file.delete();
		} else if (!overwrite && file.exists() && !file.isDirectory()) {
			throw new IOException("File already exists.");
		}

		FileOutputStream fileOutputStream = new FileOutputStream(file);

		try {
			save(fileOutputStream);
		} finally {
			fileOutputStream.close();
		}
	}

	/**
	 * Saves an image to stream.
	 *
	 * @param outputStream The output stream.
	 * @throws IOException if there was an I/O error writing the image.
	 */
	@Override
	public void save(OutputStream outputStream) throws IOException {
		// A null or empty buffer writes nothing, yet save(String) has still created or truncated
		// the target file.
		if (buffer != null && buffer.length > 0) {
			outputStream.write(buffer, 0, buffer.length);
		}
	}

	@Override
	public InputStream getInputStream() {
		// Returns a fresh stream over the buffer on each call, or null when no data was loaded.
		return (buffer != null ? new ByteArrayInputStream(buffer) : null);
	}

	@Override
	public List<IContentElement> getContentElements() {
		// Image data has no child content elements; a new empty list is returned each time.
		return new ArrayList<IContentElement>();
	}

	/**
	 * Fills the fields from the attributes of the current imagedata start tag and resolves
	 * relationship ids to image bytes from the shared input file table.
	 */
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException {
		alternativeImageReference = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "althref");

		brightness = reader.get().getAttributeValue(null, "blacklevel");
		chromaKey = reader.get().getAttributeValue(null, "chromakey");

		bottomCrop = reader.get().getAttributeValue(null, "cropbottom");
		leftCrop = reader.get().getAttributeValue(null, "cropleft");
		rightCrop = reader.get().getAttributeValue(null, "cropright");
		topCrop = reader.get().getAttributeValue(null, "croptop");

		embossedColor = reader.get().getAttributeValue(null, "embosscolor");
		intensity = reader.get().getAttributeValue(null, "gain");
		gammaCorrection = reader.get().getAttributeValue(null, "gamma");
		hyperlinkTargetRelationshipID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "href");
		reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "href");

		id = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "id");
		movieReference = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "movie");
		embeddedObjectID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleid");

		blackRecoloringColor = reader.get().getAttributeValue(null, "recolortarget");
		source = reader.get().getAttributeValue(null, "src");
		title = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "title");

		String embeddedFileReferenceId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		String relatedFileReferenceId = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "relid");
		String pictId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "pict");

		String bilevelString = reader.get().getAttributeValue(null, "bilevel");
		String detectMouseClickString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "detectmouseclick");
		String grayscaleString = reader.get().getAttributeValue(null, "grayscale");

		// Absent or empty attributes leave the boolean at its current value, false on a fresh
		// instance, which is also how false is written back (omitted).
		if (bilevelString != null && bilevelString.length() > 0) {
			bilevel = VmlValueConverter.parseBoolean(bilevelString);
		}

		if (detectMouseClickString != null && detectMouseClickString.length() > 0) {
			detectMouseClick = VmlValueConverter.parseBoolean(detectMouseClickString);
		}

		if (grayscaleString != null && grayscaleString.length() > 0) {
			grayscale = VmlValueConverter.parseBoolean(grayscaleString);
		}

		SharedOfficeDocument sharedOfficeDoc = SharedOfficeDocument.getInstance();

		if (embeddedFileReferenceId != null && reader.getRelationship() != null) {
			RelationshipItem relationshipItem = reader.getRelationship().getItems().get(embeddedFileReferenceId);
			// A relationship id with no matching entry leaves buffer and fileName untouched rather
			// than failing.
			if (relationshipItem != null) {
				String path = Util.trim(relationshipItem.getTarget(), ".");
				path = Util.trim(path, "/");

				// The package path is looked up first under the main document folder, then as
				// given. This lets targets written relative to the document part and targets
				// already rooted at the package both resolve.
				buffer = sharedOfficeDoc.getOfficeDocument().getInputFileTable().get(sharedOfficeDoc.getOfficeDocument().getMainDocumentFolderName() + "/" + path);
				if (buffer == null) {
					buffer = sharedOfficeDoc.getOfficeDocument().getInputFileTable().get(path);
				}

				int index = relationshipItem.getTarget().lastIndexOf("/");
				// Keeps only the last path segment: "media/image1.png" gives "image1.png". When
				// there is no slash, lastIndexOf returns -1 and the whole target is kept.
				fileName = relationshipItem.getTarget().substring(index + 1);
			}
		} else if (relatedFileReferenceId != null && reader.getRelationship() != null) {
			RelationshipItem relationshipItem = reader.getRelationship().getItems().get(relatedFileReferenceId);
			if (relationshipItem != null) {
				String path = Util.trim(relationshipItem.getTarget(), ".");
				path = Util.trim(path, "/");

				relatedBuffer = sharedOfficeDoc.getOfficeDocument().getInputFileTable().get(sharedOfficeDoc.getOfficeDocument().getMainDocumentFolderName() + "/" + path);

				int index = relationshipItem.getTarget().lastIndexOf("/");
				relatedFileName = relationshipItem.getTarget().substring(index + 1);
			}
		}

		// Runs after the r:id branch and fills pictBuffer and pictFileName, leaving the r:id image
		// in place. Unlike r:id there is no retry without the main folder prefix, so pictBuffer can
		// stay null here.
		if (pictId != null && reader.getRelationship() != null) {
			RelationshipItem relationshipItem = reader.getRelationship().getItems().get(pictId);
			if (relationshipItem != null) {
				String path = Util.trim(relationshipItem.getTarget(), ".");
				path = Util.trim(path, "/");

				pictBuffer = sharedOfficeDoc.getOfficeDocument().getInputFileTable().get(sharedOfficeDoc.getOfficeDocument().getMainDocumentFolderName() + "/" + path);

				int index = relationshipItem.getTarget().lastIndexOf("/");
				pictFileName = relationshipItem.getTarget().substring(index + 1);
			}
		}

		// Skip forward until the reader sits on the closing imagedata tag in the VML namespace, so
		// any child content is consumed and the caller resumes after this element. The null checks
		// come before equals() because events such as text or whitespace have no local name or
		// namespace. A stream that ends without that tag makes next() throw rather than loop
		// forever.
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals("imagedata")
				|| !reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
			reader.get().next();
		}
	}

	@Override
	public Image clone() {
		Image outerClone = new Image();

		outerClone.pictFileName = pictFileName;
		outerClone.alternativeImageReference = alternativeImageReference;
		outerClone.bilevel = bilevel;
		outerClone.blackRecoloringColor = blackRecoloringColor;
		outerClone.bottomCrop = bottomCrop;
		outerClone.brightness = brightness;
		outerClone.chromaKey = chromaKey;
		outerClone.detectMouseClick = detectMouseClick;
		outerClone.embeddedObjectID = embeddedObjectID;
		outerClone.embossedColor = embossedColor;
		outerClone.gammaCorrection = gammaCorrection;
		outerClone.grayscale = grayscale;
		outerClone.hyperlinkTargetRelationshipID = hyperlinkTargetRelationshipID;
		outerClone.id = id;

		// Byte arrays are copied so the clone and the original never share image data. Strings are
		// immutable and can be shared.
		if (buffer != null) {
			outerClone.buffer = new byte[buffer.length];
			System.arraycopy(buffer, 0, outerClone.buffer, 0, buffer.length);
		}

		if (relatedBuffer != null) {
			outerClone.relatedBuffer = new byte[relatedBuffer.length];
			System.arraycopy(relatedBuffer, 0, outerClone.relatedBuffer, 0, relatedBuffer.length);
		}

		if (pictBuffer != null) {
			outerClone.pictBuffer = new byte[pictBuffer.length];
			System.arraycopy(pictBuffer, 0, outerClone.pictBuffer, 0, pictBuffer.length);
		}

		outerClone.fileName = fileName;
		outerClone.relatedFileName = relatedFileName;

		outerClone.intensity = intensity;
		outerClone.leftCrop = leftCrop;
		outerClone.movieReference = movieReference;
		outerClone.rightCrop = rightCrop;
		outerClone.source = source;
		outerClone.title = title;
		outerClone.topCrop = topCrop;

		return outerClone;
	}

	@Override
	public String toString() {
		// Serializes this element as a self-closing v:imagedata tag with o: and r: prefixed
		// attributes.
		String imageDataReferenceId = null;
		// Every call registers the image data with the shared object store as a side effect. A
		// null or zero-length buffer writes no r:id attribute.
		if (buffer != null && buffer.length > 0) {
			String fileName = Util.replaceFileNameEscapeCharacters("media/" + this.fileName);
			SharedObjects shared = SharedObjects.getInstance();

			RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", fileName);
			// The suggested id comes from the array's identity hash, so the same array gives the
			// same suggestion on repeated calls. The id actually written is the one addImage
			// returns.
			relationshipItem.setID("rId" + buffer.hashCode());
			imageDataReferenceId = shared.addImage(relationshipItem, buffer);
		}

		String embeddedFileReferenceId = null;
		// Same registration for the related image; its id is written as o:relid, not r:id.
		if (relatedBuffer != null && relatedBuffer.length > 0) {
			String fileName = Util.replaceFileNameEscapeCharacters("media/" + relatedFileName);
			SharedObjects shared = SharedObjects.getInstance();

			RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", fileName);
			relationshipItem.setID("rId" + relatedBuffer.hashCode());
			embeddedFileReferenceId = shared.addImage(relationshipItem, relatedBuffer);
		}

		String pictReferenceId = null;
		// Same registration for the pict image, written as r:pict.
		if (pictBuffer != null && pictBuffer.length > 0) {
			String fileName = Util.replaceFileNameEscapeCharacters("media/" + pictFileName);
			SharedObjects shared = SharedObjects.getInstance();

			RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", fileName);
			relationshipItem.setID("rId" + pictBuffer.hashCode());
			pictReferenceId = shared.addImage(relationshipItem, pictBuffer);
		}

		StringBuilder builder = new StringBuilder();
		builder.append("<v:imagedata");

		// Attributes are appended only when set. Null strings are omitted, and booleans appear as
		// "t" only when true, matching what readElement treats as unset.
		String attributes = "";

		if (alternativeImageReference != null) {
			// Text values pass through escaping so quotes or ampersands cannot break the
			// attribute.
			attributes = attributes + " o:althref=\"" + Util.encodeEscapeCharacters(alternativeImageReference) + "\"";
		}

		if (bilevel) {
			attributes = attributes + " bilevel=\"t\"";
		}

		if (brightness != null) {
			attributes = attributes + " blacklevel=\"" + Util.encodeEscapeCharacters(brightness) + "\"";
		}

		if (chromaKey != null) {
			attributes = attributes + " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
		}

		if (bottomCrop != null) {
			attributes = attributes + " cropbottom=\"" + Util.encodeEscapeCharacters(bottomCrop) + "\"";
		}

		if (leftCrop != null) {
			attributes = attributes + " cropleft=\"" + Util.encodeEscapeCharacters(leftCrop) + "\"";
		}

		if (rightCrop != null) {
			attributes = attributes + " cropright=\"" + Util.encodeEscapeCharacters(rightCrop) + "\"";
		}

		if (topCrop != null) {
			attributes = attributes + " croptop=\"" + Util.encodeEscapeCharacters(topCrop) + "\"";
		}

		if (detectMouseClick) {
			attributes = attributes + " o:detectmouseclick=\"t\"";
		}

		if (embossedColor != null) {
			attributes = attributes + " embosscolor=\"" + Util.encodeEscapeCharacters(embossedColor) + "\"";
		}

		if (intensity != null) {
			attributes = attributes + " gain=\"" + Util.encodeEscapeCharacters(intensity) + "\"";
		}

		if (gammaCorrection != null) {
			attributes = attributes + " gamma=\"" + Util.encodeEscapeCharacters(gammaCorrection) + "\"";
		}

		if (grayscale) {
			attributes = attributes + " grayscale=\"t\"";
		}

		if (hyperlinkTargetRelationshipID != null) {
			attributes = attributes + " o:href=\"" + Util.encodeEscapeCharacters(hyperlinkTargetRelationshipID) + "\"";
		}

		if (id != null) {
			attributes = attributes + " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (imageDataReferenceId != null) {
			attributes = attributes + " r:id=\"" + Util.encodeEscapeCharacters(imageDataReferenceId) + "\"";
		}

		if (movieReference != null) {
			attributes = attributes + " o:movie=\"" + Util.encodeEscapeCharacters(movieReference) + "\"";
		}

		if (embeddedObjectID != null) {
			attributes = attributes + " o:oleid=\"" + Util.encodeEscapeCharacters(embeddedObjectID) + "\"";
		}

		if (pictReferenceId != null) {
			attributes = attributes + " r:pict=\"" + Util.encodeEscapeCharacters(pictReferenceId) + "\"";
		}

		if (blackRecoloringColor != null) {
			attributes = attributes + " recolortarget=\"" + Util.encodeEscapeCharacters(blackRecoloringColor) + "\"";
		}

		if (embeddedFileReferenceId != null) {
			attributes = attributes + " o:relid=\"" + Util.encodeEscapeCharacters(embeddedFileReferenceId) + "\"";
		}

		if (this.source != null) {
			attributes = attributes + " src=\"" + Util.encodeEscapeCharacters(this.source) + "\"";
		}

		if (title != null) {
			attributes = attributes + " o:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		builder.append(attributes);
		builder.append("/>");
		return builder.toString();
	}

	/**
	 * Specifies an alternative image file to present in place of the specified picture when displayed on screen, if the
	 * specified picture is not of a format the generating application supports on screen.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getAlternativeImageReference() {
		return alternativeImageReference;
	}

	public void setAlternativeImageReference(String alternativeImageReference) {
		this.alternativeImageReference = alternativeImageReference;
	}

	/**
	 * Specifies whether this shape shall be rendered in black and white without gray highlights.
	 * 
	 * @return The value of the specified attribute. True indicates the shape shall be rendered in black and white without gray
	 *         tones otherwise false if the attribute was not found.
	 */
	public boolean isBilevel() {
		return bilevel;
	}

	public void setBilevel(boolean bilevel) {
		this.bilevel = bilevel;
	}

	/**
	 * Specifies the amount of bright scaling for the picture.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getBrightness() {
		return brightness;
	}

	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}

	/**
	 * Specifies the color for which color key operations should be performed in order to determine the color that becomes
	 * transparent for this picture.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getChromaKey() {
		return chromaKey;
	}

	public void setChromaKey(String chromaKey) {
		this.chromaKey = chromaKey;
	}

	/**
	 * Specifies the amount of cropping to be applied to the bottom edge of the specified image, specified in the form of a
	 * fraction of the overall image height.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getBottomCrop() {
		return bottomCrop;
	}

	public void setBottomCrop(String bottomCrop) {
		this.bottomCrop = bottomCrop;
	}

	/**
	 * Specifies the amount of cropping to be applied to the left edge of the specified image, specified in the form of a
	 * fraction of the overall image width.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getLeftCrop() {
		return leftCrop;
	}

	public void setLeftCrop(String leftCrop) {
		this.leftCrop = leftCrop;
	}

	/**
	 * Specifies the amount of cropping to be applied to the right edge of the specified image, specified in the form of a
	 * fraction of the overall image width.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getRightCrop() {
		return rightCrop;
	}

	public void setRightCrop(String rightCrop) {
		this.rightCrop = rightCrop;
	}

	/**
	 * Specifies the amount of cropping to be applied to the top edge of the specified image, specified in the form of a
	 * fraction of the overall image height.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getTopCrop() {
		return topCrop;
	}

	public void setTopCrop(String topCrop) {
		this.topCrop = topCrop;
	}

	/**
	 * Specifies whether this object shall detect click events.
	 * 
	 * @return The value of the specified attribute. True indicates the given object, when enabled shall be notified of mouse
	 *         interaction with this object, otherwise false if the attribute was not found.
	 */
	public boolean isDetectMouseClick() {
		return detectMouseClick;
	}

	public void setDetectMouseClick(boolean detectMouseClick) {
		this.detectMouseClick = detectMouseClick;
	}

	/**
	 * Specifies a color which shall be used to handle the embossed rendering mode which has been specified for this picture.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getEmbossedColor() {
		return embossedColor;
	}

	public void setEmbossedColor(String embossedColor) {
		this.embossedColor = embossedColor;
	}

	/**
	 * Specifies a percentage to increase the intensity of the image by.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getIntensity() {
		return intensity;
	}

	public void setIntensity(String gain) {
		this.intensity = gain;
	}

	/**
	 * Specifies a gamma adjustment factor to apply to this picture.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getGammaCorrection() {
		return gammaCorrection;
	}

	public void setGammaCorrection(String gammaCorrection) {
		this.gammaCorrection = gammaCorrection;
	}

	/**
	 * Specifies whether this shape shall be rendered in black, white, and gray only.
	 * 
	 * @return The value of the specified attribute. True indicates the shape shall be rendered using only grayscale tones,
	 *         otherwise false if the attribute was not found.
	 */
	public boolean isGrayscale() {
		return grayscale;
	}

	public void setGrayscale(boolean grayscale) {
		this.grayscale = grayscale;
	}

	/**
	 * Specifies a target relationship for hyperlink information that is associated with the specified shape.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getHyperlinkTargetRelationshipID() {
		return hyperlinkTargetRelationshipID;
	}

	public void setHyperlinkTargetRelationshipID(String hyperlinkTargetRelationshipID) {
		this.hyperlinkTargetRelationshipID = hyperlinkTargetRelationshipID;
	}

	/**
	 * Specifies the identifier of this element.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	/**
	 * Specifies the URL of the source for the specified movie.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getMovieReference() {
		return movieReference;
	}

	public void setMovieReference(String movieReference) {
		this.movieReference = movieReference;
	}

	/**
	 * Specifies the embedded object that is associated with the specified shape.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getEmbeddedObjectID() {
		return embeddedObjectID;
	}

	public void setEmbeddedObjectID(String embeddedObjectID) {
		this.embeddedObjectID = embeddedObjectID;
	}

	/**
	 * Specifies an RGB color that shall be changed into black when rendering this image.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getBlackRecoloringColor() {
		return blackRecoloringColor;
	}

	public void setBlackRecoloringColor(String blackRecoloringColor) {
		this.blackRecoloringColor = blackRecoloringColor;
	}

	/**
	 * Specifies the URL of the source for the specified image.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Specifies text which shall be displayed in the event that the image cannot be rendered.
	 * 
	 * @return String The value of the specified attribute or null if the attribute was not found.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public byte[] getBuffer() {
		return buffer;
	}

	@Override
	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

}
