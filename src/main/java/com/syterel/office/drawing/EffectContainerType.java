/*
 * Declares only NONE, so that is the sole value besides null.
 */
package com.syterel.office.drawing;

public enum EffectContainerType
{
	NONE
}
