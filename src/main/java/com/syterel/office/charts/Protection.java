/*
 * Represents the chart protection element as five on/off flags, read from the val attribute of
 * matching child elements, copied by clone and written back by toString. All flags start false.
 * Reading can set them either way, but output keeps only the true ones, so a flag read as false
 * and one never present produce the same XML.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Protection
{
	/**
	 * Each flag stays false unless a matching child element with a non-empty val attribute sets
	 * it.
	 */
	private boolean chartObject;
	private boolean data;
	private boolean formatting;
	private boolean selection;
	private boolean userInterface;

	public Protection()
	{
		
	}

	Protection(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);
	}

	/**
	 * Loops over events until the closing protection tag in the chart namespace, stopping with the
	 * reader on that tag. A missing or empty val leaves the flag at its current value, and a
	 * repeated element overwrites the earlier one. The text is turned into a boolean by
	 * ChartsEnumUtil.parseBoolean.
	 */
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// The branches form one else-if chain, so at most one flag changes per event before
			// the end-tag check.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chartObject") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					chartObject  = ChartsEnumUtil.parseBoolean(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("data") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					data = ChartsEnumUtil.parseBoolean(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formatting") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					formatting = ChartsEnumUtil.parseBoolean(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("selection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					selection = ChartsEnumUtil.parseBoolean(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("userInterface") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					userInterface = ChartsEnumUtil.parseBoolean(val);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("protection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The five fields are primitives, so plain assignment gives a copy independent of this
	 * instance.
	 */
	public Protection clone()
	{
		Protection protection = new Protection();
		protection.chartObject = this.chartObject;
		protection.data = this.data;
		protection.formatting = this.formatting;
		protection.selection = this.selection;
		protection.userInterface = this.userInterface;

		return protection;
	}

	public String toString()
	{
		// A child element is written only for a true flag, always as val="1"; false flags are left
		// out rather than written with val="0". With all five false the result is just the opening
		// and closing protection tags.
		StringBuilder builder = new StringBuilder("<c:protection>");

		if (chartObject)
		{
			builder.append("<c:chartObject val=\"1\" />");
		}

		if (data)
		{
			builder.append("<c:data val=\"1\" />");
		}

		if (formatting)
		{
			builder.append("<c:formatting val=\"1\" />");
		}

		if (selection)
		{
			builder.append("<c:selection val=\"1\" />");
		}

		if (userInterface)
		{
			builder.append("<c:userInterface val=\"1\" />");
		}

		builder.append("</c:protection>");

		return builder.toString();
	}

	public boolean isChartObject()
	{
		return chartObject;
	}

	public void setChartObject(boolean chartObject)
	{
		this.chartObject = chartObject;
	}

	public boolean isData()
	{
		return data;
	}

	public void setData(boolean data)
	{
		this.data = data;
	}

	public boolean isFormatting()
	{
		return formatting;
	}

	public void setFormatting(boolean formatting)
	{
		this.formatting = formatting;
	}

	public boolean isSelection()
	{
		return selection;
	}

	public void setSelection(boolean selection)
	{
		this.selection = selection;
	}

	public boolean isUserInterface()
	{
		return userInterface;
	}

	public void setUserInterface(boolean userInterface)
	{
		this.userInterface = userInterface;
	}
}
