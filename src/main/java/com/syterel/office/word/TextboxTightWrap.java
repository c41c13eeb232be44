package com.syterel.office.word;

/**
 * Five wrap constants, NONE first, with no fields or methods.
 */
public enum TextboxTightWrap
{
	NONE, ALL_LINES, FIRST_AND_LAST_LINE, FIRST_LINE_ONLY, LAST_LINE_ONLY
}
