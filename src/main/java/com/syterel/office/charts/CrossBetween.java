/*
 * Placement choices NONE, BETWEEN and MIDPOINT_OF_CATEGOTY, with NONE at ordinal zero.
 */
package com.syterel.office.charts;

public enum CrossBetween
{
	NONE, BETWEEN, MIDPOINT_OF_CATEGOTY
}
