package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Holds one a:ds entry of a custom dash pattern, made of a dash length and a space length. The
 * value -1 marks either one as unset.
 */
public class DashStop 
{
	private int dashLength;
	private int spaceLength;

	/**
	 * Creates a drawing dash stop
	 */
	public DashStop()
	{
		dashLength = -1;
		spaceLength = -1;
	}

	/**
	 * This constructor is package-private, so only code in the drawing package builds instances
	 * from XML.
	 */
	DashStop(InternalXMLStreamReader reader) throws XMLStreamException
	{
		dashLength = -1;
		spaceLength = -1;

		readElement(reader);
	}

	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String dashString = reader.get().getAttributeValue(null, "d");
		String spaceString = reader.get().getAttributeValue(null, "sp");

		if (dashString != null && dashString.length() > 0)
		{
			// Integer.parseInt throws on non-numeric text, and the exception is not caught here.
			dashLength = Integer.parseInt(dashString);
		}

		if (spaceString != null && spaceString.length() > 0)
		{
			spaceLength = Integer.parseInt(spaceString);
		}

		// Advances to the closing ds tag so the caller resumes after this element.
		while (true)
		{
			if (reader.get().isEndElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					if (reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}
				}
			}

			reader.get().next();
		}
	}

	/**
	 * Clones object.
	 * 
	 * @return object clone
	 */
	@Override
	public DashStop clone()
	{
		DashStop dashStop = new DashStop();
		dashStop.dashLength = this.dashLength;
		dashStop.spaceLength = this.spaceLength;

		return dashStop;
	}

	@Override
	public String toString()
	{
		String str = "";

		// Negative lengths are left out. For example, d=300 with sp=-1 gives "<a:ds d="300"/>".
		if (dashLength >= 0)
		{
			str += " d=\"" + dashLength + "\"";
		}

		if (spaceLength >= 0)
		{
			str += " sp=\"" + spaceLength + "\"";
		}

		return "<a:ds" + str + "/>";
	}

	/**
	 * Length of the dash
	 * 
	 * @return length of the dash
	 */
	public int getDashLength()
	{
		return dashLength;
	}

	/**
	 * Length of the dash
	 * 
	 * @param value length of the dash
	 */
	public void setDashLength(int value)
	{
		dashLength = value;
	}

	/**
	 * Length of the space between dashes
	 * 
	 * @return length of space between dashes
	 */
	public int getSpaceLength()
	{
		return spaceLength;
	}

	/**
	 * Length of the space between dashes
	 * 
	 * @param value length of space between dashes
	 */
	public void setSpaceLength(int value)
	{
		spaceLength = value;
	}
}
