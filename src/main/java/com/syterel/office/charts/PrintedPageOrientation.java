package com.syterel.office.charts;

/**
 * Page orientations DEFAULT, LANDSCAPE and PORTRAIT, with NONE at ordinal zero.
 */
public enum PrintedPageOrientation
{
	NONE, DEFAULT, LANDSCAPE, PORTRAIT
}
