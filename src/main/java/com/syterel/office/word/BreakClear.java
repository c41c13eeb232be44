/*
 * Has a single constant, NONE, so no other value can be chosen.
 */
package com.syterel.office.word;

public enum BreakClear
{
	NONE
}
