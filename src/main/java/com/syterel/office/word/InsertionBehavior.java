package com.syterel.office.word;

/**
 * Plain enum of four constants, NONE first, with no fields or methods.
 */
public enum InsertionBehavior
{
	NONE, CONTENT, PARAGRAPH, PAGE
}
