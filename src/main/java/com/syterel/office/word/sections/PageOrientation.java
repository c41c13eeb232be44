/*
 * Page orientation values, portrait or landscape, plus NONE.
 */
package com.syterel.office.word.sections;

public enum PageOrientation
{
	NONE, PORTRAIT, LANDSCAPE
}
