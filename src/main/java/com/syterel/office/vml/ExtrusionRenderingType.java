/*
 * Extrusion rendering kinds; NONE is first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum ExtrusionRenderingType
{
	NONE, BOUNDING_CUBE, SOLID, WIRE_FRAME
}
