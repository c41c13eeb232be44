package com.syterel.office.charts;

/**
 * Trendline fits, with NONE first at ordinal zero, then six named curves.
 */
public enum TrendlineType
{
	NONE, EXPONENTIAL, LINEAR, LOGARITHMIC, MOVING_AVERAGE, POLYNOMIAL, POWER
}
