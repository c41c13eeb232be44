/*
 * Rule kinds for shape layout; NONE is first at zero.
 */
package com.syterel.office.vml;

public enum RuleType
{
	NONE, ALIGNMENT, ARC, CALLOUT, CONNECTOR
}
