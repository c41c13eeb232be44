/*
 * Error bar directions X and Y, with NONE at ordinal zero.
 */
package com.syterel.office.charts;

public enum ErrorBarDirection
{
	NONE, X, Y
}
