/*
 * Row-level content: a content element whose clone returns IRowContent, as Row's does.
 */
package com.syterel.office.word.tables;

import com.syterel.office.IContentElement;

public interface IRowContent extends IContentElement
{
	IRowContent clone();
}
