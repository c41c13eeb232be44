/*
 * OLE draw aspects CONTENT and ICON; NONE first at zero.
 */
package com.syterel.office.vml;

public enum OleDrawAspect
{
	NONE, CONTENT, ICON
}
