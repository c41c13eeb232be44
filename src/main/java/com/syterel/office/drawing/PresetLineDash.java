/*
 * Enumeration of twelve constants, from NONE and SOLID through SYS_DASH_DOT_DOT, in declared
 * order.
 */
package com.syterel.office.drawing;

public enum PresetLineDash
{
	NONE, SOLID, DOT, DASH, LG_DASH, DASH_DOT, LG_DASH_DOT, LG_DASH_DOT_DOT, SYS_DASH, SYS_DOT, SYS_DASH_DOT, SYS_DASH_DOT_DOT
}
