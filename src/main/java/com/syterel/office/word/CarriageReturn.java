/*
 * A run element with no state: every instance writes the same empty tag, and clone just builds a
 * new one.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;


import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:cr element of a run.
 */
public class CarriageReturn implements IRunContent
{
	public CarriageReturn()
	{
	}

	public List<IContentElement> getContentElements()
	{
		// It has no children, so the list is always empty.
		return new ArrayList<IContentElement>();
	}

	@Override
	public CarriageReturn clone()
	{
		return new CarriageReturn();
	}

	@Override
	public String toString()
	{
		return "<w:cr/>";
	}
}
