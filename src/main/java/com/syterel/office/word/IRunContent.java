/*
 * Marks what a run holds, such as CarriageReturn or DrawingObject; clone keeps the type.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

public interface IRunContent extends IContentElement
{
	IRunContent clone();
}
