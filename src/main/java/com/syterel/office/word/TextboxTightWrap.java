package com.syterel.office.word;

public enum TextboxTightWrap
{
	NONE
}
