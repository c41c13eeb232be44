/*
 * Validation kinds; NONE is first, with ordinal zero here.
 */
package com.syterel.office.vml;

public enum ValidationType
{
	NONE, FORMULA, INTEGER, NUMBER, REFERENCE, TEXT
}
