/*
 * Alignment values for VML; NONE is first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum AlignmentType
{
	NONE, BOTTOM, CENTER, LEFT, MIDDLE, RIGHT, TOP
}
