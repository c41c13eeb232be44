/*
 * Abstract base holding the fields that math arguments share: an argument size, the control
 * properties and a list of math elements. The getters return the live objects, so callers edit the
 * element list in place; the list itself has no setter.
 */
package com.syterel.office.word.math;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the math arguments (m:e, m:num, m:den, m:deg, ...): the argument size
 * (Integer.MIN_VALUE when unset), the control properties and the math elements in document order.
 */
public abstract class MathArgument
{
	/**
	 * Starts as Integer.MIN_VALUE, so a size set to that value cannot be told apart from one never
	 * set.
	 */
	protected int argumentSize = Integer.MIN_VALUE;
	protected ControlProperties controlProperties = new ControlProperties();
	protected List<IMathElement> mathElements = new ArrayList<IMathElement>();

	public int getArgumentSize()
	{
		return argumentSize;
	}

	public void setArgumentSize(int argumentSize)
	{
		this.argumentSize = argumentSize;
	}

	public ControlProperties getControlProperties()
	{
		return controlProperties;
	}

	public void setControlProperties(ControlProperties controlProperties)
	{
		this.controlProperties = controlProperties;
	}

	public List<IMathElement> getMathElements()
	{
		return mathElements;
	}
}
