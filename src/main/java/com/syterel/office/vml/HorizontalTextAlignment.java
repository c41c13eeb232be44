/*
 * Horizontal text alignment values; NONE leads at ordinal zero.
 */
package com.syterel.office.vml;

public enum HorizontalTextAlignment
{
	NONE, CENTER, DISTRIBUTED, JUSTIFY, LEFT, RIGHT
}
