package com.syterel.office.drawing;

public enum SchemeColorValue
{
	NONE
}
