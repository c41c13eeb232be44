/*
 * Holds an image's bytes together with its file name, compression state and optional effects, and
 * converts them to and from a:blip markup. The reader constructor resolves r:embed through the
 * reader's relationship table and the shared document's input file table, then collects known
 * effect children until the closing blip tag. The load methods fill the bytes from a path, a
 * stream or an array, and the save methods write them out. Each toString call registers the bytes
 * with SharedObjects, so building the text has side effects.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image of a picture or picture fill (a:blip): the image data with its file name, the
 * compression state and the image effects. On output the data is registered as a media part of
 * the part being written and referenced by r:embed.
 */
public class Blip
{
	/**
	 * Namespace of r:embed; toString also declares it on the written element, so the prefix
	 * resolves wherever the markup is placed.
	 */
	private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	/**
	 * DrawingML namespace; reading reacts only to child elements and to the closing blip tag in
	 * this namespace.
	 */
	private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * Image bytes, or null when there are none. load, setBuffer and clone store the reference
	 * itself, so a clone shares this array with its original.
	 */
	private byte[] buffer;
	/**
	 * Used as the media part name on output; when null, toString builds a name from the array's
	 * hash code.
	 */
	private String fileName;
	private BlipCompressionType compressionState = BlipCompressionType.NONE;
	private AlphaBiLevelEffect alphaBiLevelEffect;
	/**
	 * The three boolean effects carry no settings: reading only notes that the element appeared,
	 * and writing emits it as an empty element.
	 */
	private boolean alphaCeilingEffect;
	private boolean alphaFloorEffect;
	private AlphaInverseEffect alphaInverseEffect;
	private AlphaModulateEffect alphaModulateEffect;
	private AlphaModulateFixedEffect alphaModulateFixedEffect;
	private AlphaReplaceEffect alphaReplaceEffect;
	private BiLevelEffect biLevelEffect;
	private BlurEffect blurEffect;
	private ColorChangeEffect colorChangeEffect;
	private SolidColorReplacement solidColorReplacement;
	private DuotoneEffect duotoneEffect;
	private FillOverlayEffect fillOverlayEffect;
	private boolean grayScaleEffect;
	private LuminanceEffect luminanceEffect;
	private TintEffect tintEffect;

	public Blip()
	{
	}

	public Blip(String filePath) throws IOException
	{
		load(filePath);
	}

	public Blip(String fileName, InputStream stream) throws IOException
	{
		load(fileName, stream);
	}

	public Blip(String fileName, byte[] buffer)
	{
		load(fileName, buffer);
	}

	/**
	 * Reads a:blip; the image named by r:embed is taken from the package being read.
	 */
	public Blip(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Attributes are read first, while the reader is still on the blip start tag.
		String embed = reader.get().getAttributeValue(R, "embed");
		String compression = reader.get().getAttributeValue(null, "cstate");

		// An empty or missing cstate leaves the state at NONE, so no cstate is written back.
		if (compression != null && compression.length() > 0)
		{
			compressionState = DrawingEnumUtil.parseBlipCompressionType(compression);
		}

		// Without an r:embed value or a relationship table, no image is looked up, buffer stays
		// null, and the written blip has no r:embed.
		if (embed != null && reader.getRelationship() != null)
		{
			// An id missing from the table gives null here, which also leaves buffer unset.
			RelationshipItem item = reader.getRelationship().getItems().get(embed);
			SharedOfficeDocument shared = SharedOfficeDocument.getInstance();

			if (item != null && shared.getOfficeDocument() != null)
			{
				// The target is passed through Util.trim with '.' and then with '/', and the
				// result is the key for the input file table.
				String path = Util.trim(Util.trim(item.getTarget(), "."), "/");
				// The key is looked up first below the main document folder and then as the bare
				// path; if both lookups miss, buffer stays null but fileName is still set.
				buffer = shared.getOfficeDocument().getInputFileTable().get(shared.getOfficeDocument().getMainDocumentFolderName() + "/" + path);

				if (buffer == null)
				{
					buffer = shared.getOfficeDocument().getInputFileTable().get(path);
				}

				// Keeps the text after the last slash, so media/image1.png gives image1.png; with
				// no slash, lastIndexOf returns -1 and the whole path is kept.
				fileName = path.substring(path.lastIndexOf('/') + 1);
			}
		}

		// Steps off the start tag before the loop begins checking for the closing blip tag.
		reader.get().next();

		while (!(reader.get().isEndElement() && "blip".equals(reader.get().getLocalName()) && A.equals(reader.get().getNamespaceURI())))
		{
			// Each known child gets its parser while the reader is on its start tag, and next
			// moves on once the parser returns. Children with other names, and elements in other
			// namespaces, are passed over and not written back. A repeated child replaces the
			// earlier one.
			if (reader.get().isStartElement() && A.equals(reader.get().getNamespaceURI()))
			{
				String name = reader.get().getLocalName();

				if (name.equals("alphaBiLevel"))
				{
					alphaBiLevelEffect = new AlphaBiLevelEffect(reader);
				}
				else if (name.equals("alphaCeiling"))
				{
					// Only the flag is set; any content inside the element is walked over by the
					// outer loop and not kept.
					alphaCeilingEffect = true;
				}
				else if (name.equals("alphaFloor"))
				{
					alphaFloorEffect = true;
				}
				else if (name.equals("alphaInv"))
				{
					alphaInverseEffect = new AlphaInverseEffect(reader);
				}
				else if (name.equals("alphaMod"))
				{
					alphaModulateEffect = new AlphaModulateEffect(reader);
				}
				else if (name.equals("alphaModFix"))
				{
					alphaModulateFixedEffect = new AlphaModulateFixedEffect(reader);
				}
				else if (name.equals("alphaRepl"))
				{
					alphaReplaceEffect = new AlphaReplaceEffect(reader);
				}
				else if (name.equals("biLevel"))
				{
					biLevelEffect = new BiLevelEffect(reader);
				}
				else if (name.equals("blur"))
				{
					blurEffect = new BlurEffect(reader);
				}
				else if (name.equals("clrChange"))
				{
					colorChangeEffect = new ColorChangeEffect(reader);
				}
				else if (name.equals("clrRepl"))
				{
					solidColorReplacement = new SolidColorReplacement(reader);
				}
				else if (name.equals("duotone"))
				{
					duotoneEffect = new DuotoneEffect(reader);
				}
				else if (name.equals("fillOverlay"))
				{
					fillOverlayEffect = new FillOverlayEffect(reader);
				}
				else if (name.equals("grayscl"))
				{
					grayScaleEffect = true;
				}
				else if (name.equals("lum"))
				{
					luminanceEffect = new LuminanceEffect(reader);
				}
				else if (name.equals("tint"))
				{
					tintEffect = new TintEffect(reader);
				}
			}

			reader.get().next();
		}
	}

	/**
	 * True for the markup of a blip without image data.
	 */
	public static boolean isEmpty(String value)
	{
		// Matches exactly what toString writes for a blip with no bytes, no cstate and no effects,
		// and also accepts null and the empty string. Any attribute or whitespace in the text
		// makes it count as not empty.
		return value == null || value.length() == 0 || value.equals("<a:blip></a:blip>");
	}

	public void load(String filePath) throws IOException
	{
		// Only the last path segment becomes the file name, and the stream is closed in finally
		// even when reading throws.
		File file = new File(filePath);
		InputStream stream = new FileInputStream(file);

		try
		{
			load(file.getName(), stream);
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 * Reads to the end in 8192-byte chunks and stops when read returns -1. The stream is not
	 * closed here, so the caller keeps ownership of it.
	 */
	public void load(String fileName, InputStream stream) throws IOException
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int count;

		while ((count = stream.read(chunk)) > 0)
		{
			output.write(chunk, 0, count);
		}

		load(fileName, output.toByteArray());
	}

	/**
	 * Stores the array as given, so later changes to it show in this blip.
	 */
	public void load(String fileName, byte[] buffer)
	{
		this.fileName = fileName;
		this.buffer = buffer;
	}

	public void save(String filePath) throws IOException
	{
		save(filePath, false);
	}

	/**
	 * If the file exists and overwrite is false, the file is left alone and an IOException is
	 * thrown; otherwise FileOutputStream replaces its content.
	 */
	public void save(String filePath, boolean overwrite) throws IOException
	{
		File file = new File(filePath);

		if (file.exists() && !overwrite)
		{
			throw new IOException("File already exists: " + filePath);
		}

		OutputStream output = new FileOutputStream(file);

		try
		{
			save(output);
		}
		finally
		{
			output.close();
		}
	}

	public void save(OutputStream outputStream) throws IOException
	{
		// Writes nothing when there are no bytes, so saving to a path then leaves an empty file.
		if (buffer != null)
		{
			outputStream.write(buffer);
		}
	}

	public InputStream getInputStream()
	{
		// Returns a fresh stream over the same array on each call, or null when there are no
		// bytes.
		return buffer != null ? new ByteArrayInputStream(buffer) : null;
	}

	@Override
	public Blip clone()
	{
		// Each effect object is cloned, while buffer, fileName, the compression state and the
		// flags are copied as they are.
		Blip copy = new Blip();
		copy.buffer = buffer;
		copy.fileName = fileName;
		copy.compressionState = compressionState;
		copy.alphaBiLevelEffect = alphaBiLevelEffect != null ? alphaBiLevelEffect.clone() : null;
		copy.alphaCeilingEffect = alphaCeilingEffect;
		copy.alphaFloorEffect = alphaFloorEffect;
		copy.alphaInverseEffect = alphaInverseEffect != null ? alphaInverseEffect.clone() : null;
		copy.alphaModulateEffect = alphaModulateEffect != null ? alphaModulateEffect.clone() : null;
		copy.alphaModulateFixedEffect = alphaModulateFixedEffect != null ? alphaModulateFixedEffect.clone() : null;
		copy.alphaReplaceEffect = alphaReplaceEffect != null ? alphaReplaceEffect.clone() : null;
		copy.biLevelEffect = biLevelEffect != null ? biLevelEffect.clone() : null;
		copy.blurEffect = blurEffect != null ? blurEffect.clone() : null;
		copy.colorChangeEffect = colorChangeEffect != null ? colorChangeEffect.clone() : null;
		copy.solidColorReplacement = solidColorReplacement != null ? solidColorReplacement.clone() : null;
		copy.duotoneEffect = duotoneEffect != null ? duotoneEffect.clone() : null;
		copy.fillOverlayEffect = fillOverlayEffect != null ? fillOverlayEffect.clone() : null;
		copy.grayScaleEffect = grayScaleEffect;
		copy.luminanceEffect = luminanceEffect != null ? luminanceEffect.clone() : null;
		copy.tintEffect = tintEffect != null ? tintEffect.clone() : null;

		return copy;
	}

	/**
	 * Registers the image with the part being written and writes a:blip with its r:embed id. A
	 * blip without data writes the bare empty element, which isEmpty recognises.
	 */
	@Override
	public String toString()
	{
		String xml = "<a:blip";

		// A zero-length array counts as no image: no relationship is added and no r:embed is
		// written.
		if (buffer != null && buffer.length > 0)
		{
			// With no file name, the part is named from the array's hash code, which for arrays is
			// the identity hash. A hash of 4711 gives media/image4711.png, before
			// Util.replaceFileNameEscapeCharacters is applied, and the id rId4711. Two arrays with
			// equal bytes therefore get different names.
			String name = Util.replaceFileNameEscapeCharacters("media/" + (fileName != null ? fileName : "image" + buffer.hashCode() + ".png"));
			SharedObjects shared = SharedObjects.getInstance();
			RelationshipItem item = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", name);
			item.setID("rId" + buffer.hashCode());

			// The written r:embed is the value addImage returns. Every toString call makes this
			// call again, so building the text for logging or comparison also registers the image.
			xml += " xmlns:r=\"" + R + "\" r:embed=\"" + shared.addImage(item, buffer) + "\"";
		}

		if (compressionState != BlipCompressionType.NONE)
		{
			xml += " cstate=\"" + DrawingEnumUtil.formatBlipCompressionType(compressionState) + "\"";
		}

		xml += ">";

		// Effects are written in this fixed order, whatever their order in the input. Flags become
		// literal empty elements, and unset entries are null and skipped.
		for (Object effect : new Object[] {alphaBiLevelEffect, alphaCeilingEffect ? "<a:alphaCeiling/>" : null,
				alphaFloorEffect ? "<a:alphaFloor/>" : null, alphaInverseEffect, alphaModulateEffect, alphaModulateFixedEffect,
				alphaReplaceEffect, biLevelEffect, blurEffect, colorChangeEffect, solidColorReplacement, duotoneEffect,
				fillOverlayEffect, grayScaleEffect ? "<a:grayscl/>" : null, luminanceEffect, tintEffect})
		{
			if (effect != null)
			{
				xml += effect.toString();
			}
		}

		return xml + "</a:blip>";
	}

	public byte[] getBuffer()
	{
		return buffer;
	}

	/**
	 * A null or empty array makes toString leave out r:embed.
	 */
	public void setBuffer(byte[] buffer)
	{
		this.buffer = buffer;
	}

	public String getFileName()
	{
		return fileName;
	}

	/**
	 * Takes effect at the next toString, as the part name below media/.
	 */
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public BlipCompressionType getCompressionState()
	{
		return compressionState;
	}

	/**
	 * NONE removes cstate from the output.
	 */
	public void setCompressionState(BlipCompressionType compressionState)
	{
		this.compressionState = compressionState;
	}

	public AlphaBiLevelEffect getAlphaBiLevelEffect()
	{
		return alphaBiLevelEffect;
	}

	public void setAlphaBiLevelEffect(AlphaBiLevelEffect effect)
	{
		this.alphaBiLevelEffect = effect;
	}

	public boolean isAlphaCeilingEffect()
	{
		return alphaCeilingEffect;
	}

	public void setAlphaCeilingEffect(boolean effect)
	{
		this.alphaCeilingEffect = effect;
	}

	public boolean isAlphaFloorEffect()
	{
		return alphaFloorEffect;
	}

	public void setAlphaFloorEffect(boolean effect)
	{
		this.alphaFloorEffect = effect;
	}

	public AlphaInverseEffect getAlphaInverseEffect()
	{
		return alphaInverseEffect;
	}

	public void setAlphaInverseEffect(AlphaInverseEffect effect)
	{
		this.alphaInverseEffect = effect;
	}

	public AlphaModulateEffect getAlphaModulateEffect()
	{
		return alphaModulateEffect;
	}

	public void setAlphaModulateEffect(AlphaModulateEffect effect)
	{
		this.alphaModulateEffect = effect;
	}

	public AlphaModulateFixedEffect getAlphaModulateFixedEffect()
	{
		return alphaModulateFixedEffect;
	}

	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect effect)
	{
		this.alphaModulateFixedEffect = effect;
	}

	public AlphaReplaceEffect getAlphaReplaceEffect()
	{
		return alphaReplaceEffect;
	}

	public void setAlphaReplaceEffect(AlphaReplaceEffect effect)
	{
		this.alphaReplaceEffect = effect;
	}

	public BiLevelEffect getBiLevelEffect()
	{
		return biLevelEffect;
	}

	public void setBiLevelEffect(BiLevelEffect effect)
	{
		this.biLevelEffect = effect;
	}

	public BlurEffect getBlurEffect()
	{
		return blurEffect;
	}

	public void setBlurEffect(BlurEffect effect)
	{
		this.blurEffect = effect;
	}

	public ColorChangeEffect getColorChangeEffect()
	{
		return colorChangeEffect;
	}

	public void setColorChangeEffect(ColorChangeEffect effect)
	{
		this.colorChangeEffect = effect;
	}

	public SolidColorReplacement getSolidColorReplacement()
	{
		return solidColorReplacement;
	}

	public void setSolidColorReplacement(SolidColorReplacement effect)
	{
		this.solidColorReplacement = effect;
	}

	public DuotoneEffect getDuotoneEffect()
	{
		return duotoneEffect;
	}

	public void setDuotoneEffect(DuotoneEffect effect)
	{
		this.duotoneEffect = effect;
	}

	public FillOverlayEffect getFillOverlayEffect()
	{
		return fillOverlayEffect;
	}

	public void setFillOverlayEffect(FillOverlayEffect effect)
	{
		this.fillOverlayEffect = effect;
	}

	public boolean isGrayScaleEffect()
	{
		return grayScaleEffect;
	}

	public void setGrayScaleEffect(boolean effect)
	{
		this.grayScaleEffect = effect;
	}

	public LuminanceEffect getLuminanceEffect()
	{
		return luminanceEffect;
	}

	public void setLuminanceEffect(LuminanceEffect effect)
	{
		this.luminanceEffect = effect;
	}

	public TintEffect getTintEffect()
	{
		return tintEffect;
	}

	public void setTintEffect(TintEffect effect)
	{
		this.tintEffect = effect;
	}
}
