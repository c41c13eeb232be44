/*
 * Holds the merge type of one w:hMerge element, read from its w:val or set directly, and writes it
 * back as that element. NONE maps to the bare element, and any other type is written through
 * WordEnumUtil.
 */
package com.syterel.office.word.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The w:hMerge element of a cell. With no type (NONE) it continues the merge begun by an earlier
 * cell, as the bare element does; RESTART begins a new merged region.
 */
public class HorizontallyMergedCell
{
	private MergeCellType type = MergeCellType.NONE;

	public HorizontallyMergedCell()
	{
	}

	public HorizontallyMergedCell(MergeCellType type)
	{
		this.type = type;
	}

	/**
	 * Expects the reader on the hMerge start tag and leaves it on the matching end tag. An empty
	 * or absent w:val keeps NONE.
	 */
	HorizontallyMergedCell(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String val = reader.get().getAttributeValue(Util.W, "val");

		if (val != null && val.length() > 0)
		{
			type = WordEnumUtil.parseMergeCellType(val);
		}

		while (!(reader.get().isEndElement() && "hMerge".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			reader.get().next();
		}
	}

	@Override
	public HorizontallyMergedCell clone()
	{
		return new HorizontallyMergedCell(type);
	}

	@Override
	public String toString()
	{
		if (type == MergeCellType.NONE)
		{
			return "<w:hMerge/>";
		}

		// CONTINUE is written with its explicit w:val here. Only NONE gives the bare element.
		return "<w:hMerge w:val=\"" + WordEnumUtil.parseMergeCellType(type) + "\"/>";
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
