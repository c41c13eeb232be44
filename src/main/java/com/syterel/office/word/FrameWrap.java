/*
 * Frame text wrapping: auto, not beside, around, tight, through, or NONE.
 */
package com.syterel.office.word;

public enum FrameWrap
{
	NONE, AUTO, NOT_BESIDE, AROUND, TIGHT, THROUGH
}
