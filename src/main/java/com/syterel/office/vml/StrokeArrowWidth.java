/*
 * Arrow widths MEDIUM, NARROW, WIDE; NONE first, ordinal zero.
 */
package com.syterel.office.vml;

public enum StrokeArrowWidth
{
	NONE, MEDIUM, NARROW, WIDE
}
