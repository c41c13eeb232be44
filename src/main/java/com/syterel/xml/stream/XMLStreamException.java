/*
 * Checked exception for any XML read failure. The cause-only constructor copies the cause's
 * message, and gives a null message when the cause is null.
 */
package com.syterel.xml.stream;

/**
 * Thrown when an XML part can't be read: it is malformed, truncated or not XML.
 */
public class XMLStreamException extends Exception
{
	public XMLStreamException(String message)
	{
		super(message);
	}

	public XMLStreamException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public XMLStreamException(Throwable cause)
	{
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
