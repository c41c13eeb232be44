/*
 * Script locations BODY and HEAD; NONE first at ordinal zero.
 */
package com.syterel.office.vml;

public enum ScriptLocation
{
	NONE, BODY, HEAD
}
