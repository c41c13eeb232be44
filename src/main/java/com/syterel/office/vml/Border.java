/*
 * Abstract base that keeps a border's type, shadow flag and width. The type starts as NONE and the
 * width as -1 until set, and each subclass supplies its own clone.
 */
package com.syterel.office.vml;

public abstract class Border {
	
	private BorderType type = BorderType.NONE;
	private boolean shadow;	
	private int width = -1;

	public BorderType getType() {
		return type;
	}

	public void setType(BorderType value) {
		type = value;
	}

	public boolean hasShadow() {
		return shadow;
	}

	public void setShadow(boolean value) {
		shadow = value;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		width = value;
	}
	
	public abstract Border clone();

}
