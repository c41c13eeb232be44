/*
 * Series grouping choices STANDARD, STACKED and PERCENT_STACKED, with NONE listed first.
 */
package com.syterel.office.charts;

public enum Grouping
{
	NONE, PERCENT_STACKED, STACKED, STANDARD
}
