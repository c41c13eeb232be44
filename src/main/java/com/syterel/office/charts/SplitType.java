package com.syterel.office.charts;

/**
 * Split rules AUTO, CUSTOM, PERCENT, POSITION and VALUE, with NONE listed first.
 */
public enum SplitType
{
	NONE, AUTO, CUSTOM, PERCENT, POSITION, VALUE
}
