/*
 * Abstract base for elements that wrap one ColorChoice, which starts null and is stored and
 * returned as is by the setter and getter; subclasses must supply clone.
 */
package com.syterel.office.drawing;

/**
 * An element that holds one colour choice, such as a theme slot (a:accent1) or an effect colour.
 */
public abstract class Color
{
	protected ColorChoice colorChoice;

	@Override
	public abstract Color clone();

	public ColorChoice getColorChoice()
	{
		return colorChoice;
	}

	public void setColorChoice(ColorChoice colorChoice)
	{
		this.colorChoice = colorChoice;
	}
}
