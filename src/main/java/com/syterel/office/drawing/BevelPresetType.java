/*
 * Has a single constant, NONE, so a value of this type carries no choice.
 */
package com.syterel.office.drawing;

public enum BevelPresetType
{
	NONE
}
