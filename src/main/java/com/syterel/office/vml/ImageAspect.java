/*
 * Image aspect rules; NONE is first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum ImageAspect
{
	NONE, AT_LEAST, AT_MOST, IGNORE_ASPECT_RATIO
}
