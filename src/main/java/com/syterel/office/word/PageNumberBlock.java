/*
 * Stands for the empty pgNum run element; having no fields, it clones to a fresh instance and
 * always writes the same tag.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;


import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:pgNum element of a run.
 */
public class PageNumberBlock implements IRunContent
{
	public PageNumberBlock()
	{
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public PageNumberBlock clone()
	{
		return new PageNumberBlock();
	}

	@Override
	public String toString()
	{
		return "<w:pgNum/>";
	}
}
