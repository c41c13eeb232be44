/*
 * Font type hints: none, default, East Asian or complex script.
 */
package com.syterel.office.word.fonts;

public enum FontTypeHint
{
	NONE, DEFAULT, EAST_ASIA, COMPLEX_SCRIPT
}
