/*
 * Enumeration of NONE, CENTER and INSET, with NONE at ordinal 0.
 */
package com.syterel.office.drawing;

public enum PenAlignmentType
{
	NONE, CENTER, INSET
}
