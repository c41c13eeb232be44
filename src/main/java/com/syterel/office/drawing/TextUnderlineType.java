/*
 * Has only NONE, so any non-null value is NONE.
 */
package com.syterel.office.drawing;

public enum TextUnderlineType
{
	NONE
}
