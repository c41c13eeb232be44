/*
 * Clipboard format kinds; NONE leads the list at ordinal zero.
 */
package com.syterel.office.vml;

public enum ClipboardFormatType
{
	NONE, BITMAP, ENHANCED_METAFILE, PRINTER_PICTURE, SCREEN_PICTURE, WINDOWS_METAFILE
}
