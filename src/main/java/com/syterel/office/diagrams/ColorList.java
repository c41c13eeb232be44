/*
 * Abstract base for lists of color choices that also carry a hue direction and an application
 * method, both NONE until set; each subclass supplies its own clone.
 */
package com.syterel.office.diagrams;

import com.syterel.office.drawing.ColorChoice;

import java.util.ArrayList;
import java.util.List;

public abstract class ColorList {

	/**
	 * Package-private, like the other fields, so classes in this package can read and set it
	 * directly.
	 */
	HueDirection hueDirection;

	ColorApplicationMethod method;

	List<ColorChoice> colorChoices;

	public ColorList(){
		colorChoices = new ArrayList<ColorChoice>();
		hueDirection = HueDirection.NONE;
		method = ColorApplicationMethod.NONE;
	}

	@Override
	public abstract ColorList clone();

	public List<ColorChoice> getColorChoices() {
		return colorChoices;
	}

	public HueDirection getHueDirection() {
		return hueDirection;
	}

	public void setHueDirection(HueDirection hueDirection) {
		this.hueDirection = hueDirection;
	}

	public ColorApplicationMethod getMethod() {
		return method;
	}

	public void setMethod(ColorApplicationMethod method) {
		this.method = method;
	}

}
