/*
 * Enumeration with NONE as its only constant; it defines no further values.
 */
package com.syterel.office.drawing;

public enum PresetShadowValue
{
	NONE
}
