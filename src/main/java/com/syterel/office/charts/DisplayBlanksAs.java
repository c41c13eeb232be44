/*
 * Blank display choices GAP, SPAN and ZERO, with NONE at ordinal zero.
 */
package com.syterel.office.charts;

public enum DisplayBlanksAs
{
	NONE, GAP, SPAN, ZERO
}
