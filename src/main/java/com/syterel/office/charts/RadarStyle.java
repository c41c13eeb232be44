package com.syterel.office.charts;

/**
 * Radar chart styles FILLED, MARKER and STANDARD, with NONE at ordinal zero.
 */
public enum RadarStyle
{
	NONE, FILLED, MARKER, STANDARD
}
