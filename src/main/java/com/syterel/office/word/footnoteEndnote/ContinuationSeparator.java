/*
 * Represents the empty w:continuationSeparator run element, which it always writes as a fixed
 * self-closing tag.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:continuationSeparator element of a run.
 */
public class ContinuationSeparator implements IRunContent
{
	public ContinuationSeparator()
	{
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public ContinuationSeparator clone()
	{
		// It has no state, so a fresh instance is a full copy.
		return new ContinuationSeparator();
	}

	@Override
	public String toString()
	{
		return "<w:continuationSeparator/>";
	}
}
