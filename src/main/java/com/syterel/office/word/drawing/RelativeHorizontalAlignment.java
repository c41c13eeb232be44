/*
 * Relative horizontal alignment kinds; NONE is the only constant.
 */
package com.syterel.office.word.drawing;

public enum RelativeHorizontalAlignment
{
	NONE
}
