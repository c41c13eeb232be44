/*
 * Holds a mail-merge recipient list and moves it between bytes and XML text. The byte constructor
 * streams the whole part and builds one RecipientData per matching start element, handing that
 * entry the shared reader. clone copies each entry, and toString writes an XML declaration, a
 * wne:recipients root that declares the namespace, then each entry's own markup in list order.
 */
package com.syterel.office.word.mailMerge;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The recipient data part of a mail merge (wne:recipients): one entry per recipient record.
 */
public class Recipients
{
	private static final String WNE = "http://schemas.microsoft.com/office/word/2006/wordml";

	private List<RecipientData> recipientsData = new ArrayList<RecipientData>();

	public Recipients()
	{
	}

	public Recipients(List<RecipientData> recipientsData)
	{
		// Keeps the caller's list object itself, so later changes to it show up here.
		this.recipientsData = recipientsData;
	}

	/**
	 * Reads a whole recipient data part.
	 */
	public Recipients(byte[] data) throws XMLStreamException
	{
		InternalXMLStreamReader reader = new InternalXMLStreamReader(new ByteArrayInputStream(data));

		while (reader.get().hasNext())
		{
			reader.get().next();

			// Both the local name and the namespace must match, so a recipientData element in
			// another namespace is passed over.
			if (reader.get().isStartElement() && "recipientData".equals(reader.get().getLocalName()) && WNE.equals(reader.get().getNamespaceURI()))
			{
				recipientsData.add(new RecipientData(reader));
			}
		}
	}

	public List<RecipientData> getRecipientsData()
	{
		return recipientsData;
	}

	@Override
	public Recipients clone()
	{
		// Each entry is cloned, so editing the copy's entries leaves this list's entries alone.
		List<RecipientData> copy = new ArrayList<RecipientData>();

		for (RecipientData data : recipientsData)
		{
			copy.add(data.clone());
		}

		return new Recipients(copy);
	}

	@Override
	public String toString()
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xml.append("<wne:recipients xmlns:wne=\"" + WNE + "\">");

		for (RecipientData data : recipientsData)
		{
			xml.append(data.toString());
		}

		return xml.append("</wne:recipients>").toString();
	}
}
