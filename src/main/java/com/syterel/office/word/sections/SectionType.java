package com.syterel.office.word.sections;

public enum SectionType
{
	NONE
}
