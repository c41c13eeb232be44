package com.syterel.office.charts;

/**
 * Picture fill modes STACK, STACK_SCALE and STRETCH, with NONE at ordinal zero.
 */
public enum PictureFormat
{
	NONE, STACK, STACK_SCALE, STRETCH
}
