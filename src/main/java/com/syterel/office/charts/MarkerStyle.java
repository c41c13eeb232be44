package com.syterel.office.charts;

/**
 * Marker shapes, with NONE first at ordinal zero, then ten named styles.
 */
public enum MarkerStyle
{
	NONE, CIRCLE, DASH, DIAMOND, DOT, PICTURE, PLUS, SQUARE, STAR, TRIANGLE, X
}
