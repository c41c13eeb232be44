/*
 * Narrows clone so a copy of block content keeps the IBlockContent type.
 */
package com.syterel.office.word;

public interface IBlockContent extends IBlockElement
{
	IBlockContent clone();
}
