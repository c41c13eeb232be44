/*
 * Three units, with NONE first, followed by PERCENT and POINT.
 */
package com.syterel.office.drawing;

public enum TextSpacingUnit
{
	NONE, PERCENT, POINT
}
