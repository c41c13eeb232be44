/*
 * Abstract base whose two protected fields, the placed element and its start point, are read and
 * replaced through plain accessors; subclasses supply clone.
 */
package com.syterel.office.charts.drawing;

/**
 * State shared by the anchors of a chart drawing: the drawing element placed (picture, shape,
 * group, graphic frame or connector) and the point its box starts at.
 */
public abstract class Anchor
{
	/**
	 * Both fields start null, and the accessors never check them.
	 */
	protected IAnchorElement element;
	protected StartAnchorPoint startPoint;

	@Override
	public abstract Anchor clone();

	public IAnchorElement getElement()
	{
		return element;
	}

	public void setElement(IAnchorElement element)
	{
		this.element = element;
	}

	public StartAnchorPoint getStartPoint()
	{
		return startPoint;
	}

	public void setStartPoint(StartAnchorPoint startPoint)
	{
		this.startPoint = startPoint;
	}
}
