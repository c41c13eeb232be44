/*
 * Positioning bases for a ptab; NONE makes it write margin.
 */
package com.syterel.office.word;

public enum AbsolutePositionTabPositioningBase
{
	NONE, MARGIN, INDENT
}
