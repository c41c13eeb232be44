/*
 * Stroke line styles; NONE is first, with ordinal zero here.
 */
package com.syterel.office.vml;

public enum StrokeLineStyle
{
	NONE, SINGLE, THICK_BETWEEN_THIN, THICK_THIN, THIN_THICK, THIN_THIN
}
