package com.syterel.office.word;

public enum VerticalAlignment
{
	NONE, BASELINE, SUPERSCRIPT, SUBSCRIPT
}
