/*
 * Label alignments CENTER, LEFT and RIGHT, with NONE at ordinal zero.
 */
package com.syterel.office.charts;

public enum LabelAlignment
{
	NONE, CENTER, LEFT, RIGHT
}
