/*
 * Horizontal anchor bases; NONE comes first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum HorizontalAnchorType
{
	NONE, CHARACTER, MARGIN, PAGE, TEXT
}
