/*
 * Has a single constant, NONE, so every non-null value equals it.
 */
package com.syterel.office.drawing;

public enum TextIndentLevelType
{
	NONE
}
