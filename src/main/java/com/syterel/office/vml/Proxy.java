/*
 * Holds one o:proxy joint. The reader constructor reads the idref, connectloc, start and end
 * attributes from a stream positioned on the element's start tag. Parsing moves the stream up to
 * the matching end tag, so an enclosing parser can continue from there. toString writes the values
 * back as a self-closing tag, and clone copies every field into a fresh instance.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class Proxy
{
	/**
	 * Gets or sets specifies where potential connection sites exist in a shape.
	 */
	public int getConnectionLocation() {
		return connectionLocation;
	}

	public void setConnectionLocation(int value) {
		connectionLocation = value;
	}

	/**
	 * Gets or sets whether the end point of the connection is connected. Type: Boolean
	 */
	public boolean isEndPointConnected() {
		return endPointConnected;
	}

	public void setEndPointConnected(boolean value) {
		endPointConnected = value;
	}

	/**
	 * Gets or sets specifies the non unique shape ID of the shape involved in a proxy joint.
	 */
	public String getReference() {
		return reference;
	}

	public void setReference(String value) {
		reference = value;
	}

	/**
	 * Gets or sets which end of a shape is to be glued. Type: Boolean
	 */
	public boolean isStartPointConnected() {
		return startPointConnected;
	}

	public void setStartPointConnected(boolean value) {
		startPointConnected = value;
	}

	/**
	 * Integer.MIN_VALUE marks an unset location, and toString leaves out connectloc only while the
	 * field holds this value. A parsed "0" is still written as connectloc="0".
	 */
	private int connectionLocation = Integer.MIN_VALUE;
	private boolean endPointConnected;
	private String reference;
	private boolean startPointConnected;

	public Proxy()
	{
	}

	Proxy(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// If idref is missing, reference stays null, and toString then leaves the attribute out.
		reference = reader.get().getAttributeValue(null, "idref");

		String connectloc = reader.get().getAttributeValue(null, "connectloc");
		String end = reader.get().getAttributeValue(null, "end");
		String start = reader.get().getAttributeValue(null, "start");

		if (connectloc != null && connectloc.length() > 0)
		{
			// Text that is not a number throws NumberFormatException here. Empty text is skipped
			// and keeps the unset marker.
			connectionLocation = Integer.parseInt(connectloc);
		}

		if (end != null && end.length() > 0)
		{
			endPointConnected = VmlValueConverter.parseBoolean(end);
		}

		if (start != null && start.length() > 0)
		{
			startPointConnected = VmlValueConverter.parseBoolean(start);
		}

		// Advances past any content until the office-namespace proxy end tag and stops on it
		// without stepping past it. The calling parser moves on from there.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proxy") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")))
		{
			reader.get().next();
		}
	}

	public Proxy clone()
	{
		Proxy copy = new Proxy();
		copy.connectionLocation = connectionLocation;
		copy.endPointConnected = endPointConnected;
		copy.reference = reference;
		copy.startPointConnected = startPointConnected;

		return copy;
	}

	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<o:proxy");

		// Booleans are written only when true. A parsed end="f" and a missing end attribute both
		// produce no end attribute.
		if (startPointConnected)
		{
			stringBuilder.append(" start=\"true\"");
		}

		if (endPointConnected)
		{
			stringBuilder.append(" end=\"true\"");
		}

		if (reference != null)
		{
			stringBuilder.append(" idref=\"" + Util.encodeEscapeCharacters(reference) + "\"");
		}

		if (connectionLocation > Integer.MIN_VALUE)
		{
			stringBuilder.append(" connectloc=\"" + connectionLocation + "\"");
		}

		stringBuilder.append("/>");

		return stringBuilder.toString();
	}
}
