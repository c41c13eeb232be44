/*
 * Section break kinds, with NONE alongside the five break types.
 */
package com.syterel.office.word.sections;

public enum SectionType
{
	NONE, NEXT_PAGE, NEXT_COLUMN, CONTINUOUS, EVEN_PAGE, ODD_PAGE
}
