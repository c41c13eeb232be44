/*
 * Decodes a part's bytes as UTF-8 into one string, which toString returns and clone copies into a
 * new instance.
 */
package com.syterel.office.diagrams;

import com.syterel.office.Relationship;

import java.nio.charset.Charset;

/**
 * the diagram quick style part (dgm:styleDef). The part is kept as read and written back unchanged; a new one holds no definition.
 */
public class Style
{
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private String xml = "";

	public Style()
	{
	}

	public Style(byte[] data, Relationship relationship)
	{
		// This String constructor replaces byte sequences that are not valid UTF-8 instead of
		// rejecting them.
		xml = new String(data, UTF8);
	}

	@Override
	public Style clone()
	{
		Style copy = new Style();
		copy.xml = xml;

		return copy;
	}

	@Override
	public String toString()
	{
		return xml;
	}
}
