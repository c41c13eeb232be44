/*
 * Holds a drawing part as text decoded from its raw bytes; toString returns that text and clone
 * shares it.
 */
package com.syterel.office.charts;

import java.nio.charset.Charset;

/**
 * The shapes drawn over a chart (its c:userShapes part). The part is kept as read and written
 * back unchanged.
 */
public class UserShapes
{
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private String xml = "";

	public UserShapes()
	{
	}

	public UserShapes(byte[] data)
	{
		// Decoding always uses UTF-8, regardless of any encoding the bytes declare.
		xml = new String(data, UTF8);
	}

	@Override
	public UserShapes clone()
	{
		UserShapes copy = new UserShapes();
		copy.xml = xml;

		return copy;
	}

	@Override
	public String toString()
	{
		return xml;
	}
}
