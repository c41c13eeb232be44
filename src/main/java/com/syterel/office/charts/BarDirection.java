/*
 * Bar or column direction for bar charts, with NONE for no direction given.
 */
package com.syterel.office.charts;

public enum BarDirection
{
	NONE, BAR, COLUMN
}
