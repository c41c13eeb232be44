/*
 * Dropdown styles; NONE comes first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum DropdownStyle
{
	NONE, COMBO, COMBO_EDIT, SIMPLE
}
