/*
 * Direction choices MAXIMUM_TO_MINIMUM and MINIMUM_TO_MAXIMUM, with NONE at ordinal zero.
 */
package com.syterel.office.charts;

public enum Orientation
{
	NONE, MAXIMUM_TO_MINIMUM, MINIMUM_TO_MAXIMUM
}
