/*
 * Holds one o:entry of a regroup table, which pairs an old group identifier with a new one. The
 * reader constructor fills both from integer attributes and stops on the element's end tag.
 * toString writes them back as a self-closing tag.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class RegroupEntry
{
	/**
	 * Gets or sets specifies the new group identifier for the original group.
	 */
	public int getNewGroupID() {
		return newGroupID;
	}

	public void setNewGroupID(int value) {
		newGroupID = value;
	}

	/**
	 * Gets or sets specifies the old group identifier referred to by a new group identifier.
	 */
	public int getOldGroupID() {
		return oldGroupID;
	}

	public void setOldGroupID(int value) {
		oldGroupID = value;
	}

	/**
	 * Both identifiers default to 0, so an entry without attributes still serializes as new="0"
	 * old="0".
	 */
	private int newGroupID;
	private int oldGroupID;

	public RegroupEntry()
	{
	}

	RegroupEntry(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String newValue = reader.get().getAttributeValue(null, "new");
		String oldValue = reader.get().getAttributeValue(null, "old");

		if (newValue != null && newValue.length() > 0)
		{
			newGroupID = Integer.parseInt(newValue);
		}

		if (oldValue != null && oldValue.length() > 0)
		{
			oldGroupID = Integer.parseInt(oldValue);
		}

		// Leaves the reader on the entry end tag, so the enclosing table loop can step past it.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("entry") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")))
		{
			reader.get().next();
		}
	}

	public RegroupEntry clone()
	{
		RegroupEntry copy = new RegroupEntry();
		copy.newGroupID = newGroupID;
		copy.oldGroupID = oldGroupID;

		return copy;
	}

	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<o:entry");

		// Negative identifiers are dropped from the output, so setNewGroupID(-1) omits new. Values
		// of 0 and above are written.
		if (newGroupID >= 0)
		{
			stringBuilder.append(" new=\"" + newGroupID + "\"");
		}

		if (oldGroupID >= 0)
		{
			stringBuilder.append(" old=\"" + oldGroupID + "\"");
		}

		stringBuilder.append("/>");

		return stringBuilder.toString();
	}
}
