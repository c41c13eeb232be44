/*
 * Error bar kinds BOTH, MINUS and PLUS, with NONE at ordinal zero.
 */
package com.syterel.office.charts;

public enum ErrorBarType
{
	NONE, BOTH, MINUS, PLUS
}
