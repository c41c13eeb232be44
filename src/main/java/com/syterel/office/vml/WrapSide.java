/*
 * Wrap sides; NONE comes first in order, ordinal zero.
 */
package com.syterel.office.vml;

public enum WrapSide
{
	NONE, BOTH, LARGEST, LEFT, RIGHT
}
