/*
 * Axis sides, with NONE first to stand for no side given.
 */
package com.syterel.office.charts;

public enum AxisPosition
{
	NONE, BOTTOM, LEFT, RIGHT, TOP
}
