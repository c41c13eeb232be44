/*
 * Lists the comparison operators, with NONE first and NOT_EQUAL last.
 */
package com.syterel.office.diagrams;

public enum FunctionOperator
{
	NONE, EQUAL, GREATER_THAN, GREATER_THAN_OR_EQUAL_TO, LESS_THAN, LESS_THAN_OR_EQUAL_TO, NOT_EQUAL
}
