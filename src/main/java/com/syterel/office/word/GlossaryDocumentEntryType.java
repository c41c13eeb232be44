/*
 * Glossary entry kinds, listed with NONE first so it has ordinal zero.
 */
package com.syterel.office.word;

public enum GlossaryDocumentEntryType
{
	NONE, AUTO_EXP, TOOLBAR, SPEECH, FORM_FLD, BB_PLC_HDR
}
