/*
 * Models the chart's print settings, made of optional header-footer, page margin and page setup
 * parts, each parsed from the stream, deep-copied and written back as XML. readXml fills the three
 * fields while the reader moves toward the closing printSettings tag. toString emits whichever
 * parts are non-null in a fixed order, and isEmpty lets a caller test that output for the bare
 * pair of tags.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class PrintSettings
{
	private HeaderFooter headerFooter;
	private PageMargins pageMargins;
	private PageSetup pageSetup;

	public PrintSettings()
	{

	}

	PrintSettings(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);
	}

	/**
	 * Start tags must match both the local name and the chart namespace, so a same-named element
	 * in another namespace is stepped over. The end check runs before next(), so the loop stops
	 * with the reader still on the closing printSettings tag.
	 */
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headerFooter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				headerFooter = new HeaderFooter(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageMargins") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				pageMargins = new PageMargins(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageSetup") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				pageSetup = new PageSetup(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("printSettings") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public PrintSettings clone()
	{
		PrintSettings printSettings = new PrintSettings();

		if (headerFooter != null)
		{
			printSettings.headerFooter = headerFooter.clone();
		}

		if (pageMargins != null)
		{
			printSettings.pageMargins = pageMargins.clone();
		}

		if (pageSetup != null)
		{
			printSettings.pageSetup = pageSetup.clone();
		}

		return printSettings;
	}

	public String toString()
	{
		// Children are always written as headerFooter, then pageMargins, then pageSetup, whatever
		// order they were read in; a null child is left out.
		StringBuilder builder = new StringBuilder("<c:printSettings>");

		if (headerFooter != null)
		{
			builder.append(headerFooter.toString());
		}

		if (pageMargins != null)
		{
			builder.append(pageMargins.toString());
		}

		if (pageSetup != null)
		{
			builder.append(pageSetup.toString());
		}

		builder.append("</c:printSettings>");

		return builder.toString();
	}
	
	/**
	 * Returns true only for text exactly equal to the two tags with nothing between them, as
	 * toString gives when it appends nothing, for example when all three children are null. Any
	 * whitespace or attribute makes it false, and a null argument throws NullPointerException.
	 */
	static boolean isEmpty(String printSettings)
	{
		String content = "<c:printSettings></c:printSettings>";

		if (printSettings.equals(content))
		{
			return true;
		}

		return false;
	}

	public HeaderFooter getHeaderFooter()
	{
		return headerFooter;
	}

	public void setHeaderFooter(HeaderFooter headerFooter)
	{
		this.headerFooter = headerFooter;
	}

	public PageMargins getPageMargins()
	{
		return pageMargins;
	}

	public void setPageMargins(PageMargins pageMargins)
	{
		this.pageMargins = pageMargins;
	}

	public PageSetup getPageSetup()
	{
		return pageSetup;
	}

	public void setPageSetup(PageSetup pageSetup)
	{
		this.pageSetup = pageSetup;
	}
}
