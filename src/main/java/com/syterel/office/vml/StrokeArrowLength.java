/*
 * Arrow lengths LONG, MEDIUM, SHORT; NONE first at ordinal zero.
 */
package com.syterel.office.vml;

public enum StrokeArrowLength
{
	NONE, LONG, MEDIUM, SHORT
}
