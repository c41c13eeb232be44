/*
 * Contains only the constant NONE; no other value exists.
 */
package com.syterel.office.word;

public enum DisplacedByCustomXml
{
	NONE
}
