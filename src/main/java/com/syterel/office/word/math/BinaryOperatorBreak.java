/*
 * Enumeration with only the constant NONE defined.
 */
package com.syterel.office.word.math;

public enum BinaryOperatorBreak
{
	NONE
}
