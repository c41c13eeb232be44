/*
 * Enumeration whose single constant is NONE; it defines no other values.
 */
package com.syterel.office.drawing;

public enum RectangleAlignment
{
	NONE
}
