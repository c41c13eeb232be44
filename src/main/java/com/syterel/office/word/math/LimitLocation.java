/*
 * Enumeration with NONE as its single value.
 */
package com.syterel.office.word.math;

public enum LimitLocation
{
	NONE
}
