/*
 * Represents the empty softHyphen run element. No state is held, so clone just builds a new
 * instance and toString returns a fixed tag.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;


import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:softHyphen element of a run.
 */
public class SoftHyphen implements IRunContent
{
	public SoftHyphen()
	{
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public SoftHyphen clone()
	{
		return new SoftHyphen();
	}

	@Override
	public String toString()
	{
		return "<w:softHyphen/>";
	}
}
