/*
 * Collects the attributes of a w:spacing element in plain fields and rebuilds the element in
 * toString, writing only the values that are set. The autospacing flags count FALSE as unset and
 * the line rule counts NONE. clone copies every field, and since all are ints and enums the copy
 * shares nothing mutable.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;

/**
 * Paragraph spacing (w:spacing): space before and after in twentieths of a point (or hundredths
 * of a line for the *Lines values), the auto-spacing flags and the line spacing with its rule.
 * Integer.MIN_VALUE means unset and is not written.
 */
public class Spacing
{
	private int after = Integer.MIN_VALUE;
	private ExtendedBoolean afterAutospacing = ExtendedBoolean.FALSE;
	private int afterLines = Integer.MIN_VALUE;
	private int before = Integer.MIN_VALUE;
	private ExtendedBoolean beforeAutospacing = ExtendedBoolean.FALSE;
	private int beforeLines = Integer.MIN_VALUE;
	private int line = Integer.MIN_VALUE;
	private LineSpacingRule lineRule = LineSpacingRule.NONE;

	public Spacing()
	{
	}

	@Override
	public Spacing clone()
	{
		Spacing copy = new Spacing();
		copy.after = after;
		copy.afterAutospacing = afterAutospacing;
		copy.afterLines = afterLines;
		copy.before = before;
		copy.beforeAutospacing = beforeAutospacing;
		copy.beforeLines = beforeLines;
		copy.line = line;
		copy.lineRule = lineRule;

		return copy;
	}

	/**
	 * With nothing set this writes an empty w:spacing, which keeps the style's spacing.
	 */
	@Override
	public String toString()
	{
		// Attributes are appended in a fixed order: the before group, the after group, then line.
		// For example, before=240 and line=360 with no rule give a w:spacing element carrying
		// w:before="240" then w:line="360" and nothing else.
		String attributes = attribute("before", before) + attribute("beforeLines", beforeLines) + flag("beforeAutospacing", beforeAutospacing)
				+ attribute("after", after) + attribute("afterLines", afterLines) + flag("afterAutospacing", afterAutospacing)
				+ attribute("line", line);

		// The rule is checked on its own, so it is written after line even when line is unset and
		// can appear alone.
		if (lineRule != LineSpacingRule.NONE)
		{
			attributes += " w:lineRule=\"" + WordEnumUtil.parseLineSpacingRule(lineRule) + "\"";
		}

		return "<w:spacing" + attributes + "/>";
	}

	private static String attribute(String name, int value)
	{
		// A value of 0 is written, since only MIN_VALUE counts as unset.
		return value != Integer.MIN_VALUE ? " w:" + name + "=\"" + value + "\"" : "";
	}

	/**
	 * Maps FALSE to no attribute, TRUE to "1" and any other value to "0", so a flag explicitly
	 * turned off still reaches the output.
	 */
	private static String flag(String name, ExtendedBoolean value)
	{
		if (value == ExtendedBoolean.FALSE)
		{
			return "";
		}

		return " w:" + name + "=\"" + (value == ExtendedBoolean.TRUE ? "1" : "0") + "\"";
	}

	public int getAfter()
	{
		return after;
	}

	public void setAfter(int after)
	{
		this.after = after;
	}

	public ExtendedBoolean getAfterAutospacing()
	{
		return afterAutospacing;
	}

	public void setAfterAutospacing(ExtendedBoolean afterAutospacing)
	{
		this.afterAutospacing = afterAutospacing;
	}

	public int getAfterLines()
	{
		return afterLines;
	}

	public void setAfterLines(int afterLines)
	{
		this.afterLines = afterLines;
	}

	public int getBefore()
	{
		return before;
	}

	public void setBefore(int before)
	{
		this.before = before;
	}

	public ExtendedBoolean getBeforeAutospacing()
	{
		return beforeAutospacing;
	}

	public void setBeforeAutospacing(ExtendedBoolean beforeAutospacing)
	{
		this.beforeAutospacing = beforeAutospacing;
	}

	public int getBeforeLines()
	{
		return beforeLines;
	}

	public void setBeforeLines(int beforeLines)
	{
		this.beforeLines = beforeLines;
	}

	public int getLine()
	{
		return line;
	}

	public void setLine(int line)
	{
		this.line = line;
	}

	public LineSpacingRule getLineRule()
	{
		return lineRule;
	}

	public void setLineRule(LineSpacingRule lineRule)
	{
		this.lineRule = lineRule;
	}
}
