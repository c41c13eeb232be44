/*
 * Ways error amounts are given: NONE first, then five named kinds.
 */
package com.syterel.office.charts;

public enum ErrorValueType
{
	NONE, CUSTOM, FIXED, PERCENTAGE, STANDARD_DEVIATION, STANDARD_ERROR
}
