/*
 * Locking kinds for custom markup; NONE is the only constant.
 */
package com.syterel.office.word.customMarkup;

public enum LockingType
{
	NONE
}
