/*
 * Enumeration whose sole defined constant is NONE.
 */
package com.syterel.office.word.sections;

public enum ChapterSeparatorType
{
	NONE
}
