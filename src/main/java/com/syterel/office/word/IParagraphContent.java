/*
 * Marks what a paragraph or hyperlink holds; clone returns the same interface.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

public interface IParagraphContent extends IContentElement
{
	IParagraphContent clone();
}
