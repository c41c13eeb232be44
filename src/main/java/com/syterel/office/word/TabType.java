package com.syterel.office.word;

/**
 * Tab stop kinds; Tab omits w:val while NONE, its default, is set.
 */
public enum TabType
{
	NONE, CLEAR, LEFT, CENTER, RIGHT, DECIMAL, BAR, NUMBER
}
