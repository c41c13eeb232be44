/*
 * Defines NONE alone, so a non-null value is always NONE.
 */
package com.syterel.office.word;

public enum CryptographicProviderType
{
	NONE
}
