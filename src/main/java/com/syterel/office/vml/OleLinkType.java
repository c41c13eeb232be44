/*
 * OLE link image kinds; NONE is first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum OleLinkType
{
	NONE, BITMAP_IMAGE, ENHANCED_METAFILE_IMAGE, OTHER_IMAGE
}
