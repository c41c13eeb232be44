package com.syterel.office.word;

public enum HighlightColor
{
	NONE
}
