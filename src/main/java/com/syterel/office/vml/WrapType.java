/*
 * Wrap kinds for text around shapes; NONE is first.
 */
package com.syterel.office.vml;

public enum WrapType
{
	NONE, SQUARE, THROUGH, TIGHT, TOP_AND_BOTTOM
}
