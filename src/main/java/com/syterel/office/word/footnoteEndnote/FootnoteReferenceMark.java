/*
 * Stands for an empty run child carrying no state: it gives no content elements, clones to a fresh
 * object, and always writes the fixed self-closing footnoteRef tag.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:footnoteRef element of a run.
 */
public class FootnoteReferenceMark implements IRunContent
{
	public FootnoteReferenceMark()
	{
	}

	public List<IContentElement> getContentElements()
	{
		// A new empty list on each call, detached from this object.
		return new ArrayList<IContentElement>();
	}

	@Override
	public FootnoteReferenceMark clone()
	{
		return new FootnoteReferenceMark();
	}

	@Override
	public String toString()
	{
		return "<w:footnoteRef/>";
	}
}
