package com.syterel.office.word.fields;

public enum InfoTextType
{
	NONE
}
