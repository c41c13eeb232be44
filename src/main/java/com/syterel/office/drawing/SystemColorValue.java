/*
 * Has only NONE, so any non-null value of this type is NONE.
 */
package com.syterel.office.drawing;

public enum SystemColorValue
{
	NONE
}
