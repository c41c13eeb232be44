package com.syterel.office.charts;

/**
 * Bar shapes, with NONE first at ordinal zero, then six named forms.
 */
public enum ShapeType
{
	NONE, BOX, CONE, CONE_TO_MAX, CYLINDER, PYRAMID, PYRAMID_TO_MAX
}
