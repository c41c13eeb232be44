/*
 * Extrusion planes XY, YZ, ZX, with NONE first at zero.
 */
package com.syterel.office.vml;

public enum ExtrusionPlane
{
	NONE, XY, YZ, ZX
}
