/*
 * Reads a cNvPicPr element's preferRelativeResize attribute and its picLocks child, and writes
 * them back as cdr:cNvPicPr with the locks nested inside. Any other child is stepped over and not
 * kept. copy gives the new instance a clone of the locks instead of the same object.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.PictureLocking;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The non-visual picture drawing properties of a picture in a chart drawing (cdr:cNvPicPr):
 * whether it resizes relative to its original size, and its locks.
 */
public class PictureShapeProperties
{
	/**
	 * True unless the attribute says otherwise: the schema's default, so only false is written.
	 */
	private boolean preferRelativeResize = true;
	/**
	 * This is null when no picLocks was read or set, and toString then writes no locks element.
	 */
	private PictureLocking locking;

	public PictureShapeProperties()
	{
	}

	PictureShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String relativeResize = reader.get().getAttributeValue(null, "preferRelativeResize");
		// An absent attribute counts as true. A present value keeps whatever parseBoolean makes of
		// it, so only a value parsed as false is later written back, as preferRelativeResize="0".
		preferRelativeResize = relativeResize == null || DrawingEnumUtil.parseBoolean(relativeResize);

		// Other children and text are passed over event by event until this element's end, where
		// the reader is left.
		while (!(reader.get().isEndElement() && "cNvPicPr".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement() && "picLocks".equals(reader.get().getLocalName()))
			{
				locking = new PictureLocking(reader);
			}

			reader.get().next();
		}
	}

	public PictureShapeProperties copy()
	{
		PictureShapeProperties copy = new PictureShapeProperties();
		copy.preferRelativeResize = preferRelativeResize;
		copy.locking = locking != null ? locking.clone() : null;

		return copy;
	}

	@Override
	public String toString()
	{
		return "<cdr:cNvPicPr" + (preferRelativeResize ? "" : " preferRelativeResize=\"0\"") + ">" + (locking != null ? locking.toString() : "") + "</cdr:cNvPicPr>";
	}

	public boolean isPreferRelativeResize()
	{
		return preferRelativeResize;
	}

	public void setPreferRelativeResize(boolean preferRelativeResize)
	{
		this.preferRelativeResize = preferRelativeResize;
	}

	public PictureLocking getLocking()
	{
		return locking;
	}

	public void setLocking(PictureLocking locking)
	{
		this.locking = locking;
	}
}
