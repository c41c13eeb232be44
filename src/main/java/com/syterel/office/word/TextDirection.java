package com.syterel.office.word;

public enum TextDirection
{
	NONE
}
