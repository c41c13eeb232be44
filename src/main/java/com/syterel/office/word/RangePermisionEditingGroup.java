package com.syterel.office.word;

/**
 * Seven editing-group constants, NONE first, with no fields or methods.
 */
public enum RangePermisionEditingGroup
{
	NONE, EVERYONE, ADMINISTRATORS, CONTRIBUTORS, EDITORS, OWNERS, CURRENT
}
