/*
 * Contains just NONE, so every non-null value equals it.
 */
package com.syterel.office.drawing;

public enum TextStrikeType
{
	NONE
}
