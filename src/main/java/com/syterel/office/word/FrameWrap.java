package com.syterel.office.word;

public enum FrameWrap
{
	NONE
}
