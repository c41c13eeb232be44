package com.syterel.office.word.fonts;

public enum FontTypeHint
{
	NONE
}
