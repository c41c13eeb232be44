/*
 * Lists the comparison operators NONE, EQUAL and the two inclusive comparisons.
 */
package com.syterel.office.diagrams;

public enum BooleanOperator
{
	NONE, EQUAL, GREATER_THAN_OR_EQUAL_TO, LESS_THAN_OR_EQUAL_TO
}
