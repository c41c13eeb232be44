package com.syterel.office.charts;

/**
 * Tick mark kinds CROSS, INSIDE and OUTSIDE, with NONE at ordinal zero.
 */
public enum TickMark
{
	NONE, CROSS, INSIDE, OUTSIDE
}
