package com.syterel.office.word;

/**
 * Tab leaders; Tab omits w:leader while NONE, the default, is set.
 */
public enum TabLeaderCharacter
{
	NONE, DOT, HYPHEN, UNDERSCORE, HEAVY, MIDDLE_DOT
}
