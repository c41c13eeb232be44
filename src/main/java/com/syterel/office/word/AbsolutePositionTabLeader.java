/*
 * Leader characters for a ptab; NONE is the default field value.
 */
package com.syterel.office.word;

public enum AbsolutePositionTabLeader
{
	NONE, DOT, HYPHEN, UNDERSCORE, MIDDLE_DOT
}
