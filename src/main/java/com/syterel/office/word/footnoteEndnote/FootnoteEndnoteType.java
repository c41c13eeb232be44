/*
 * Enumeration with the single constant NONE; no other value exists.
 */
package com.syterel.office.word.footnoteEndnote;

public enum FootnoteEndnoteType
{
	NONE
}
