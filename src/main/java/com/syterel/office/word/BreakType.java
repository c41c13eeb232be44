/*
 * Break kinds: page, column, line and text wrapping, alongside NONE.
 */
package com.syterel.office.word;

public enum BreakType
{
	NONE, PAGE, COLUMN, LINE, TEXT_WRAPPING
}
