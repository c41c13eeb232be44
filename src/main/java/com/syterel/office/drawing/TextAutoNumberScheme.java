/*
 * Contains just NONE, so no other scheme can be held.
 */
package com.syterel.office.drawing;

public enum TextAutoNumberScheme
{
	NONE
}
