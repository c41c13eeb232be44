/*
 * Enumeration whose only defined constant is NONE.
 */
package com.syterel.office.word.math;

public enum DelimiterShape
{
	NONE
}
