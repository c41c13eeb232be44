/*
 * Lists the one-by-one animation choices for a diagram as plain constants.
 */
package com.syterel.office.diagrams;

public enum OneByOneAnimation
{
	NONE, BY_BRANCH_ONE_BY_ONE, DISABLE_ONE_BY_ONE, ONE_BY_ONE
}
