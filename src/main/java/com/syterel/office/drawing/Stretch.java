/*
 * Models a stretch element that holds at most one fill rectangle. The reader constructor consumes
 * the element from the XML stream, clone copies it deeply, and toString writes it back as markup.
 * With no rectangle, as after the no-argument constructor, the output is
 * "<a:stretch></a:stretch>".
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Stretch
{
	private FillRectangle fillRectangle;

	public Stretch()
	{

	}

	public Stretch(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseXml(reader);
	}

	/**
	 * Expects the reader to sit on the stretch start element. It steps one event at a time until
	 * the stretch end tag in the DrawingML main namespace, and hands any fillRect start element to
	 * FillRectangle.
	 */
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillRect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillRectangle = new FillRectangle(reader);
			}

			// This check runs even after a child was parsed in the same pass, so it sees whatever
			// event FillRectangle left current before next() advances.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stretch") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Stretch clone()
	{
		Stretch copy = new Stretch();

		if (fillRectangle != null)
		{
			copy.fillRectangle = fillRectangle.clone();
		}

		return copy;
	}

	@Override
	public String toString()
	{
		String value = "";

		if (fillRectangle != null)
		{
			value += "<a:stretch>" + fillRectangle.toString();
		}
		else
		{
			value += "<a:stretch>";
		}

		value += "</a:stretch>";

		return value;
	}

	public FillRectangle getFillRectangle()
	{
		return fillRectangle;
	}

	public void setFillRectangle(FillRectangle fillRectangle)
	{
		this.fillRectangle = fillRectangle;
	}
}
