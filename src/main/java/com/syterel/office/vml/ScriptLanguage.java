/*
 * Script language choices; NONE comes first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum ScriptLanguage
{
	NONE, ASP, JAVA, OTHER, VISUAL_BASIC
}
