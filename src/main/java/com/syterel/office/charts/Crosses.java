/*
 * Axis crossing choices; NONE comes first, then MAXIMUM, MINIMUM and ZERO.
 */
package com.syterel.office.charts;

public enum Crosses
{
	NONE, MAXIMUM, MINIMUM, ZERO
}
