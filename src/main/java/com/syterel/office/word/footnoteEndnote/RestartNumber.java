/*
 * Enumeration whose one and only constant is NONE.
 */
package com.syterel.office.word.footnoteEndnote;

public enum RestartNumber
{
	NONE
}
