/*
 * Layout value modes EDGE and FACTOR, preceded by NONE at ordinal zero.
 */
package com.syterel.office.charts;

public enum LayoutMode
{
	NONE, EDGE, FACTOR
}
