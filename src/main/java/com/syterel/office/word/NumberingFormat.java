package com.syterel.office.word;

public enum NumberingFormat
{
	NONE
}
