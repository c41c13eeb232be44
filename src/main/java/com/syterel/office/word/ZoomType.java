/*
 * Zoom type values; NONE is the only constant declared.
 */
package com.syterel.office.word;

public enum ZoomType
{
	NONE
}
