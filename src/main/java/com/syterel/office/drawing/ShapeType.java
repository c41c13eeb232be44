/*
 * Only two values exist, NONE and RECTANGLE, with NONE first.
 */
package com.syterel.office.drawing;

public enum ShapeType
{
	NONE, RECTANGLE
}
