/*
 * Holds the chart plus element, whose content is either a number literal or a number reference,
 * and converts it between XML and objects. The package-private constructor fills the two fields
 * from the stream. clone builds a deep copy through each child's own clone, and toString writes
 * the element back with the c prefix.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Plus
{
	private NumberLiteral numberLiteral;
	private NumberReference numberReference;

	public Plus()
	{

	}

	Plus(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);
	}

	/**
	 * Walks the stream event by event until the closing plus tag in the chart namespace. Each
	 * matching start tag hands the reader, still on that tag, to the child's constructor, and the
	 * loop carries on from wherever that constructor leaves it. A second numLit or numRef replaces
	 * the first.
	 */
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberLiteral = new NumberLiteral(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberReference = new NumberReference(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("plus") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public Plus clone()
	{
		Plus plus = new Plus();

		if (numberLiteral != null)
		{
			plus.numberLiteral = numberLiteral.clone();
		}

		if (numberReference != null)
		{
			plus.numberReference = numberReference.clone();
		}

		return plus;
	}

	public String toString()
	{
		StringBuilder builder = new StringBuilder("<c:plus>");

		// When both children are set, only the reference is written, so a literal held alongside a
		// reference does not appear in the output.
		if (numberReference != null)
		{
			builder.append(numberReference.toString());
		}
		else if (numberLiteral != null)
		{
			builder.append(numberLiteral.toString());
		}

		builder.append("</c:plus>");

		return builder.toString();
	}

	public NumberReference getNumberReference()
	{
		return numberReference;
	}

	public void setNumberReference(NumberReference numberReference)
	{
		this.numberReference = numberReference;
	}

	public NumberLiteral getNumberLiteral()
	{
		return numberLiteral;
	}

	public void setNumberLiteral(NumberLiteral numberLiteral)
	{
		this.numberLiteral = numberLiteral;
	}
}
