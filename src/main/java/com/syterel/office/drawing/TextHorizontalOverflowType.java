/*
 * Overflow choices; CellProperties omits horzOverflow when the value is NONE.
 */
package com.syterel.office.drawing;

public enum TextHorizontalOverflowType
{
	NONE, OVERFLOW, CLIP
}
