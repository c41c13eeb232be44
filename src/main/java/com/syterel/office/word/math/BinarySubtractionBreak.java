/*
 * Enumeration that defines NONE and no other constant.
 */
package com.syterel.office.word.math;

public enum BinarySubtractionBreak
{
	NONE
}
