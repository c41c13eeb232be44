/*
 * Stands for an empty run child with no state: it gives no content elements, clones to a new
 * instance, and always serializes to the fixed self-closing separator tag.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:separator element of a run.
 */
public class FootnoteEndnoteSeparator implements IRunContent
{
	public FootnoteEndnoteSeparator()
	{
	}

	public List<IContentElement> getContentElements()
	{
		// A fresh empty list every call; filling it has no effect on this object.
		return new ArrayList<IContentElement>();
	}

	@Override
	public FootnoteEndnoteSeparator clone()
	{
		return new FootnoteEndnoteSeparator();
	}

	@Override
	public String toString()
	{
		return "<w:separator/>";
	}
}
