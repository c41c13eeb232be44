package com.syterel.office.word;

public enum VerticalTextAlignment
{
	NONE, TOP, CENTER, BASELINE, BOTTOM, AUTO
}
