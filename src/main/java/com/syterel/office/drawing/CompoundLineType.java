package com.syterel.office.drawing;

public enum CompoundLineType
{
	NONE
}
