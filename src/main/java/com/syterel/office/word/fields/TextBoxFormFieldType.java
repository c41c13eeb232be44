package com.syterel.office.word.fields;

public enum TextBoxFormFieldType
{
	NONE
}
