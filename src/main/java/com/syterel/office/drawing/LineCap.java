package com.syterel.office.drawing;

public enum LineCap
{
	NONE
}
