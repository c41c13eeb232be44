/*
 * Holds a whole part's bytes decoded as UTF-8 text and returns that text unchanged from toString;
 * clone shares the same string.
 */
package com.syterel.office.diagrams;

import com.syterel.office.Relationship;

import java.nio.charset.Charset;

/**
 * the diagram layout definition part (dgm:layoutDef). The part is kept as read and written back unchanged; a new one holds no definition.
 */
public class Layout
{
	/**
	 * Decoding with this charset never throws: bytes that are not valid UTF-8 become replacement
	 * characters in the kept text.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private String xml = "";

	public Layout()
	{
	}

	public Layout(byte[] data, Relationship relationship)
	{
		xml = new String(data, UTF8);
	}

	@Override
	public Layout clone()
	{
		Layout copy = new Layout();
		copy.xml = xml;

		return copy;
	}

	@Override
	public String toString()
	{
		return xml;
	}
}
