/*
 * Legend placements, with NONE first, then five named placements.
 */
package com.syterel.office.charts;

public enum LegendPosition
{
	NONE, BOTTOM, LEFT, RIGHT, TOP, TOP_RIGHT
}
