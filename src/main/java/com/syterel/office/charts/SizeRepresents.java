package com.syterel.office.charts;

/**
 * Bubble size choices AREA and WIDTH, with NONE at ordinal zero.
 */
public enum SizeRepresents
{
	NONE, AREA, WIDTH
}
