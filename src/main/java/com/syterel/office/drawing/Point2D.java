/*
 * Abstract base holding x and y Unit coordinates; each subclass supplies its own clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.Unit;

/**
 * A point given by x and y lengths; null when a coordinate is unset.
 */
public abstract class Point2D
{
	protected Unit x;
	protected Unit y;

	@Override
	public abstract Point2D clone();

	public Unit getX()
	{
		return x;
	}

	public void setX(Unit x)
	{
		this.x = x;
	}

	public Unit getY()
	{
		return y;
	}

	public void setY(Unit y)
	{
		this.y = y;
	}
}
