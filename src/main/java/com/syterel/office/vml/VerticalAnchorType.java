/*
 * Vertical anchor bases; NONE comes first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum VerticalAnchorType
{
	NONE, LINE, MARGIN, PAGE, TEXT
}
