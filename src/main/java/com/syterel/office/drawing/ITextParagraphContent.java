/*
 * Interface whose one method is a clone returning another ITextParagraphContent.
 */
package com.syterel.office.drawing;

public interface ITextParagraphContent
{
	ITextParagraphContent clone();
}
