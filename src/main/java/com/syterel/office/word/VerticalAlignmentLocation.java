package com.syterel.office.word;

public enum VerticalAlignmentLocation
{
	NONE, INLINE, TOP, CENTER, BOTTOM, INSIDE, OUTSIDE
}
