/*
 * Callout shape kinds; NONE comes first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum CalloutType
{
	NONE, CLOUD, OVAL, RECTANGLE, ROUNDED_RECTANGLE
}
