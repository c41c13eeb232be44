/*
 * Lists the animation levels, with NONE first and FROM_CENTER last.
 */
package com.syterel.office.diagrams;

public enum AnimationLevel
{
	NONE, BY_LEVEL, DISABLE_LEVEL_AT_ONCE, FROM_CENTER
}
