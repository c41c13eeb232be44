/*
 * Endnote positioning locations; NONE is the only constant.
 */
package com.syterel.office.word.footnoteEndnote;

public enum EndnotePositioningLocation
{
	NONE
}
