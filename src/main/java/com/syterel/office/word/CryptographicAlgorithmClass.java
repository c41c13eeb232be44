/*
 * Only NONE is defined, so this type carries no other choice.
 */
package com.syterel.office.word;

public enum CryptographicAlgorithmClass
{
	NONE
}
