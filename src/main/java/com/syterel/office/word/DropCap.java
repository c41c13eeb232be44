/*
 * Drop cap placement: drop or margin, or NONE.
 */
package com.syterel.office.word;

public enum DropCap
{
	NONE, DROP, MARGIN
}
