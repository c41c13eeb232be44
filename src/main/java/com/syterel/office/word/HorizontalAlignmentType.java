/*
 * Alignment values from left to end, with NONE as the first constant.
 */
package com.syterel.office.word;

public enum HorizontalAlignmentType
{
	NONE, LEFT, CENTER, RIGHT, BOTH, DISTRIBUTE, START, END
}
