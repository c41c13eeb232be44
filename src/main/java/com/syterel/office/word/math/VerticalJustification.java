/*
 * Enumeration made up of the single constant NONE.
 */
package com.syterel.office.word.math;

public enum VerticalJustification
{
	NONE
}
