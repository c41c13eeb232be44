/*
 * Horizontal alignment choices; NONE is first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum HorizontalAlignmentType
{
	NONE, CENTER, LEFT, RIGHT
}
