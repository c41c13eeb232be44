/*
 * Models a picture element that is read as either pic:pic or a:pic, remembers which through the
 * prefix, and writes it back in the same form. Reading walks the picture's events once. nvPicPr
 * and spPr are handed whole to their own readers, while blip, stretch, srcRect and tile are read
 * one by one into a single PictureFill. Writing joins the non-visual properties, the fill and the
 * shape properties, renaming the outer tags of the fill and shape for the pic form. The image
 * accessors and save methods all pass through to that PictureFill.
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

/**
 * A picture (pic:pic, as a Word drawing holds it, or a:pic in a locked canvas): its non-visual
 * properties, its picture fill with the image and its shape properties (size, position,
 * geometry). The image is written as a part of the document when the picture is written.
 */
public class Picture extends GraphicObject implements IPicture, IGroupElement
{
	/**
	 * Compared with the start element's namespace on read, and declared on pic:pic when written.
	 */
	private static final String PICTURE = "http://schemas.openxmlformats.org/drawingml/2006/picture";

	/**
	 * Defaults to pic, so a picture built in code writes the pic:pic form.
	 */
	private String prefix = "pic";
	private PictureNonVisualProperties nonVisualProperties = new PictureNonVisualProperties();
	private PictureFill pictureFill = new PictureFill();
	private ShapeProperties shapeProperties = new ShapeProperties();

	public Picture()
	{
	}

	/**
	 * Only the blip comes from the file; the non-visual and shape properties stay at their
	 * defaults.
	 */
	public Picture(String filePath) throws IOException
	{
		pictureFill.setBlip(new Blip(filePath));
	}

	public Picture(String fileName, InputStream stream) throws IOException
	{
		pictureFill.setBlip(new Blip(fileName, stream));
	}

	public Picture(String fileName, byte[] buffer)
	{
		pictureFill.setBlip(new Blip(fileName, buffer));
	}

	/**
	 * Reads pic:pic or a:pic up to its end tag. The fill is read child by child because its
	 * element stands in the namespace of the picture.
	 */
	public Picture(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Any other namespace, including none, selects the a form. The reader must therefore be on
		// the picture's start tag here.
		prefix = PICTURE.equals(reader.get().getNamespaceURI()) ? "pic" : "a";
		// Steps off the picture's own start tag before the loop starts examining children.
		reader.get().next();

		// Ends at the first end tag named pic, in any namespace.
		while (!(reader.get().isEndElement() && "pic".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement())
			{
				String name = reader.get().getLocalName();

				if (name.equals("nvPicPr"))
				{
					nonVisualProperties = new PictureNonVisualProperties(reader);
				}
				else if (name.equals("blip"))
				{
					// The blipFill wrapper has no branch of its own: its start and end events just
					// pass by, and only its children feed the one PictureFill. A later blip
					// therefore replaces an earlier one.
					pictureFill.setBlip(new Blip(reader));
				}
				else if (name.equals("stretch"))
				{
					pictureFill.setStretch(new Stretch(reader));
				}
				else if (name.equals("srcRect"))
				{
					pictureFill.setSourceRectangle(new SourceRectangle(reader));
				}
				else if (name.equals("tile"))
				{
					pictureFill.setTile(new Tile(reader));
				}
				else if (name.equals("spPr"))
				{
					// The reader is on the spPr start tag here, as ShapeProperties needs. It
					// returns on the spPr end tag, which the next() below then passes.
					shapeProperties = new ShapeProperties(reader);
				}
			}

			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public Picture clone()
	{
		// The prefix is copied so the clone writes the same form as this picture.
		Picture copy = new Picture();
		copy.prefix = prefix;
		copy.nonVisualProperties = nonVisualProperties.copy();
		copy.pictureFill = pictureFill.clone();
		copy.shapeProperties = shapeProperties.clone();

		return copy;
	}

	/**
	 * The fill and shape properties write DrawingML element names; inside a Word picture their
	 * outer elements take the picture namespace, as the schema puts them there.
	 */
	@Override
	public String toString()
	{
		String fill = pictureFill.toString();
		String shape = shapeProperties.toString();

		if (prefix.equals("pic"))
		{
			// Cuts the a:blipFill and a:spPr tag openings and closings by length and keeps
			// everything between them, attributes included. For example, <a:spPr></a:spPr> keeps
			// only > and becomes <pic:spPr></pic:spPr>. This relies on PictureFill.toString
			// starting with <a:blipFill and ending with </a:blipFill>.
			fill = "<pic:blipFill" + fill.substring("<a:blipFill".length(), fill.length() - "</a:blipFill>".length()) + "</pic:blipFill>";
			shape = "<pic:spPr" + shape.substring("<a:spPr".length(), shape.length() - "</a:spPr>".length()) + "</pic:spPr>";

			// Declares the pic prefix on the element itself, so the written text needs no outer
			// declaration for it.
			return "<pic:pic xmlns:pic=\"" + PICTURE + "\">" + nonVisualProperties.toString("pic") + fill + shape + "</pic:pic>";
		}

		// The a form adds no namespace declaration, so the surrounding markup has to bind the a
		// prefix.
		return "<a:pic>" + nonVisualProperties.toString("a") + fill + shape + "</a:pic>";
	}

	@Override
	public InputStream getInputStream()
	{
		// Every image method delegates to the same PictureFill that toString writes.
		return pictureFill.getInputStream();
	}

	@Override
	public String getFileName()
	{
		return pictureFill.getFileName();
	}

	@Override
	public byte[] getBuffer()
	{
		return pictureFill.getBuffer();
	}

	@Override
	public void setBuffer(byte[] buffer)
	{
		pictureFill.setBuffer(buffer);
	}

	@Override
	public void save(OutputStream outputStream) throws IOException
	{
		pictureFill.save(outputStream);
	}

	@Override
	public void save(String filePath) throws IOException
	{
		pictureFill.save(filePath);
	}

	@Override
	public void save(String filePath, boolean overwrite) throws IOException
	{
		pictureFill.save(filePath, overwrite);
	}

	public ShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}

	public void setShapeProperties(ShapeProperties shapeProperties)
	{
		this.shapeProperties = shapeProperties;
	}

	public PictureFill getPictureFill()
	{
		return pictureFill;
	}

	public String getID()
	{
		// The id lives in the non-visual properties and is written by them as the cNvPr id
		// attribute.
		return nonVisualProperties.getId();
	}

	public void setID(String id)
	{
		nonVisualProperties.setId(id);
	}

	public String getName()
	{
		return nonVisualProperties.getName();
	}

	public void setName(String name)
	{
		nonVisualProperties.setName(name);
	}

	public String getDescription()
	{
		return nonVisualProperties.getDescription();
	}

	public void setDescription(String description)
	{
		nonVisualProperties.setDescription(description);
	}

	public Stretch getStretch()
	{
		return pictureFill.getStretch();
	}

	public void setStretch(Stretch stretch)
	{
		pictureFill.setStretch(stretch);
	}
}
