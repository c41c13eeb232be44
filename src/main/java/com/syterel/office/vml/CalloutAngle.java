/*
 * Callout angle choices; NONE is first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum CalloutAngle
{
	NONE, ANY, AUTO, FOURTYFIVE_DEGREES, NINETY_DEGREES, SIXTY_DEGREES, THIRTY_DEGREES
}
