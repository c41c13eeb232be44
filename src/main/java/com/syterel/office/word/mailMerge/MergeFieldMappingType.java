/*
 * Enumeration with one constant, NONE, and no other values.
 */
package com.syterel.office.word.mailMerge;

public enum MergeFieldMappingType
{
	NONE
}
