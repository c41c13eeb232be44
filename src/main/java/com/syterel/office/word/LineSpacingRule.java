package com.syterel.office.word;

/**
 * Line spacing rules; Spacing writes no w:lineRule attribute while NONE is set.
 */
public enum LineSpacingRule
{
	NONE, AUTO, EXACT, AT_LEAST
}
