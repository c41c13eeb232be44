/*
 * Holds the optional group locking of a cNvGrpSpPr element. Reading walks to the element's end and
 * hands any grpSpLocks start tag to GroupShapeLocking. toString writes the element with a prefix
 * the caller chooses, and plain toString uses a.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The non-visual group shape drawing properties (cNvGrpSpPr) of a group: its locks. DrawingML
 * and chart drawings write it with their own prefix.
 */
public class NonVisualGroupDrawingProperties
{
	private GroupShapeLocking locking;

	public NonVisualGroupDrawingProperties()
	{
	}

	/**
	 * Reads cNvGrpSpPr, in whichever namespace it stands, up to its end tag.
	 */
	public NonVisualGroupDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Exits on the first cNvGrpSpPr end tag in any namespace. If there are several grpSpLocks
		// children, the last one read wins.
		while (!(reader.get().isEndElement() && "cNvGrpSpPr".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement() && "grpSpLocks".equals(reader.get().getLocalName()))
			{
				locking = new GroupShapeLocking(reader);
			}

			reader.get().next();
		}
	}

	public NonVisualGroupDrawingProperties copy()
	{
		NonVisualGroupDrawingProperties copy = new NonVisualGroupDrawingProperties();
		// A null locking stays null; otherwise the copy holds what locking.clone() returns.
		copy.locking = locking != null ? locking.clone() : null;

		return copy;
	}

	public String toString(String prefix)
	{
		// With no locking and prefix a, this writes <a:cNvGrpSpPr></a:cNvGrpSpPr>, the exact text
		// NonVisualGroupProperties tests for.
		return "<" + prefix + ":cNvGrpSpPr>" + (locking != null ? locking.toString() : "") + "</" + prefix + ":cNvGrpSpPr>";
	}

	@Override
	public String toString()
	{
		return toString("a");
	}

	public GroupShapeLocking getLocking()
	{
		return locking;
	}

	public void setLocking(GroupShapeLocking locking)
	{
		this.locking = locking;
	}
}
