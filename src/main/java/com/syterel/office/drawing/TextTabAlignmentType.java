/*
 * NONE is the sole constant, so no other alignment can be held.
 */
package com.syterel.office.drawing;

public enum TextTabAlignmentType
{
	NONE
}
