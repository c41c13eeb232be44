/*
 * Lists the directions: NONE, NORMAL and REVERSED.
 */
package com.syterel.office.diagrams;

public enum Direction
{
	NONE, NORMAL, REVERSED
}
