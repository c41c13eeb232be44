/*
 * A single constant, NONE, with no other value to pick.
 */
package com.syterel.office.word;

public enum CryptographicAlgorithmType
{
	NONE
}
