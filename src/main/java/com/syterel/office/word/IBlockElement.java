/*
 * Block content elements; clone is narrowed to return IBlockElement.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

public interface IBlockElement extends IContentElement
{
	IBlockElement clone();
}
