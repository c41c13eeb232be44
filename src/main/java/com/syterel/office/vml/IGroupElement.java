/*
 * Marks content that can sit in a group, and its clone returns that same kind.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;

public interface IGroupElement extends IContentElement
{
	IGroupElement clone();
}
