package com.syterel.office.word.styles;

public enum StyleType
{
	NONE, PARAGRAPH, CHARACTER, TABLE, NUMBERING
}
