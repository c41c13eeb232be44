/*
 * Layout targets INNER and OUTER, preceded by NONE at ordinal zero.
 */
package com.syterel.office.charts;

public enum LayoutTarget
{
	NONE, INNER, OUTER
}
