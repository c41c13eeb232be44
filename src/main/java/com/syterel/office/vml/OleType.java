/*
 * OLE object kinds, embedded or linked; NONE is first.
 */
package com.syterel.office.vml;

public enum OleType
{
	NONE, EMBEDDED_OBJECT, LINKED_OBJECT
}
