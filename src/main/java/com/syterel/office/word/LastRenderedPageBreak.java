/*
 * Represents the empty lastRenderedPageBreak run element and holds no state. So clone builds a new
 * instance, toString returns a fixed tag and the element list is always empty.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;


import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:lastRenderedPageBreak element of a run.
 */
public class LastRenderedPageBreak implements IRunContent
{
	public LastRenderedPageBreak()
	{
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public LastRenderedPageBreak clone()
	{
		return new LastRenderedPageBreak();
	}

	@Override
	public String toString()
	{
		return "<w:lastRenderedPageBreak/>";
	}
}
