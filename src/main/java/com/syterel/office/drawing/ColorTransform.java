/*
 * Abstract base for one colour transform; subclasses only have to provide clone.
 */
package com.syterel.office.drawing;

/**
 * One transform of a colour choice (a:alpha, a:tint, a:lumMod, ...).
 */
public abstract class ColorTransform
{
	@Override
	public abstract ColorTransform clone();
}
