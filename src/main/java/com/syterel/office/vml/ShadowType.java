/*
 * Shadow kinds; NONE is first, with ordinal zero in order.
 */
package com.syterel.office.vml;

public enum ShadowType
{
	NONE, DOUBLE, DRAWING_RELATIVE, EMBOSS, PERSPECTIVE, SHARE_RELATIVE, SINGLE
}
