/*
 * Horizontal positions: left, center, right, inside and outside, plus NONE.
 */
package com.syterel.office.word;

public enum HorizontalAlignmentLocation
{
	NONE, LEFT, CENTER, RIGHT, INSIDE, OUTSIDE
}
