package com.syterel.office.charts;

/**
 * Scatter styles, with NONE first, then five mixes of line, marker and smooth.
 */
public enum ScatterStyle
{
	NONE, LINE, LINE_MARKER, MARKER, SMOOTH, SMOOTH_MARKER
}
