/*
 * Four flip choices, NONE, X, Y and XY, with NONE first.
 */
package com.syterel.office.drawing;

public enum TileFlipMode
{
	NONE, X, Y, XY
}
