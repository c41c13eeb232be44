/*
 * One element type usable in paragraphs, block lists and table rows, with a matching clone.
 */
package com.syterel.office.word;

import com.syterel.office.word.tables.IRowContent;

public interface IRunLevelElement extends IParagraphContent, IBlockElement, IRowContent
{
	IRunLevelElement clone();
}
