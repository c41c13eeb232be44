/*
 * Enum with a single constant, NONE, and no other values.
 */
package com.syterel.office.word.sections;

public enum PageBorderOffset
{
	NONE
}
