/*
 * Defines only NONE, so every non-null value is NONE.
 */
package com.syterel.office.drawing;

public enum ThemeColorReference
{
	NONE
}
