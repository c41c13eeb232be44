/*
 * Enumeration holding only NONE, so it offers no other choice.
 */
package com.syterel.office.word.footnoteEndnote;

public enum FootnotePositioningLocation
{
	NONE
}
