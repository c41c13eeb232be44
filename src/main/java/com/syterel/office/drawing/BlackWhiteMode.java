/*
 * Black-and-white rendering modes, with NONE as one of twelve constants.
 */
package com.syterel.office.drawing;

public enum BlackWhiteMode
{
	NONE, CLR, AUTO, GRAY, LT_GRAY, INV_GRAY, GRAY_WHITE, BLACK_GRAY, BLACK_WHITE, BLACK, WHITE, HIDDEN
}
