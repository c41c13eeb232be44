/*
 * Arrowhead kinds; NONE is first in the list, ordinal zero.
 */
package com.syterel.office.vml;

public enum StrokeArrowType
{
	NONE, BLOCK, CLASSIC, DIAMOND, OPEN, OVAL
}
