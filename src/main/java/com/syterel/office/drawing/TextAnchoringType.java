/*
 * Anchor choices; CellProperties treats NONE as unset and omits anchor.
 */
package com.syterel.office.drawing;

public enum TextAnchoringType
{
	NONE, TOP, CENTER, BOTTOM, JUSTIFIED, DISTRIBUTED
}
