/*
 * Paragraph content whose clone returns IContentRunContent, not just IParagraphContent.
 */
package com.syterel.office.word;

public interface IContentRunContent extends IParagraphContent
{
	IContentRunContent clone();
}
