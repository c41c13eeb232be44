package com.syterel.office.drawing;

public enum PresetLineDash
{
	NONE
}
