/*
 * Holds two integers, width and space, and writes them as a self-closing w:col element, leaving
 * out any negative value; -1 is the unset default.
 */
package com.syterel.office.word.sections;

public class SingleColumn {
	private int space = -1;
	private int width = -1;

	public SingleColumn() {

	}

	public SingleColumn(int width, int space) {
		this.width = width;
		this.space = space;
	}

	public SingleColumn clone() {
		SingleColumn singleColumn = new SingleColumn();
		singleColumn.space = this.space;
		singleColumn.width = this.width;

		return singleColumn;
	}

	/**
	 * Width is written before space, so new SingleColumn(720, 0) gives <w:col w:w="720"
	 * w:space="0"/>.
	 */
	public String toString() {
		String att = "";

		if (width >= 0) {
			att = " w:w=\"" + width + "\"";
		}

		if (space >= 0) {
			att = att + " w:space=\"" + space + "\"";
		}

		return "<w:col" + att + "/>";
	}
	
	/**
	 * @return the space
	 */
	public int getSpace() {
		return space;
	}

	/**
	 * @param space the space to set
	 */
	public void setSpace(int space) {
		this.space = space;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

}
