package com.syterel.office.word;

public enum TextEffect
{
	NONE
}
