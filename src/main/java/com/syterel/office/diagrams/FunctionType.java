/*
 * Lists the function kinds, with NONE first and VARIABLE last.
 */
package com.syterel.office.diagrams;

public enum FunctionType
{
	NONE, COUNT, DEPTH, MAX_DEPTH, POSITION, POSITION_EVEN, POSITION_ODD, REVERSE_POSITION, VARIABLE
}
