/*
 * Height rules: auto, exact and at least, plus NONE.
 */
package com.syterel.office.word;

public enum HeightRule
{
	NONE, AUTO, EXACT, AT_LEAST
}
