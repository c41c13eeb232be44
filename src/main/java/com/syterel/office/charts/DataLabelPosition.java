/*
 * Label placements, with NONE first at ordinal zero, then nine named positions.
 */
package com.syterel.office.charts;

public enum DataLabelPosition
{
	NONE, BEST_FIT, BOTTOM, CENTER, INSIDE_BASE, INSIDE_END, LEFT, OUTSIDE_END, RIGHT, TOP
}
