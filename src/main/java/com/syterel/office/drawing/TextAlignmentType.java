/*
 * NONE is the sole constant, so every non-null value equals NONE.
 */
package com.syterel.office.drawing;

public enum TextAlignmentType
{
	NONE
}
