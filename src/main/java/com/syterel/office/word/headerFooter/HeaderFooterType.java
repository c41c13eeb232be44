/*
 * Enumeration of four constants: NONE, DEFAULT, EVEN and FIRST.
 */
package com.syterel.office.word.headerFooter;

public enum HeaderFooterType
{
	NONE, DEFAULT, EVEN, FIRST
}
