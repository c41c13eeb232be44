/*
 * Three resize constants: NONE, EXACT and RELATIVE.
 */
package com.syterel.office.diagrams;

public enum ShapeResizeStyle
{
	NONE, EXACT, RELATIVE
}
