package com.syterel.office.word;

public enum VerticalAlignmentType
{
	NONE, TOP, CENTER, BOTTOM, BOTH
}
