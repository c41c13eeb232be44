/*
 * Extrusion kinds PARALLEL and PERSPECTIVE; NONE first at zero.
 */
package com.syterel.office.vml;

public enum ExtrusionType
{
	NONE, PARALLEL, PERSPECTIVE
}
