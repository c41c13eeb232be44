package com.syterel.office.charts;

/**
 * Date axis units DAYS, MONTHS and YEARS, with NONE at ordinal zero.
 */
public enum TimeUnit
{
	NONE, DAYS, MONTHS, YEARS
}
