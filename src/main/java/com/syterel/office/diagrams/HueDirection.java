/*
 * Lists the hue directions: NONE, CLOCKWISE and COUNTERCLOCKWISE.
 */
package com.syterel.office.diagrams;

public enum HueDirection
{
	NONE, CLOCKWISE, COUNTERCLOCKWISE
}
