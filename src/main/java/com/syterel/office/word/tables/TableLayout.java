/*
 * Table layout values, fixed or autofit, plus NONE.
 */
package com.syterel.office.word.tables;

public enum TableLayout
{
	NONE, FIXED, AUTOFIT
}
