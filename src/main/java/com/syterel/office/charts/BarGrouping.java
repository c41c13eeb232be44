/*
 * How bar series are grouped, with NONE standing for no grouping given.
 */
package com.syterel.office.charts;

public enum BarGrouping
{
	NONE, CLUSTERED, PERCENT_STACKED, STACKED, STANDARD
}
