/*
 * Has one constant, NONE, so any field of this type holds only that value.
 */
package com.syterel.office.drawing;

public enum BlendMode
{
	NONE
}
