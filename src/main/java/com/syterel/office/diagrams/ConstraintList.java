/*
 * Collects Constraint objects in insertion order and writes each one through its own toString
 * inside one dgm:constrLst element. clone copies every item through Constraint.clone, so the
 * copy's list holds new objects.
 */
package com.syterel.office.diagrams;

import java.util.ArrayList;
import java.util.List;

/**
 * the constraints of a layout node (dgm:constrLst).
 */
public class ConstraintList implements IElement
{
	private List<Constraint> items = new ArrayList<Constraint>();

	public ConstraintList()
	{
	}

	public void add(Constraint item)
	{
		items.add(item);
	}

	public List<Constraint> getItems()
	{
		// Returns the list itself, so adding or removing through it changes what toString writes.
		return items;
	}

	@Override
	public ConstraintList clone()
	{
		ConstraintList copy = new ConstraintList();

		for (Constraint item : items)
		{
			copy.items.add(item.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder xml = new StringBuilder("<dgm:constrLst>");

		for (Constraint item : items)
		{
			xml.append(item.toString());
		}

		return xml.append("</dgm:constrLst>").toString();
	}
}
