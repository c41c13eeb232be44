/*
 * Only NONE is defined, so values of this type cannot vary.
 */
package com.syterel.office.drawing;

public enum TextShapeType
{
	NONE
}
