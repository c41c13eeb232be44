/*
 * One constant, NONE; the type offers no other value.
 */
package com.syterel.office.word;

public enum DocumentProtectionType
{
	NONE
}
