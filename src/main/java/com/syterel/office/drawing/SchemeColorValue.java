/*
 * Enumeration of eighteen constants, with NONE first and then BG1 through LT2 in declared order.
 */
package com.syterel.office.drawing;

public enum SchemeColorValue
{
	NONE, BG1, TX1, BG2, TX2, ACCENT1, ACCENT2, ACCENT3, ACCENT4, ACCENT5, ACCENT6, HLINK, FOL_HLINK, PH_CLR, DK1, LT1, DK2, LT2
}
