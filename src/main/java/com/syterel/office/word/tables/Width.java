/*
 * Holds a unit and an int value for any table measure. The reader constructor converts w:w and
 * w:type, and toXml writes the pair under whichever element name the caller passes. The same
 * object can therefore serve tcW, tblW or a margin, and the caller must pass the matching name
 * both when reading and when writing.
 */
package com.syterel.office.word.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

/**
 * A table measure (w:tblW, w:tcW, w:wBefore, cell margins, ...): a value in the given unit,
 * twentieths of a point for POINT ("dxa") and fiftieths of a percent for PERCENT. The element
 * name is given by the property that holds it.
 */
public class Width
{
	private TableWidthUnit unit = TableWidthUnit.NONE;
	private int value;

	public Width()
	{
	}

	public Width(TableWidthUnit unit, int value)
	{
		this.unit = unit;
		this.value = value;
	}

	/**
	 * Reads the current element, whose name is given, up to its end tag.
	 */
	Width(InternalXMLStreamReader reader, String elementName) throws XMLStreamException
	{
		String w = reader.get().getAttributeValue(Util.W, "w");
		String type = reader.get().getAttributeValue(Util.W, "type");

		// An absent or empty w:w leaves the value at 0. Examples: "2500" gives 2500, "50%" gives
		// 50 * 50 = 2500, and "12.7" gives 12 because the cast truncates. Text that is not a
		// number throws NumberFormatException.
		if (w != null && w.length() > 0)
		{
			// Some writers give a fractional or percent-sign value ("50%"); a percent-sign value is in whole percent.
			value = (int) (Double.parseDouble(w.replace("%", "")) * (w.endsWith("%") ? 50 : 1));
		}

		if (type != null && type.length() > 0)
		{
			unit = WordEnumUtil.parseTableWidthUnit(type);
		}

		// elementName must match the start tag the reader is on. The loop stops on that element's
		// end tag, so the caller's next() moves past it.
		while (!(reader.get().isEndElement() && elementName.equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			reader.get().next();
		}
	}

	@Override
	public Width clone()
	{
		return new Width(unit, value);
	}

	/**
	 * Writes the measure as the named element, e.g. toXml("tcW") gives
	 * &lt;w:tcW w:w="825" w:type="dxa"/&gt;.
	 */
	public String toXml(String elementName)
	{
		// w:w is always written, 0 included. Only the unit can be left out.
		String xml = "<w:" + elementName + " w:w=\"" + value + "\"";

		if (unit != TableWidthUnit.NONE)
		{
			xml += " w:type=\"" + WordEnumUtil.parseTableWidthUnit(unit) + "\"";
		}

		return xml + "/>";
	}

	public String toString(String elementName)
	{
		return toXml(elementName);
	}

	public TableWidthUnit getUnit()
	{
		return unit;
	}

	public void setUnit(TableWidthUnit unit)
	{
		this.unit = unit;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}
}
