/*
 * Holds the merge type of one w:vMerge element, read from its w:val or set directly, and writes it
 * back as that element. NONE maps to the bare element, and any other type is written through
 * WordEnumUtil.
 */
package com.syterel.office.word.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The w:vMerge element of a cell. With no type (NONE) it continues the merge begun by an earlier
 * cell, as the bare element does; RESTART begins a new merged region.
 */
public class VerticallyMergedCell
{
	private MergeCellType type = MergeCellType.NONE;

	public VerticallyMergedCell()
	{
	}

	public VerticallyMergedCell(MergeCellType type)
	{
		this.type = type;
	}

	/**
	 * Expects the reader on the vMerge start tag and leaves it on the matching end tag. An empty
	 * or absent w:val keeps NONE.
	 */
	VerticallyMergedCell(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String val = reader.get().getAttributeValue(Util.W, "val");

		if (val != null && val.length() > 0)
		{
			type = WordEnumUtil.parseMergeCellType(val);
		}

		while (!(reader.get().isEndElement() && "vMerge".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			reader.get().next();
		}
	}

	@Override
	public VerticallyMergedCell clone()
	{
		return new VerticallyMergedCell(type);
	}

	@Override
	public String toString()
	{
		if (type == MergeCellType.NONE)
		{
			return "<w:vMerge/>";
		}

		// CONTINUE is written with its explicit w:val here. Only NONE gives the bare element.
		return "<w:vMerge w:val=\"" + WordEnumUtil.parseMergeCellType(type) + "\"/>";
	}

	public MergeCellType getType()
	{
		return type;
	}

	public void setType(MergeCellType type)
	{
		this.type = type;
	}
}
