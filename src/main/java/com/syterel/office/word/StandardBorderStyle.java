package com.syterel.office.word;

public enum StandardBorderStyle
{
	NONE, NIL, SINGLE_LINE, THICK, DOUBLE_LINE, DOTTED, DASHED, DOT_DASH, DOT_DOT_DASH
}
