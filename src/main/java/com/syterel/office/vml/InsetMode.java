/*
 * Inset modes AUTO and CUSTOM; NONE first at ordinal zero.
 */
package com.syterel.office.vml;

public enum InsetMode
{
	NONE, AUTO, CUSTOM
}
