/*
 * Holds the floating position of a table as plain ints and enum values, set only through setters,
 * and writes them as one w:tblpPr element. There is no reader constructor or getter, so values
 * only flow in through the setters and out through toString. The attribute helper leaves out every
 * int still at Integer.MIN_VALUE, and each enum is left out while it is NONE, so only the fields
 * that were set appear.
 */
package com.syterel.office.word.tables;

import com.syterel.office.word.AnchorLocation;
import com.syterel.office.word.HorizontalAlignmentLocation;
import com.syterel.office.word.VerticalAlignmentLocation;
import com.syterel.office.word.WordEnumUtil;

/**
 * Floating table position (w:tblpPr): distances from the surrounding text, the anchors and the
 * absolute or relative position, in twentieths of a point. Integer.MIN_VALUE and NONE mean unset.
 */
public class FloatingTablePositioning
{
	/**
	 * Integer.MIN_VALUE is the unset marker, so 0 and negative distances are still written.
	 */
	private int leftFromText = Integer.MIN_VALUE;
	private int rightFromText = Integer.MIN_VALUE;
	private int topFromText = Integer.MIN_VALUE;
	private int bottomFromText = Integer.MIN_VALUE;
	private AnchorLocation horizontalAnchor = AnchorLocation.NONE;
	private AnchorLocation verticalAnchor = AnchorLocation.NONE;
	private int absoluteHorizontalPosition = Integer.MIN_VALUE;
	private int absoluteVerticalPosition = Integer.MIN_VALUE;
	private HorizontalAlignmentLocation relativeHorizontalPosition = HorizontalAlignmentLocation.NONE;
	private VerticalAlignmentLocation relativeVerticalPosition = VerticalAlignmentLocation.NONE;

	public FloatingTablePositioning()
	{
	}

	@Override
	public FloatingTablePositioning clone()
	{
		// Every field is an int or an enum constant, so copying field by field gives a full copy.
		FloatingTablePositioning copy = new FloatingTablePositioning();
		copy.leftFromText = leftFromText;
		copy.rightFromText = rightFromText;
		copy.topFromText = topFromText;
		copy.bottomFromText = bottomFromText;
		copy.horizontalAnchor = horizontalAnchor;
		copy.verticalAnchor = verticalAnchor;
		copy.absoluteHorizontalPosition = absoluteHorizontalPosition;
		copy.absoluteVerticalPosition = absoluteVerticalPosition;
		copy.relativeHorizontalPosition = relativeHorizontalPosition;
		copy.relativeVerticalPosition = relativeVerticalPosition;

		return copy;
	}

	@Override
	public String toString()
	{
		// Attribute order is fixed: the four from-text distances, vertAnchor, horzAnchor,
		// tblpXSpec, tblpX, tblpYSpec, tblpY. Example: with only leftFromText set to 180 the
		// result is a tblpPr element with w:leftFromText "180". With nothing set, it is an empty
		// tblpPr element.
		String xml = "<w:tblpPr" + attribute("leftFromText", leftFromText) + attribute("rightFromText", rightFromText)
				+ attribute("topFromText", topFromText) + attribute("bottomFromText", bottomFromText);

		if (verticalAnchor != AnchorLocation.NONE)
		{
			xml += " w:vertAnchor=\"" + WordEnumUtil.parseAnchorLocation(verticalAnchor) + "\"";
		}

		if (horizontalAnchor != AnchorLocation.NONE)
		{
			xml += " w:horzAnchor=\"" + WordEnumUtil.parseAnchorLocation(horizontalAnchor) + "\"";
		}

		if (relativeHorizontalPosition != HorizontalAlignmentLocation.NONE)
		{
			xml += " w:tblpXSpec=\"" + WordEnumUtil.parseHorizontalAlignmentLocation(relativeHorizontalPosition) + "\"";
		}

		// tblpX is written independently of tblpXSpec, so when both are set both appear, the spec
		// first.
		xml += attribute("tblpX", absoluteHorizontalPosition);

		if (relativeVerticalPosition != VerticalAlignmentLocation.NONE)
		{
			xml += " w:tblpYSpec=\"" + WordEnumUtil.parseVerticalAlignmentLocation(relativeVerticalPosition) + "\"";
		}

		return xml + attribute("tblpY", absoluteVerticalPosition) + "/>";
	}

	/**
	 * Example: attribute("tblpY", -50) gives the text w:tblpY="-50" with a leading space, and
	 * Integer.MIN_VALUE gives the empty string.
	 */
	private static String attribute(String name, int value)
	{
		return value != Integer.MIN_VALUE ? " w:" + name + "=\"" + value + "\"" : "";
	}

	/**
	 * No setter checks its range. Passing Integer.MIN_VALUE or NONE clears a value again.
	 */
	public void setLeftFromText(int leftFromText)
	{
		this.leftFromText = leftFromText;
	}

	public void setRightFromText(int rightFromText)
	{
		this.rightFromText = rightFromText;
	}

	public void setTopFromText(int topFromText)
	{
		this.topFromText = topFromText;
	}

	public void setBottomFromText(int bottomFromText)
	{
		this.bottomFromText = bottomFromText;
	}

	public void setHorizontalAnchor(AnchorLocation horizontalAnchor)
	{
		this.horizontalAnchor = horizontalAnchor;
	}

	public void setVerticalAnchor(AnchorLocation verticalAnchor)
	{
		this.verticalAnchor = verticalAnchor;
	}

	public void setAbsoluteHorizontalPosition(int absoluteHorizontalPosition)
	{
		this.absoluteHorizontalPosition = absoluteHorizontalPosition;
	}

	public void setAbsoluteVerticalPosition(int absoluteVerticalPosition)
	{
		this.absoluteVerticalPosition = absoluteVerticalPosition;
	}

	public void setRelativeHorizontalPosition(HorizontalAlignmentLocation relativeHorizontalPosition)
	{
		this.relativeHorizontalPosition = relativeHorizontalPosition;
	}

	public void setRelativeVerticalPosition(VerticalAlignmentLocation relativeVerticalPosition)
	{
		this.relativeVerticalPosition = relativeVerticalPosition;
	}
}
