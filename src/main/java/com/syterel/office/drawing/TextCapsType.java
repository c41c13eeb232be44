/*
 * NONE is the only constant here, so values cannot differ.
 */
package com.syterel.office.drawing;

public enum TextCapsType
{
	NONE
}
