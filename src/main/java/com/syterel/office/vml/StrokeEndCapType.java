/*
 * Line end caps FLAT, ROUND, SQUARE; NONE first at zero.
 */
package com.syterel.office.vml;

public enum StrokeEndCapType
{
	NONE, FLAT, ROUND, SQUARE
}
