/*
 * Six compound line kinds, NONE through TRIPLE, which DrawingEnumUtil converts to and from text.
 */
package com.syterel.office.drawing;

public enum CompoundLineType
{
	NONE, SINGLE, DOUBLE, THICK_THIN, THIN_THICK, TRIPLE
}
