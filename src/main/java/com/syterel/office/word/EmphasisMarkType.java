/*
 * Emphasis marks: dot, comma, circle and under-dot, plus NONE.
 */
package com.syterel.office.word;

public enum EmphasisMarkType
{
	NONE, DOT, COMMA, CIRCLE, UNDER_DOT
}
