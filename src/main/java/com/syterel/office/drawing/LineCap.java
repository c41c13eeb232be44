/*
 * Enumeration of four constants, NONE, ROUND, SQUARE and FLAT, in that ordinal order.
 */
package com.syterel.office.drawing;

public enum LineCap
{
	NONE, ROUND, SQUARE, FLAT
}
