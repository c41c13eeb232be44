/*
 * Lists the ways colors are applied: NONE, CYCLE, REPEAT and SPAN.
 */
package com.syterel.office.diagrams;

public enum ColorApplicationMethod
{
	NONE, CYCLE, REPEAT, SPAN
}
