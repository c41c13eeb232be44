/*
 * Stands for an empty run child that holds no data: it reports no content elements, clones to a
 * fresh instance, and always writes the fixed self-closing endnoteRef tag.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:endnoteRef element of a run.
 */
public class EndnoteReferenceMark implements IRunContent
{
	public EndnoteReferenceMark()
	{
	}

	public List<IContentElement> getContentElements()
	{
		// A new list on each call, so a caller that adds to it changes nothing here.
		return new ArrayList<IContentElement>();
	}

	@Override
	public EndnoteReferenceMark clone()
	{
		return new EndnoteReferenceMark();
	}

	@Override
	public String toString()
	{
		return "<w:endnoteRef/>";
	}
}
