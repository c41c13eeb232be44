/*
 * Connection site kinds; NONE is first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum ConnectType
{
	NONE, CUSTOM, EDIT_POINT, FOUR
}
