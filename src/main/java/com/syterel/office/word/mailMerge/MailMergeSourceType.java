/*
 * Enumeration containing just the constant NONE and nothing else.
 */
package com.syterel.office.word.mailMerge;

public enum MailMergeSourceType
{
	NONE
}
