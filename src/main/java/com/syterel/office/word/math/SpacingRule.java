/*
 * Enumeration that has NONE as its only constant.
 */
package com.syterel.office.word.math;

public enum SpacingRule
{
	NONE
}
