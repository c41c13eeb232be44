/*
 * OLE update modes ALWAYS and ON_CALL; NONE first, ordinal zero.
 */
package com.syterel.office.vml;

public enum OleUpdateMode
{
	NONE, ALWAYS, ON_CALL
}
