/*
 * Holds the text frame properties of a paragraph and writes them as a single w:framePr element.
 * Every field starts at a sentinel that means unset, and the setters store values unchanged.
 * toString emits only the attributes whose field differs from its sentinel, in a fixed order.
 * clone copies each field, so a copy serialises to the same markup.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;

public class TextFrame 
{
	/**
	 * Unlike the enum fields, anchor lock has no NONE value; FALSE is both the default and the
	 * value toString treats as unset.
	 */
	private ExtendedBoolean anchorLock = ExtendedBoolean.FALSE;
	/**
	 * Enum fields use NONE as unset and are turned into attribute text through WordEnumUtil only
	 * when set.
	 */
	private DropCap dropCap = DropCap.NONE;
	/**
	 * Size, spacing and line fields use -1 as unset; toString writes any value of 0 or more, so a
	 * height of 0 is emitted while any negative height is dropped.
	 */
	private int height = -1;
	private AnchorLocation horizontalAnchor = AnchorLocation.NONE;
	private AnchorLocation verticalAnchor = AnchorLocation.NONE;
	private HeightRule heightRule = HeightRule.NONE;
	private int horizontalSpace = -1;
	private int verticalSpace = -1;
	private int lines = -1;
	private int width = -1;
	private FrameWrap wrap = FrameWrap.NONE;
	/**
	 * Absolute positions use Integer.MIN_VALUE as unset rather than -1, so negative offsets still
	 * reach the output; -150 is written as w:x="-150".
	 */
	private int absoluteHorizontalPosition = Integer.MIN_VALUE;
	private HorizontalAlignmentLocation relativeHorizontalPosition = HorizontalAlignmentLocation.NONE;
	private int absoluteVerticalPosition = Integer.MIN_VALUE;
	private VerticalAlignmentLocation relativeVerticalPosition = VerticalAlignmentLocation.NONE;

	public TextFrame()
	{
	}
	
	public TextFrame clone()
	{
		// Every field is copied by assignment into a fresh frame, so the copy's toString matches
		// this one.
		TextFrame textFrame = new TextFrame();

		textFrame.absoluteHorizontalPosition = this.absoluteHorizontalPosition;
		textFrame.absoluteVerticalPosition = this.absoluteVerticalPosition;
		textFrame.anchorLock = this.anchorLock;
		textFrame.dropCap = this.dropCap;
		textFrame.height = this.height;
		textFrame.heightRule = this.heightRule;
		textFrame.horizontalAnchor = this.horizontalAnchor;
		textFrame.horizontalSpace = this.horizontalSpace;
		textFrame.lines = this.lines;
		textFrame.relativeHorizontalPosition = this.relativeHorizontalPosition;
		textFrame.relativeVerticalPosition = this.relativeVerticalPosition;
		textFrame.verticalAnchor = this.verticalAnchor;
		textFrame.verticalSpace = this.verticalSpace;
		textFrame.width = this.width;
		textFrame.wrap = this.wrap;

		return textFrame;
	}

	public String toString()
	{
		// Each attribute is appended with a leading space. With every field unset the result is
		// just <w:framePr/>; with width 2000 and x -150 it is <w:framePr w:w="2000" w:x="-150"/>.
		String text = "";

		// Only a value other than FALSE is written: TRUE gives "1" and any other value gives "0".
		if (anchorLock != ExtendedBoolean.FALSE)
		{
			if (anchorLock == ExtendedBoolean.TRUE)
			{
				text += " w:anchorLock=\"1\"";
			}
			else
			{
				text += " w:anchorLock=\"0\"";
			}
		}

		if (dropCap != DropCap.NONE)
		{
			text += " w:dropCap=\"" + WordEnumUtil.parseDropCap(dropCap) + "\"";
		}

		// Dimensions are written as the stored integers with no unit conversion.
		if (height >= 0)
		{
			text += " w:h=\"" + height + "\"";
		}

		if (horizontalAnchor != AnchorLocation.NONE)
		{
			text += " w:hAnchor=\"" + WordEnumUtil.parseAnchorLocation(horizontalAnchor) + "\"";
		}

		if (verticalAnchor != AnchorLocation.NONE)
		{
			text += " w:vAnchor=\"" + WordEnumUtil.parseAnchorLocation(verticalAnchor) + "\"";
		}

		if (heightRule != HeightRule.NONE)
		{
			text += " w:hRule=\"" + WordEnumUtil.parseHeightRule(heightRule) + "\"";
		}

		if (horizontalSpace >= 0)
		{
			text += " w:hSpace=\"" + horizontalSpace + "\"";
		}

		if (verticalSpace >= 0)
		{
			text += " w:vSpace=\"" + verticalSpace + "\"";
		}

		if (lines >= 0)
		{
			text += " w:lines=\"" + lines + "\"";
		}

		if (width >= 0)
		{
			text += " w:w=\"" + width + "\"";
		}

		if (wrap != FrameWrap.NONE)
		{
			text += " w:wrap=\"" + WordEnumUtil.parseFrameWrap(wrap) + "\"";
		}

		// The test is strictly greater than MIN_VALUE, so only the sentinel itself suppresses w:x.
		if (absoluteHorizontalPosition > Integer.MIN_VALUE)
		{
			text += " w:x=\"" + absoluteHorizontalPosition + "\"";
		}

		if (relativeHorizontalPosition != HorizontalAlignmentLocation.NONE)
		{
			text += " w:xAlign=\"" + WordEnumUtil.parseHorizontalAlignmentLocation(relativeHorizontalPosition) + "\"";
		}

		if (absoluteVerticalPosition > Integer.MIN_VALUE)
		{
			text += " w:y=\"" + absoluteVerticalPosition + "\"";
		}

		if (relativeVerticalPosition != VerticalAlignmentLocation.NONE)
		{
			text += " w:yAlign=\"" + WordEnumUtil.parseVerticalAlignmentLocation(relativeVerticalPosition) + "\"";
		}

		// Attribute order follows the order of these checks, not the order in which the setters
		// were called.
		return "<w:framePr" + text + "/>";
	}
	
	public ExtendedBoolean getAnchorLock() 
	{
		return this.anchorLock;
	}

	/**
	 * Setting FALSE removes w:anchorLock from the output entirely.
	 */
	public void setAnchorLock(ExtendedBoolean anchorLock) 
	{
		this.anchorLock = anchorLock;
	}

	public DropCap getDropCap() 
	{
		return this.dropCap;
	}

	public void setDropCap(DropCap dropCap) 
	{
		this.dropCap = dropCap;
	}

	public int getHeight() 
	{
		return this.height;
	}

	/**
	 * No range check is made; storing -1 or any other negative value leaves w:h out of toString
	 * output.
	 */
	public void setHeight(int height) 
	{
		this.height = height;
	}

	public AnchorLocation getHorizontalAnchor()
	{
		return this.horizontalAnchor;
	}

	public void setHorizontalAnchor(AnchorLocation horizontalAnchor) 
	{
		this.horizontalAnchor = horizontalAnchor;
	}

	public AnchorLocation getVerticalAnchor() 
	{
		return this.verticalAnchor;
	}

	public void setVerticalAnchor(AnchorLocation verticalAnchor) 
	{
		this.verticalAnchor = verticalAnchor;
	}

	public HeightRule getHeightRule() 
	{
		return this.heightRule;
	}

	public void setHeightRule(HeightRule heightRule) 
	{
		this.heightRule = heightRule;
	}

	public int getHorizontalSpace() 
	{
		return this.horizontalSpace;
	}

	public void setHorizontalSpace(int horizontalSpace) 
	{
		this.horizontalSpace = horizontalSpace;
	}

	public int getVerticalSpace() 
	{
		return this.verticalSpace;
	}

	public void setVerticalSpace(int verticalSpace) 
	{
		this.verticalSpace = verticalSpace;
	}

	public int getLines() 
	{
		return this.lines;
	}

	public void setLines(int lines) 
	{
		this.lines = lines;
	}

	public int getWidth() 
	{
		return this.width;
	}

	public void setWidth(int width) 
	{
		this.width = width;
	}

	public FrameWrap getWrap() 
	{
		return this.wrap;
	}

	public void setWrap(FrameWrap wrap) 
	{
		this.wrap = wrap;
	}

	public int getAbsoluteHorizontalPosition() 
	{
		return this.absoluteHorizontalPosition;
	}

	/**
	 * Passing Integer.MIN_VALUE removes w:x from the output; any other value, negative included,
	 * is written.
	 */
	public void setAbsoluteHorizontalPosition(int absoluteHorizontalPosition) 
	{
		this.absoluteHorizontalPosition = absoluteHorizontalPosition;
	}

	public HorizontalAlignmentLocation getRelativeHorizontalPosition() 
	{
		return this.relativeHorizontalPosition;
	}

	public void setRelativeHorizontalPosition(HorizontalAlignmentLocation relativeHorizontalPosition) 
	{
		this.relativeHorizontalPosition = relativeHorizontalPosition;
	}

	public int getAbsoluteVerticalPosition() 
	{
		return this.absoluteVerticalPosition;
	}

	public void setAbsoluteVerticalPosition(int absoluteVerticalPosition) 
	{
		this.absoluteVerticalPosition = absoluteVerticalPosition;
	}

	public VerticalAlignmentLocation getRelativeVerticalPosition() 
	{
		return this.relativeVerticalPosition;
	}

	public void setRelativeVerticalPosition(VerticalAlignmentLocation relativeVerticalPosition) 
	{
		this.relativeVerticalPosition = relativeVerticalPosition;
	}

}
