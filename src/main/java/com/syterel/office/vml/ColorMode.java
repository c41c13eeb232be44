/*
 * Color modes AUTO and CUSTOM, with NONE first at zero.
 */
package com.syterel.office.vml;

public enum ColorMode
{
	NONE, AUTO, CUSTOM
}
