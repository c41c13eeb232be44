/*
 * Abstract IContentElement for a:graphic contents; subclasses must return their own type from
 * clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.IContentElement;

/**
 * The object an a:graphic holds: a picture, chart, diagram or locked canvas.
 */
public abstract class GraphicObject implements IContentElement
{
	@Override
	public abstract GraphicObject clone();
}
