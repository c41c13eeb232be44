/*
 * Represents a DrawingML picture (a:pic) as three parts: a PictureFill that carries the image blip
 * and its fill layout, non-visual properties for id, name, description, the hidden flag and
 * locking, and shape properties. Every constructor creates all three parts. The public loading
 * constructors also put image data into a new Blip, and the package-private one replaces parts
 * with the children it reads from an XML stream. Most public members only forward: image data,
 * saving and image effects go to the blip inside the fill, layout goes to the fill, and identity
 * goes to the non-visual properties. toString rebuilds the element and leaves out parts whose text
 * is empty.
 */
package com.syterel.office.drawing;

import com.syterel.office.IContentElement;
import com.syterel.office.IPicture;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GvmlPicture extends GraphicObject implements IPicture, IGroupElement
{
	/**
	 * Holds the blip that nearly every forwarding member reaches through getBlip(). No setter
	 * replaces this field; only the constructors and clone assign it.
	 */
	private PictureFill pictureFill;
	private PictureNonVisualProperties nonVisualProperties;
	private ShapeProperties shapeProperties;
	
	/**
	 * Attaches no image data. Data can be supplied later through load or setBuffer, which forward
	 * to the fill's blip.
	 */
	public GvmlPicture() 
	{
		pictureFill = new PictureFill();
		nonVisualProperties = new PictureNonVisualProperties();
		shapeProperties = new ShapeProperties();
	}
	
	/**
	 * Uses the same default parts as the empty constructor, then makes a Blip built from the file
	 * path the fill's image; an IOException from that Blip constructor propagates.
	 */
	public GvmlPicture(String filePath) throws IOException
	{
		pictureFill = new PictureFill();
		nonVisualProperties = new PictureNonVisualProperties();
		shapeProperties = new ShapeProperties();
		
		pictureFill.setBlip(new com.syterel.office.drawing.Blip(filePath));
	}
	
	/**
	 * Builds the blip from the stream under the given name, and an IOException from the Blip
	 * constructor propagates to the caller.
	 */
	public GvmlPicture(String fileName, InputStream inputStream) throws IOException
	{
		pictureFill = new PictureFill();
		nonVisualProperties = new PictureNonVisualProperties();
		shapeProperties = new ShapeProperties();
		
		pictureFill.setBlip(new com.syterel.office.drawing.Blip(fileName, inputStream));
	}
	
	/**
	 * Builds the blip from an in-memory byte array, so unlike the other two loading constructors
	 * it declares no IOException.
	 */
	public GvmlPicture(String fileName, byte[] buffer) 
	{
		pictureFill = new PictureFill();
		nonVisualProperties = new PictureNonVisualProperties();
		shapeProperties = new ShapeProperties();
		
		pictureFill.setBlip(new com.syterel.office.drawing.Blip(fileName, buffer));
	}
	
	/**
	 * The reader must be inside the pic element, and the constructor returns on its end tag. The
	 * three parts are set to defaults first, so a pic with no blipFill, nvPicPr or spPr still
	 * leaves every field non-null; a child that is present replaces its default through its own
	 * reader constructor.
	 */
	GvmlPicture(InternalXMLStreamReader reader) throws XMLStreamException
	{
		pictureFill = new PictureFill();
		nonVisualProperties = new PictureNonVisualProperties();
		shapeProperties = new ShapeProperties();

		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				pictureFill = new PictureFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				nonVisualProperties = new PictureNonVisualProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				shapeProperties = new ShapeProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				// extLst content is stepped over up to its end tag, so it is neither kept nor
				// written back.
				while(!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}
			
			// Tested on the same event after the branches and before next(), so the loop stops on
			// </a:pic> and the caller resumes from that event.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				return;
			}

			reader.get().next();
		}
	}
	
	@Override
	public InputStream getInputStream()
	{
		return pictureFill.getBlip().getInputStream();
	}
	
	/**
	 * The load overloads call load on the current blip instead of building a new Blip as the
	 * constructors do, so the same blip object receives the new data.
	 */
	public void load(String filePath) throws IOException 
	{
		pictureFill.getBlip().load(filePath);
	}

	public void load(String fileName, InputStream inputStream) throws IOException 
	{
		pictureFill.getBlip().load(fileName, inputStream);
	}

	public void load(String fileName, byte[] buffer) 
	{
		pictureFill.getBlip().load(fileName, buffer);
	}
	
	/**
	 * The save overloads delegate entirely to the blip, and none of them involves the XML that
	 * toString builds.
	 */
	@Override
	public void save(String filePath) throws IOException 
	{
		pictureFill.getBlip().save(filePath);
	}

	@Override
	public void save(String filePath, boolean overwrite) throws IOException 
	{
		pictureFill.getBlip().save(filePath, overwrite);
	}

	@Override
	public void save(OutputStream outputStream) throws IOException 
	{
		pictureFill.getBlip().save(outputStream);
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		// A picture has no nested content elements, so each call returns a new empty list, and
		// adding to that list does not change this picture.
		List<IContentElement> contentElements = new ArrayList<IContentElement>();
		return contentElements;
	}
	
	@Override
	public GvmlPicture clone()
	{
		// Starts from a default picture and replaces all three parts with copies: the fill through
		// clone, the non-visual properties through copy and the shape properties through clone.
		GvmlPicture copy = new GvmlPicture();

		if(pictureFill != null)
		{
			copy.pictureFill = pictureFill.clone();
		}

		copy.nonVisualProperties = nonVisualProperties.copy();
		
		copy.shapeProperties = shapeProperties.clone();

		return copy;
	}

	@Override
	public String toString() 
	{
		// Writes the non-visual properties, then the fill, then the shape properties, each only
		// when its isEmptyElement check finds more than bare tags. If all three are empty, the
		// result is just <a:pic></a:pic>.
		String str = "<a:pic>";
		
		String nonVisualPicturePropertiesString = nonVisualProperties.toString();

		if(!PictureNonVisualUtil.isEmptyElement(nonVisualPicturePropertiesString))
		{
			str += nonVisualPicturePropertiesString;
		}
		
		String pictureString = pictureFill.toString();

		if(!PictureFillUtil.isEmptyElement(pictureString))
		{
			str += pictureString;
		}

		String shapePropertiesString = shapeProperties.toString();

		if(!PictureShapeProperties.isEmptyElement(shapePropertiesString))
		{
			str += shapePropertiesString;
		}
		
		str += "</a:pic>";
		
		return str;
	}
		
	/**
	 * From here down to setBuffer, each accessor forwards to the blip held by pictureFill, so
	 * effect settings, compression state, file name and bytes live on that blip and not on this
	 * object.
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect() 
	{
		return pictureFill.getBlip().getAlphaBiLevelEffect();
	}

	
	public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) 
	{
		pictureFill.getBlip().setAlphaBiLevelEffect(alphaBiLevelEffect);
	}

	
	public boolean isAlphaCeilingEffect() 
	{
		return pictureFill.getBlip().isAlphaCeilingEffect();
	}

	
	public void setAlphaCeilingEffect(boolean alphaCeilingEffect) 
	{
		pictureFill.getBlip().setAlphaCeilingEffect(alphaCeilingEffect);
	}

	
	public boolean isAlphaFloorEffect() 
	{
		return pictureFill.getBlip().isAlphaFloorEffect();
	}

	
	public void setAlphaFloorEffect(boolean alphaFloorEffect) 
	{
		pictureFill.getBlip().setAlphaFloorEffect(alphaFloorEffect);
	}

	
	public AlphaInverseEffect getAlphaInverseEffect() 
	{
		return pictureFill.getBlip().getAlphaInverseEffect();
	}

	
	public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) 
	{
		pictureFill.getBlip().setAlphaInverseEffect(alphaInverseEffect);
	}



	
	public AlphaModulateEffect getAlphaModulateEffect() 
	{
		return pictureFill.getBlip().getAlphaModulateEffect();
	}

	
	public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) 
	{
		pictureFill.getBlip().setAlphaModulateEffect(alphaModulateEffect);
	}

	
	public AlphaModulateFixedEffect getAlphaModulateFixedEffect() 
	{
		return pictureFill.getBlip().getAlphaModulateFixedEffect();
	}

	
	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) 
	{
		pictureFill.getBlip().setAlphaModulateFixedEffect(alphaModulateFixedEffect);
	}

	
	public AlphaReplaceEffect getAlphaReplaceEffect() 
	{
		return pictureFill.getBlip().getAlphaReplaceEffect();
	}

	
	public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) 
	{
		pictureFill.getBlip().setAlphaReplaceEffect(alphaReplaceEffect);
	}

	
	public BiLevelEffect getBiLevelEffect() 
	{
		return pictureFill.getBlip().getBiLevelEffect();
	}

	
	public void setBiLevelEffect(BiLevelEffect biLevelEffect) 
	{
		pictureFill.getBlip().setBiLevelEffect(biLevelEffect);
	}

	
	public BlurEffect getBlurEffect() 
	{
		return pictureFill.getBlip().getBlurEffect();
	}

	
	public void setBlurEffect(BlurEffect blurEffect) 
	{
		pictureFill.getBlip().setBlurEffect(blurEffect);
	}

	
	public ColorChangeEffect getColorChangeEffect() 
	{
		return pictureFill.getBlip().getColorChangeEffect();
	}

	
	public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) 
	{
		pictureFill.getBlip().setColorChangeEffect(colorChangeEffect);
	}

	
	public SolidColorReplacement getSolidColorReplacement() 
	{
		return pictureFill.getBlip().getSolidColorReplacement();
	}

	
	public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) 
	{
		pictureFill.getBlip().setSolidColorReplacement(solidColorReplacement);
	}

	
	public DuotoneEffect getDuotoneEffect() 
	{
		return pictureFill.getBlip().getDuotoneEffect();
	}

	
	public void setDuotoneEffect(DuotoneEffect duotoneEffect) 
	{
		pictureFill.getBlip().setDuotoneEffect(duotoneEffect);
	}

	
	public FillOverlayEffect getFillOverlayEffect() 
	{
		return pictureFill.getBlip().getFillOverlayEffect();
	}

	
	public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) 
	{
		pictureFill.getBlip().setFillOverlayEffect(fillOverlayEffect);
	}

	
	public boolean isGrayScaleEffect() 
	{
		return pictureFill.getBlip().isGrayScaleEffect();
	}

	
	public void setGrayScaleEffect(boolean grayScaleEffect) 
	{
		pictureFill.getBlip().setGrayScaleEffect(grayScaleEffect);
	}

	
	public LuminanceEffect getLuminanceEffect() 
	{
		return pictureFill.getBlip().getLuminanceEffect();
	}

	
	public void setLuminanceEffect(LuminanceEffect luminanceEffect) 
	{
		pictureFill.getBlip().setLuminanceEffect(luminanceEffect);
	}

	
	public TintEffect getTintEffect() 
	{
		return pictureFill.getBlip().getTintEffect();
	}

	
	public void setTintEffect(TintEffect tintEffect) 
	{
		pictureFill.getBlip().setTintEffect(tintEffect);
	}

	
	public BlipCompressionType getCompressionState() 
	{
		return pictureFill.getBlip().getCompressionState();
	}

	
	public void setCompressionState(BlipCompressionType compressionState) 
	{
		pictureFill.getBlip().setCompressionState(compressionState);
	}

	
	@Override
	public String getFileName() 
	{
		return pictureFill.getBlip().getFileName();
	}

	
	public void setFileName(String fileName) 
	{
		pictureFill.getBlip().setFileName(fileName);
	}

	
	@Override
	public byte[] getBuffer() 
	{
		return pictureFill.getBlip().getBuffer();
	}

	
	@Override
	public void setBuffer(byte[] buffer) 
	{
		pictureFill.getBlip().setBuffer(buffer);
	}
	
	/**
	 * Source rectangle, stretch and tile are stored on the PictureFill itself, not on its blip.
	 */
	public SourceRectangle getSourceRectangle() 
	{
		return pictureFill.getSourceRectangle();
	}

	
	public void setSourceRectangle(SourceRectangle sourceRectangle) 
	{
		pictureFill.setSourceRectangle(sourceRectangle);
	}

	
	public Stretch getStretch() 
	{
		return pictureFill.getStretch();
	}

	
	public void setStretch(Stretch stretch) 
	{
		pictureFill.setStretch(stretch);
	}

	
	public Tile getTile() 
	{
		return pictureFill.getTile();
	}

	
	public void setTile(Tile tile) 
	{
		pictureFill.setTile(tile);
	}

	/**
	 * Returns the live ShapeProperties object. There is no setter, so changes are made by editing
	 * the returned object, and they appear in toString output.
	 */
	public ShapeProperties getShapeProperties() 
	{
		return shapeProperties;
	}
	
	/**
	 * The identity and locking accessors forward to the non-visual properties, whose text toString
	 * writes first inside a:pic.
	 */
	public String getID() 
	{
		return this.nonVisualProperties.getId();
	}

	public void setID(String iD) 
	{
		this.nonVisualProperties.setId(iD);
	}

	public String getName() 
	{
		return this.nonVisualProperties.getName();
	}

	public void setName(String name) 
	{
		this.nonVisualProperties.setName(name);
	}

	public String getDescription() 
	{
		return this.nonVisualProperties.getDescription();
	}

	public void setDescription(String description) 
	{
		this.nonVisualProperties.setDescription(description);
	}

	public boolean isHidden() 
	{
		return this.nonVisualProperties.isHidden();
	}

	public void setHidden(boolean hidden) 
	{
		this.nonVisualProperties.setHidden(hidden);
	}

	public PictureLocking getLocking() 
	{
		return this.nonVisualProperties.getLocking();
	}

	public void setLocking(PictureLocking pictureLocking) 
	{
		this.nonVisualProperties.setLocking(pictureLocking);
	}
}
