/*
 * Holds one grid column width as a Unit and writes it as a gridCol element. The width is cloned
 * when present.
 */
package com.syterel.office.word.tables;

import com.syterel.office.Unit;
import com.syterel.office.UnitType;

public class TableGridColumn 
{
	private Unit width;

	public TableGridColumn()
	{

	}

	public TableGridColumn(Unit width)
	{
		this.width = width;
	}

	/**
	 * The long value is treated as English Metric Units.
	 */
	public TableGridColumn(long width)
	{
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
	}

	public TableGridColumn clone()
	{
		TableGridColumn col = new TableGridColumn();

		if (width != null) 
		{
			col.width = width.clone();
		}

		return col;
	}

	public String toString()
	{
		// Requires a non-null width. It divides EMUs by 635 and rounds, so 914400 gives 1440.
		return "<w:gridCol w:w=\"" + Math.round(width.toEnglishMetricUnit() / 635.0) + "\"/>";
	}
	
	
	public Unit getWidth()
	{
		return width;
	}
	public void setWidth(Unit value)
	{
		width = value;
	}
}
