/*
 * Lists the hierarchy branch styles, with NONE first and STANDARD last.
 */
package com.syterel.office.diagrams;

public enum HierarchyBranchStyle
{
	NONE, HANGING, INITIAL, LEFT, RIGHT, STANDARD
}
