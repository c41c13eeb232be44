/*
 * Reads a drawing's wp:cNvGraphicFramePr element, keeping any graphicFrameLocks child as a
 * GraphicFrameLocking, and writes the element back around that child's markup. With no locks
 * toString returns exactly the EMPTY text, which isEmpty recognises; copy clones the locks so the
 * copy gets its own GraphicFrameLocking object.
 */
package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.GraphicFrameLocking;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The non-visual graphic frame properties of a drawing (wp:cNvGraphicFramePr), holding the frame
 * locks.
 */
public class GraphicFrameLockingProperties
{
	private static final String EMPTY = "<wp:cNvGraphicFramePr></wp:cNvGraphicFramePr>";

	private GraphicFrameLocking locking;

	public GraphicFrameLockingProperties()
	{
	}

	GraphicFrameLockingProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Walks events until the end tag; if more than one graphicFrameLocks child occurs, the
		// last one read is kept.
		while (!(reader.get().isEndElement() && "cNvGraphicFramePr".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement() && "graphicFrameLocks".equals(reader.get().getLocalName()))
			{
				locking = new GraphicFrameLocking(reader);
			}

			// Advances one event per pass, also after a locks child is read.
			reader.get().next();
		}
	}

	/**
	 * True for the markup of the element without locks.
	 */
	public static boolean isEmpty(String value)
	{
		return value == null || value.equals(EMPTY);
	}

	public GraphicFrameLockingProperties copy()
	{
		GraphicFrameLockingProperties copy = new GraphicFrameLockingProperties();
		copy.locking = locking != null ? locking.clone() : null;

		return copy;
	}

	@Override
	public String toString()
	{
		return "<wp:cNvGraphicFramePr>" + (locking != null ? locking.toString() : "") + "</wp:cNvGraphicFramePr>";
	}

	public GraphicFrameLocking getLocking()
	{
		return locking;
	}

	public void setLocking(GraphicFrameLocking locking)
	{
		this.locking = locking;
	}
}
