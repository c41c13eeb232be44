/*
 * Reads either of the two group-property elements a chart drawing uses. A grpSpLocks child is
 * parsed into a GroupShapeLocking, and every other child is kept as markup text. toString writes
 * the locks first and then the kept text, under the local name that was read.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.GroupShapeLocking;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Group properties in a chart drawing: read from cdr:cNvGrpSpPr (the group locks) or cdr:grpSpPr
 * (transform and fills, kept as read) and written back under the name read.
 */
public class GroupShapeProperties
{
	private String elementName = "cNvGrpSpPr";
	private GroupShapeLocking locking;
	private String content = "";

	public GroupShapeProperties()
	{
	}

	GroupShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Keeping the opening element's local name lets one loop stop at either cNvGrpSpPr or
		// grpSpPr, and toString writes that same name back.
		elementName = reader.get().getLocalName();
		reader.get().next();

		while (!(reader.get().isEndElement() && elementName.equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement() && "grpSpLocks".equals(reader.get().getLocalName()))
			{
				locking = new GroupShapeLocking(reader);
			}
			else if (reader.get().isStartElement())
			{
				// Every child other than the locks is appended in input order. A repeated
				// grpSpLocks replaces the earlier one instead.
				content += reader.readOuterXml();
			}

			reader.get().next();
		}
	}

	/**
	 * True for the markup of an element with nothing in it.
	 */
	static boolean isEmpty(String xml)
	{
		// Only the two exact wrappers that toString yields with no locks and no kept text match.
		// Anything inside either wrapper makes the result false.
		return xml == null || xml.equals("<cdr:cNvGrpSpPr></cdr:cNvGrpSpPr>") || xml.equals("<cdr:grpSpPr></cdr:grpSpPr>");
	}

	public GroupShapeProperties copy()
	{
		GroupShapeProperties copy = new GroupShapeProperties();
		copy.elementName = elementName;
		copy.locking = locking != null ? locking.clone() : null;
		copy.content = content;

		return copy;
	}

	@Override
	public GroupShapeProperties clone()
	{
		return copy();
	}

	@Override
	public String toString()
	{
		return "<cdr:" + elementName + ">" + (locking != null ? locking.toString() : "") + content + "</cdr:" + elementName + ">";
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
