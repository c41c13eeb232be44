/*
 * Values for a blip's cstate; Blip leaves out the attribute when the value is NONE.
 */
package com.syterel.office.drawing;

public enum BlipCompressionType
{
	NONE, EMAIL, SCREEN, PRINT, HQPRINT
}
