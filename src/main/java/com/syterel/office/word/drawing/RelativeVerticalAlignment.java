/*
 * Relative vertical alignment kinds; NONE is the only constant.
 */
package com.syterel.office.word.drawing;

public enum RelativeVerticalAlignment
{
	NONE
}
