/*
 * Defines NONE only, so no gallery value other than that exists.
 */
package com.syterel.office.word;

public enum GlossaryDocumentGalleryType
{
	NONE
}
