/*
 * Holds the val and percent attributes of a w:zoom element. It reads them from the reader's
 * current start element, advancing to the matching end element, and writes them back as a
 * self-closing element that omits either value left at its default.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class Zoom 
{
	/**
	 * -1 means no percent attribute; toString writes it only when zero or greater, so 100 gives
	 * w:percent="100".
	 */
	private int			percentage = -1;
	private ZoomType    type = ZoomType.NONE;
	
	public Zoom()
	{
	}

	Zoom(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readZoom(reader);
	}
	
	private void readZoom(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String percentAttributeValue = reader.get().getAttributeValue(Util.W, "percent");
		String typeAttributeValue = reader.get().getAttributeValue(Util.W, "val");

		// Empty or absent text keeps the default, while non-numeric percent text makes
		// Integer.parseInt throw NumberFormatException.
		if (percentAttributeValue != null && percentAttributeValue.length() > 0)
		{
			percentage = Integer.parseInt(percentAttributeValue);
		}

		if (typeAttributeValue != null && typeAttributeValue.length() > 0)
		{
			type = WordEnumUtil.parseZoomType(typeAttributeValue);
		}

		while (true)
		{       
			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("zoom") &&
					reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Zoom clone() 
	{
		Zoom zoom = new Zoom();

		zoom.percentage = this.percentage;
		zoom.type = this.type;

		return zoom;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";

		// val is always written before percent, whatever order the input had.
		if (type != ZoomType.NONE)
		{
			attributes += " w:val=\"" + WordEnumUtil.parseZoomType(type) + "\"";
		}

		if (percentage >= 0)
		{
			attributes += " w:percent=\"" + percentage + "\"";
		}

		return "<w:zoom" + attributes + "/>";
	}

	public ZoomType getType()
	{
		return type;
	}
	
	public void setType(ZoomType type)
	{
		this.type = type;
	}
	
	public int getPercentage()
	{
		return percentage;
	}
	
	public void setPercentage(int percentage)
	{
		this.percentage = percentage;
	}
	
}
