package com.syterel.office.charts;

/**
 * Tick label positions HIGH, LOW and NEXT_TO, with NONE at ordinal zero.
 */
public enum TickLabelPosition
{
	NONE, HIGH, LOW, NEXT_TO
}
