/*
 * Enumeration with NONE as its sole constant.
 */
package com.syterel.office.word.mailMerge;

public enum MailMergeDocumentType
{
	NONE
}
