/*
 * Of-pie chart kinds BAR and PIE, with NONE at ordinal zero.
 */
package com.syterel.office.charts;

public enum OfPieType
{
	NONE, BAR, PIE
}
