/*
 * Horizontal relative positioning kinds; NONE is the only constant.
 */
package com.syterel.office.word.drawing;

public enum HorizontalRelativePositioning
{
	NONE
}
