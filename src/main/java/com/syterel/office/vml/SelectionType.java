/*
 * Selection kinds; NONE is first in order, ordinal zero.
 */
package com.syterel.office.vml;

public enum SelectionType
{
	NONE, EXTEND, MULTI, SINGLE
}
