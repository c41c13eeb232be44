/*
 * Width units. Width writes no w:type attribute when the unit is NONE.
 */
package com.syterel.office.word.tables;

public enum TableWidthUnit
{
	NONE, NIL, PERCENT, POINT, AUTO
}
