/*
 * Vertical text alignment values; NONE is first at zero.
 */
package com.syterel.office.vml;

public enum VerticalTextAlignment
{
	NONE, BOTTOM, CENTER, DISTRIBUTED, JUSTIFY, TOP
}
