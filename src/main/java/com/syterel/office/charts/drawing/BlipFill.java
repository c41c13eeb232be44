/*
 * Reads an image fill into a Blip plus three optional children and writes them back as
 * cdr:blipFill markup; the constructor dispatches children by local name, copy clones those
 * present, and toString emits them in a fixed order.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.Blip;
import com.syterel.office.drawing.SourceRectangle;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Tile;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The image fill of a picture in a chart drawing (cdr:blipFill): the image, the part of it shown
 * and how it is stretched or tiled.
 */
public class BlipFill
{
	/**
	 * Starts non-null, so copy and toString use it without a null check; the other three fields
	 * stay null unless read or set.
	 */
	private Blip blip = new Blip();
	private SourceRectangle sourceRectangle;
	private Stretch stretch;
	private Tile tile;

	public BlipFill()
	{
	}

	/**
	 * Expects the reader on the blipFill start tag; the first next() steps past it so the loop
	 * sees only content.
	 */
	BlipFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		reader.get().next();

		// Ends at the first end tag named blipFill; text and other end tags are stepped over.
		while (!(reader.get().isEndElement() && "blipFill".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement())
			{
				String name = reader.get().getLocalName();

				if (name.equals("blip"))
				{
					blip = new Blip(reader);
				}
				else if (name.equals("srcRect"))
				{
					sourceRectangle = new SourceRectangle(reader);
				}
				else if (name.equals("stretch"))
				{
					stretch = new Stretch(reader);
				}
				else if (name.equals("tile"))
				{
					tile = new Tile(reader);
				}
			}

			reader.get().next();
		}
	}

	public BlipFill copy()
	{
		BlipFill copy = new BlipFill();
		copy.blip = blip.clone();
		copy.sourceRectangle = sourceRectangle != null ? sourceRectangle.clone() : null;
		copy.stretch = stretch != null ? stretch.clone() : null;
		copy.tile = tile != null ? tile.clone() : null;

		return copy;
	}

	@Override
	public String toString()
	{
		String xml = "<cdr:blipFill>";
		String blipXml = blip.toString();

		// Blip markup that Blip.isEmpty judges empty is left out.
		if (!Blip.isEmpty(blipXml))
		{
			xml += blipXml;
		}

		// Output order is always srcRect, stretch, tile, whatever order they were read in.
		for (Object element : new Object[] {sourceRectangle, stretch, tile})
		{
			if (element != null)
			{
				xml += element.toString();
			}
		}

		return xml + "</cdr:blipFill>";
	}

	public Blip getBlip()
	{
		return blip;
	}

	public void setBlip(Blip blip)
	{
		this.blip = blip;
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
}
