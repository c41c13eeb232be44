/*
 * Check box states; NONE is first, with ordinal zero here.
 */
package com.syterel.office.vml;

public enum CheckBoxState
{
	NONE, CHECKED, MIXED_SELECTION, UNCHECKED
}
