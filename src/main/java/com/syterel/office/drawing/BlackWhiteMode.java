package com.syterel.office.drawing;

public enum BlackWhiteMode
{
	NONE
}
