/*
 * Tab alignments; NONE makes AbsolutePositionTab write left instead.
 */
package com.syterel.office.word;

public enum AbsolutePositionTabAlignment
{
	NONE, LEFT, CENTER, RIGHT
}
