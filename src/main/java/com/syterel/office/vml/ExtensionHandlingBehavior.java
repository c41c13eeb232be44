/*
 * Extension handling choices; NONE is first at ordinal zero.
 */
package com.syterel.office.vml;

public enum ExtensionHandlingBehavior
{
	NONE, EDITABLE, NOT_RENDERABLE, RENDERABLE
}
