/*
 * Keeps Rule objects in the order they were added and writes each through its own toString inside
 * one dgm:ruleLst wrapper; clone copies every rule with Rule.clone.
 */
package com.syterel.office.diagrams;

import java.util.ArrayList;
import java.util.List;

/**
 * the rules of a layout node (dgm:ruleLst).
 */
public class RuleList implements IElement
{
	private List<Rule> items = new ArrayList<Rule>();

	public RuleList()
	{
	}

	public void add(Rule item)
	{
		items.add(item);
	}

	/**
	 * Returns the live list, so changes made through it show in later output.
	 */
	public List<Rule> getItems()
	{
		return items;
	}

	@Override
	public RuleList clone()
	{
		RuleList copy = new RuleList();

		for (Rule item : items)
		{
			copy.items.add(item.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		// With no rules, the wrapper pair is still written, empty.
		StringBuilder xml = new StringBuilder("<dgm:ruleLst>");

		for (Rule item : items)
		{
			xml.append(item.toString());
		}

		return xml.append("</dgm:ruleLst>").toString();
	}
}
