package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureFill implements IFill
{
	/**
	 * Holds -1 until a dpi attribute is read; toString treats any negative value as absent.
	 * Integer.parseInt in readXml throws NumberFormatException on a non-numeric or out-of-range
	 * attribute, and a value above Integer.MAX_VALUE cannot be held here even though the schema
	 * type is unsigned.
	 */
	private int dpi = -1; //ST_UnsignedInt
	private boolean rotateWithShape;

	/**
	 * Starts as an empty Blip so every effect and image delegate below can be called on a fresh
	 * instance; the file and stream constructors replace it, and readXml replaces it only if a
	 * blip child element is present.
	 */
	private Blip blip = new Blip();
	/**
	 * These three stay null unless set or read; toString and clone skip a null child, so null
	 * means "not written".
	 */
	private SourceRectangle sourceRectangle;
	private Stretch stretch;
	private Tile tile;

	/**
	 * Returns a Blip object that represents the image data of a picture fill.
	 * 
	 * @return the blip
	 */
	final Blip getBlip()
	{
		return blip;
	}

	/**
	 * Sets a Blip object that represents the image data of a picture fill.
	 * 
	 * @param value the value to set
	 */
	final void setBlip(Blip value)
	{
		blip = value;
	}

	/**
	 * Returns the data for the alphaBiLevel pixel effect, which converts the color of each pixel that 
	 * has an alpha value greater than a user-specified threshold value to an opaque color, and all other 
	 * pixels to a fully transparent color.
	 * 
	 * @return the alphaBiLevelEffect
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect() 
	{
		return blip.getAlphaBiLevelEffect();
	}

	/**
	 * Sets the data for the alphaBiLevel pixel effect, which converts the color of each pixel that 
	 * has an alpha value greater than a user-specified threshold value to an opaque color, and all other 
	 * pixels to a fully transparent color.
	 * 
	 * @param alphaBiLevelEffect the alphaBiLevelEffect to set
	 */
	public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) 
	{
		blip.setAlphaBiLevelEffect(alphaBiLevelEffect);
	}

	/**
	 * Returns the data for the alphaCeiling pixel effect, which converts alpha values less than 
	 * full opacity to full opacity. 
	 * 
	 * @return the alphaCeilingEffect
	 */
	public boolean isAlphaCeilingEffect() 
	{
		return blip.isAlphaCeilingEffect();
	}
	
	/**
	 * Sets the data for the alphaCeiling pixel effect, which converts alpha values less than 
	 * full opacity to full opacity. 
	 * 
	 * @param alphaCeilingEffect the alphaCeilingEffect to set
	 */
	public void setAlphaCeilingEffect(boolean alphaCeilingEffect) 
	{
		blip.setAlphaCeilingEffect(alphaCeilingEffect);
	}
	
	/**
	 * Returns the data for the alphaFloor pixel effect, which converts alpha values greater than 
	 * zero opacity to zero opacity.
	 * 
	 * @return the AlphaFloorEffect
	 */
	public boolean isAlphaFloorEffect() 
	{
		return blip.isAlphaFloorEffect();
	}
	
	/**
	 * Sets the data for the alphaFloor pixel effect, which converts alpha values greater than 
	 * zero opacity to zero opacity.
	 * 
	 * @param alphaFloorEffect the alphaFloorEffect to set
	 */
	public void setAlphaFloorEffect(boolean alphaFloorEffect) 
	{
		blip.setAlphaFloorEffect(alphaFloorEffect);
	}
	
	/**
	 * Returns the data for the alphaInv pixel effect, which inverts the alpha value of each pixel.
	 * 
	 * @return the AlphaInverseEffect
	 */
	public AlphaInverseEffect getAlphaInverseEffect() 
	{
		return blip.getAlphaInverseEffect();
	}
	
	/**
	 * Sets the data for the alphaInv pixel effect, which inverts the alpha value of each pixel.
	 * 
	 * @param alphaInverseEffect the alphaInverseEffect to set
	 */
	public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) 
	{
		blip.setAlphaInverseEffect(alphaInverseEffect);
	}
	
	/**
	 * Returns the data for the alphaMod pixel effect, which allows the alpha values to be modulated by a sine wave.
	 * 
	 * @return the AlphaModulateEffect
	 */
	public AlphaModulateEffect getAlphaModulateEffect() 
	{
		return blip.getAlphaModulateEffect();
	}
	
	/**
	 * Sets the data for the alphaMod pixel effect, which allows the alpha values to be modulated by a sine wave.
	 * 
	 * @param alphaModulateEffect the alphaModulateEffect to set
	 */
	public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) 
	{
		blip.setAlphaModulateEffect(alphaModulateEffect);
	}
	
	/**
	 * Returns the data for the alphaModFix fixed effect, which modulates the alpha value of each pixel by a specified amount.
	 * 
	 * @return the AlphaModulateFixedEffect
	 */
	public AlphaModulateFixedEffect getAlphaModulateFixedEffect() 
	{
		return blip.getAlphaModulateFixedEffect();
	}
	
	/**
	 * Sets the data for the alphaModFix fixed effect, which modulates the alpha value of each pixel by a specified amount.
	 * 
	 * @param alphaModulateFixedEffect the alphaModulateFixedEffect to set
	 */
	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) 
	{
		blip.setAlphaModulateFixedEffect(alphaModulateFixedEffect);
	}
	
	/**
	 * Returns the data for the alphaRepl effect, which replaces the alpha values of the blip with a specified value.
	 * 
	 * @return the AlphaReplaceEffect
	 */
	public AlphaReplaceEffect getAlphaReplaceEffect() 
	{
		return blip.getAlphaReplaceEffect();
	}
	
	/**
	 * Sets the data for the alphaRepl effect, which replaces the alpha values of the blip with a specified value.
	 * 
	 * @param alphaReplaceEffect the alphaReplaceEffect to set
	 */
	public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) 
	{
		blip.setAlphaReplaceEffect(alphaReplaceEffect);
	}
	
	/**
	 * Returns the data for the biLevel effect, which thresholds colors of an image according to the luminance.
	 * 
	 * @return the BiLevelEffect
	 */
	public BiLevelEffect getBiLevelEffect() 
	{
		return blip.getBiLevelEffect();
	}
	
	/**
	 * Sets the data for the biLevel effect, which thresholds colors of an image according to the luminance.
	 * 
	 * @param biLevelEffect the biLevelEffect to set
	 */
	public void setBiLevelEffect(BiLevelEffect biLevelEffect) 
	{
		blip.setBiLevelEffect(biLevelEffect);
	}
	
	/**
	 * Returns the data for the blur pixel effect, which blurs the reference object.
	 * 
	 * @return the BlurEffect
	 */
	public BlurEffect getBlurEffect() 
	{
		return blip.getBlurEffect();
	}
	
	/**
	 * Sets the data for the blur pixel effect, which blurs the reference object.
	 * 
	 * @param blurEffect the blurEffect to set
	 */
	public void setBlurEffect(BlurEffect blurEffect) 
	{
		blip.setBlurEffect(blurEffect);
	}
	
	/**
	 * Returns the data for the clrChange pixel effect, replaces one color with another.
	 * 
	 * @return the ColorChangeEffect
	 */
	public ColorChangeEffect getColorChangeEffect() 
	{
		return blip.getColorChangeEffect();
	}
	
	/**
	 * Sets the data for the clrChange pixel effect, replaces one color with another.
	 * 
	 * @param colorChangeEffect the colorChangeEffect to set
	 */
	public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) 
	{
		blip.setColorChangeEffect(colorChangeEffect);
	}
	
	/**
	 * Returns the data for the clrRepl pixel effect, replaces all of the colors in the blip with a single color.
	 * 
	 * @return the SolidColorReplacement
	 */
	public SolidColorReplacement getSolidColorReplacement() 
	{
		return blip.getSolidColorReplacement();
	}
	
	/**
	 * Sets the data for the clrRepl pixel effect, replaces all of the colors in the blip with a single color.
	 * 
	 * @param solidColorReplacement the solidColorReplacement to set
	 */
	public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) 
	{
		blip.setSolidColorReplacement(solidColorReplacement);
	}
	
	/**
	 * Returns the data for the duotone pixel effect, which performs a duotone calculation which is reminiscent 
	 * of a photographic duotone that is a gray scale, with a highlight color to tint the image.
	 * 
	 * @return the DuotoneEffect
	 */
	public DuotoneEffect getDuotoneEffect() 
	{
		return blip.getDuotoneEffect();
	}
	
	/**
	 * Sets the data for the duotone pixel effect, which performs a duotone calculation which is reminiscent 
	 * of a photographic duotone that is a gray scale, with a highlight color to tint the image.
	 * 
	 * @param duotoneEffect the duotoneEffect to set
	 */
	public void setDuotoneEffect(DuotoneEffect duotoneEffect) 
	{
		blip.setDuotoneEffect(duotoneEffect);
	}
	
	/**
	 * Returns the data for the fillOverlay editing effect, which renders a gradient or pattern fill over an image
	 * 
	 * @return the FillOverlayEffect
	 */
	public FillOverlayEffect getFillOverlayEffect() 
	{
		return blip.getFillOverlayEffect();
	}
	
	/**
	 * Sets the data for the fillOverlay editing effect, which renders a gradient or pattern fill over an image
	 * 
	 * @param fillOverlayEffect the fillOverlayEffect to set
	 */
	public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) 
	{
		blip.setFillOverlayEffect(fillOverlayEffect);
	}
	
	/**
	 * Returns the data for the gray pixel effect, which specifies that a gray scale translating 
	 * colors to their equivalent luminances should be used when application supports this.
	 * 
	 * @return the GrayScaleEffect
	 */
	public boolean isGrayScaleEffect() 
	{
		return blip.isGrayScaleEffect();
	}
	
	/**
	 * Sets the data for the gray pixel effect, which specifies that a gray scale translating 
	 * colors to their equivalent luminances should be used when application supports this.
	 * 
	 * @param grayScaleEffect the grayScaleEffect to set
	 */
	public void setGrayScaleEffect(boolean grayScaleEffect) 
	{
		blip.setGrayScaleEffect(grayScaleEffect);
	}
	
	/**
	 * Returns the data for the lum pixel effect, which modulates the lightness of the image.
	 * 
	 * @return the LuminanceEffect
	 */
	public LuminanceEffect getLuminanceEffect() 
	{
		return blip.getLuminanceEffect();
	}
	
	/**
	 * Sets the data for the lum pixel effect, which modulates the lightness of the image.
	 * 
	 * @param luminanceEffect the luminanceEffect to set
	 */
	public void setLuminanceEffect(LuminanceEffect luminanceEffect) 
	{
		blip.setLuminanceEffect(luminanceEffect);
	}
	
	/**
	 * Returns the data for the tint pixel effect, which shifts all the colors in a blip towards a hue, while preserving 
	 * each colors lightness.
	 * 
	 * @return the TintEffect
	 */
	public TintEffect getTintEffect() 
	{
		return blip.getTintEffect();
	}
	
	/**
	 * Sets the data for the tint pixel effect, which shifts all the colors in a blip towards a hue, while preserving 
	 * each colors lightness.
	 * 
	 * @param tintEffect the tintEffect to set
	 */
	public void setTintEffect(TintEffect tintEffect) 
	{
		blip.setTintEffect(tintEffect);
	}
	
	/**
	 * Returns the compression state to apply to this blip when rendering.
	 * 
	 * @return the compressionState
	 */
	public BlipCompressionType getCompressionState() 
	{
		return blip.getCompressionState();
	}
	
	/**
	 * Sets the compression state to apply to this blip when rendering.
	 * 
	 * @param compressionState the compressionState to set
	 */
	public void setCompressionState(BlipCompressionType compressionState) 
	{
		blip.setCompressionState(compressionState);
	}
	
	/**
	 * Returns a file name to a local image file.
	 * 
	 * @return the fileName
	 */
	public String getFileName() 
	{
		return blip.getFileName();
	}
	
	/**
	 * Sets a file name to a local image file.
	 * 
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) 
	{
		blip.setFileName(fileName);
	}
	
	/**
	 * Returns the embedded image data. 
	 * 
	 * @return the buffer
	 */
	public byte[] getBuffer() 
	{
		return blip.getBuffer();
	}
	
	/**
	 * Sets the embedded image data. The data should be the full binary representation of the embedded file. 
	 * 
	 * @param buffer the buffer to set
	 */
	public void setBuffer(byte[] buffer) 
	{
		blip.setBuffer(buffer);
	}

	public SourceRectangle getSourceRectangle() 
	{
		return sourceRectangle;
	}

	public void setSourceRectangle(SourceRectangle sourceRectangle) 
	{
		this.sourceRectangle = sourceRectangle;
	}

	public Stretch getStretch() 
	{
		return stretch;
	}

	public void setStretch(Stretch stretch) 
	{
		this.stretch = stretch;
	}

	public Tile getTile() 
	{
		return tile;
	}

	public void setTile(Tile tile) 
	{
		this.tile = tile;
	}

	public PictureFill()
	{
	}
	
	public PictureFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);
	}
	
	public PictureFill(String filePath) throws IOException
	{
		blip = new Blip(filePath);
	}
	
	public PictureFill(String fileName, InputStream stream) throws IOException
	{
		blip = new Blip(fileName, stream);
	}
	
	public PictureFill(String fileName, byte[] buffer)
	{
		blip = new Blip(fileName, buffer);
	}

	public InputStream getInputStream() 
	{
		return blip.getInputStream();
	}
	
	public void load(String filePath) throws IOException
	{
		blip.load(filePath);
	}
	
	public void load(String fileName, InputStream stream) throws IOException
	{
		blip.load(fileName, stream);
	}
	
	public void load(String fileName, byte[] buffer)
	{
		blip.load(fileName, buffer);
	}
	
	public void save(String filePath) throws IOException
	{
		blip.save(filePath);
	}
	
	public void save(String filePath, boolean overwrite) throws IOException
	{
		blip.save(filePath, overwrite);
	}
	
	public void save(OutputStream stream) throws IOException
	{
		blip.save(stream);
	}
	
	/**
	 * Expects the reader to be positioned on the blipFill start element, since the attributes are
	 * read from the current event before any advance. Returns with the reader on the matching
	 * blipFill end element.
	 */
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String strDpi = reader.get().getAttributeValue(null, "dpi");
		String strRotWithShape = reader.get().getAttributeValue(null, "rotWithShape");

		// An absent or empty attribute leaves the field at its default: dpi stays -1 and
		// rotateWithShape stays false.
		if(strDpi != null && strDpi.length() > 0)
		{
			dpi = Integer.parseInt(strDpi);
		}

		if(strRotWithShape != null && strRotWithShape.length() > 0)
		{
			rotateWithShape = DrawingEnumUtil.parseBoolean(strRotWithShape);
		}

		// Each recognised child is handed to its own reader-based constructor, which consumes that
		// element; unrecognised children are stepped over event by event. A repeated child
		// replaces the earlier one, so the last occurrence wins.
		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				blip = new Blip(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stretch") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				stretch = new Stretch(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srcRect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				sourceRectangle = new SourceRectangle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tile") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tile = new Tile(reader);
			}			
			
			// This check runs on the same iteration as a child parse, so a child constructor that
			// stops on its own end element does not end the loop; only an end element named
			// blipFill in the DrawingML main namespace does. A stream with no such end element
			// keeps calling next until the reader itself fails.
			if(reader.get().isEndElement())
			{
				// End events without a name or namespace are ignored instead of compared, which
				// avoids calling equals on null.
				if(reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null)
				{
				}
				else
				{
					if(reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}
				}
			}

			reader.get().next();
		}        
	}
	
	@Override
	public PictureFill clone()
	{
		PictureFill copy = new PictureFill();
		
		if (blip != null)
		{
			copy.blip = blip.clone();
		}
		
		copy.dpi = dpi;
		copy.rotateWithShape = rotateWithShape;
		
		if (sourceRectangle != null)
		{
			copy.sourceRectangle = sourceRectangle.clone();
		}
		
		if (stretch != null)
		{
			copy.stretch = stretch.clone();
		}
		
		if (tile != null)
		{
			copy.tile = tile.clone();
		}
		
		return copy;
	}

	@Override
	public String toString()
	{
		String dpiAttribute = "";

    	if(dpi >= 0)
    	{
    		dpiAttribute = " dpi=\"" + dpi + "\"";
    	}
		
		// Attribute order is dpi first, then rotWithShape. For dpi 96 with rotation on, the
		// opening tag is <a:blipFill dpi="96" rotWithShape="1">.
		String value = "<a:blipFill";

		// rotWithShape is written only when true; false is left out.
		if (rotateWithShape)
		{
			value += dpiAttribute + " rotWithShape=\"1\"";
		}
		else
		{
			value += dpiAttribute;
		}
		
		value += ">";

		// blip is dereferenced without a null check here, so a fill whose blip was set to null
		// through setBlip throws NullPointerException on serialisation.
		String blipValue = blip.toString();
		
		// A blip whose markup Blip.isEmpty rejects is left out, so a fill without image data
		// serialises with no blip child.
		if(!Blip.isEmpty(blipValue))
		{
			value += blipValue;
		}

		// Children are written in the fixed order blip, srcRect, stretch, tile, whatever order
		// they were read in.
		if(sourceRectangle != null)
		{
			value += sourceRectangle.toString();
		}
		
		if(stretch != null)
		{
			value += stretch.toString();
		}
		
		if(tile != null)
		{
			value += tile.toString();
		}

		value += "</a:blipFill>";

		return value;
	}
}
