/*
 * Enumeration declaring only the constant NONE.
 */
package com.syterel.office.word.math;

public enum Justification
{
	NONE
}
