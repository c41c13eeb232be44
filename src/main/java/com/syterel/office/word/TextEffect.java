package com.syterel.office.word;

/**
 * Seven effect constants, NONE first, with no fields or methods.
 */
public enum TextEffect
{
	NONE, BLINK_BACKGROUND, LIGHTS, ANTS_BLACK, ANTS_RED, SHIMMER, SPARKLE
}
