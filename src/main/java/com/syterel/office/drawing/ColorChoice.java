/*
 * Abstract base that owns an ordered list of ColorTransform, empty at first; getColorTransforms
 * returns that list itself, so callers add, remove or reorder transforms through it.
 */
package com.syterel.office.drawing;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour given one way (scheme, RGB, HSL, preset, system) together with the transforms (alpha,
 * tint, shade, ...) applied to it in document order.
 */
public abstract class ColorChoice
{
	protected List<ColorTransform> colorTransforms = new ArrayList<ColorTransform>();

	@Override
	public abstract ColorChoice clone();

	public List<ColorTransform> getColorTransforms()
	{
		return colorTransforms;
	}
}
