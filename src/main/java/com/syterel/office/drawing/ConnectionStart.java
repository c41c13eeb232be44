package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Holds an a:stCxn element: the id of the shape where the connector starts and the connection site
 * index on that shape. The value -1 means "not set" for both.
 */
public class ConnectionStart 
{
	private int targetId;
	private int index;

	/**
	 * Creates a connection start
	 */
	public ConnectionStart()
	{
		targetId = -1;
		index = -1;
	}
		
	/**
	 * Fields are set to -1 before parsing, so an attribute that is missing or empty stays unset.
	 */
	public ConnectionStart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		targetId = -1;
		index = -1;

		readElement(reader);
	}
	
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String idString = reader.get().getAttributeValue(null, "id");
		String idxString = reader.get().getAttributeValue(null, "idx");

		if (idString != null && idString.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException on non-numeric text, and the exception
			// is not caught here.
			targetId = Integer.parseInt(idString);
		}

		if (idxString != null && idxString.length() > 0)
		{
			index = Integer.parseInt(idxString);
		}

		// Advances to the closing stCxn tag so the caller resumes after this element. Any children
		// are ignored.
		while (true)
		{
			if (reader.get().isEndElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					if (reader.get().getLocalName().equals("stCxn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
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
	public ConnectionStart clone()
	{
		ConnectionStart connectionStart = new ConnectionStart();
		connectionStart.targetId = this.targetId;
		connectionStart.index = this.index;

		return connectionStart;
	}

	@Override
	public String toString()
	{
		String str = "";

		// Negative values are treated as unset and left out. For example, id=5 with idx=-1 gives
		// "<a:stCxn id="5"/>".
		if (targetId >= 0)
		{
			str += " id=\"" + targetId + "\"";
		}

		if (index >= 0)
		{
			str += " idx=\"" + index + "\"";
		}

		return "<a:stCxn" + str + "/>";
	}

	/**
	 * Identifier of the shape or group shape at which the connecting shape starts; -1 when not set
	 * 
	 * @return unique identifier
	 */
	public int getID()
	{
		return targetId;
	}

	/**
	 * Identifier of the shape or group shape at which the connecting shape starts; -1 when not set
	 * 
	 * @param value unique identifier
	 */
	public void setID(int value)
	{
		targetId = value;
	}

	/**
	 * Connection index at which the starting point of the connecting shape is connected; -1 when not set
	 * 
	 * @return connection index
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * Connection index at which the starting point of the connecting shape is connected; -1 when not set
	 * 
	 * @param value connection index
	 */
	public void setIndex(int value)
	{
		index = value;
	}
}
