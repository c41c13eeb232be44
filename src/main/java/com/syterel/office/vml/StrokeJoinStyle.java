/*
 * Join styles BEVEL, MITER, ROUND; NONE comes first, ordinal zero.
 */
package com.syterel.office.vml;

public enum StrokeJoinStyle
{
	NONE, BEVEL, MITER, ROUND
}
