/*
 * Anchor locations TEXT, MARGIN and PAGE; NONE first, ordinal zero.
 */
package com.syterel.office.word;

public enum AnchorLocation
{
	NONE, TEXT, MARGIN, PAGE
}
