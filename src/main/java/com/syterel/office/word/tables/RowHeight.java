/*
 * Holds a row height and its rule, and writes them as one w:trHeight element. An unset part leaves
 * out its attribute.
 */
package com.syterel.office.word.tables;

import com.syterel.office.word.HeightRule;
import com.syterel.office.word.WordEnumUtil;

/**
 * Row height (w:trHeight) in twentieths of a point with its rule; -1 and NONE mean unset.
 */
public class RowHeight
{
	private int value = -1;
	private HeightRule heightRule = HeightRule.NONE;

	public RowHeight()
	{
	}

	@Override
	public RowHeight clone()
	{
		RowHeight copy = new RowHeight();
		copy.value = value;
		copy.heightRule = heightRule;

		return copy;
	}

	@Override
	public String toString()
	{
		String xml = "<w:trHeight";

		// Example: 0 is written as w:val "0", while -1 or any negative value omits the attribute.
		// With neither part set, the result is a bare trHeight element.
		if (value >= 0)
		{
			xml += " w:val=\"" + value + "\"";
		}

		if (heightRule != HeightRule.NONE)
		{
			xml += " w:hRule=\"" + WordEnumUtil.parseHeightRule(heightRule) + "\"";
		}

		return xml + "/>";
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public HeightRule getHeightRule()
	{
		return heightRule;
	}

	public void setHeightRule(HeightRule heightRule)
	{
		this.heightRule = heightRule;
	}
}
