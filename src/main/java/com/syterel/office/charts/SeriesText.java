/*
 * Holds the text of a chart series as an optional string reference and an optional literal value,
 * read from a c:tx element and written back as XML. The reader-taking constructor walks the shared
 * stream until the closing tx element. clone deep-copies the reference, and toString writes the
 * reference before the escaped literal value.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The text of a series, given as a string reference or a literal value.
 */
public class SeriesText
{
    /**
     * Stays null when no strRef element was read or set, and toString then writes no reference.
     */
    private StringReference stringReference;
    /**
     * Literal text taken from the c:v element, stored unescaped; escaping happens only in
     * toString.
     */
    private String value;

    /**
     * Constructs an empty SeriesText object.
     */
    public SeriesText()
    {
    }

    SeriesText(InternalXMLStreamReader reader) throws XMLStreamException
    {
        readElements(reader);
    }

    /**
     * Each pass tests the current event, checks for the closing tx, then advances. A nested strRef
     * gets the same reader, so its constructor moves this stream forward before the loop resumes.
     */
    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                stringReference = new StringReference(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("v") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // Under standard StAX behavior, getElementText leaves the reader on the v end
                // element, so the next() below steps past it.
                value = reader.get().getElementText();
            }

            // The end test runs on the same event after the start tests, so the loop stops at the
            // first tx end element it meets.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public SeriesText clone()
    {
        SeriesText seriesText = new SeriesText();

        if (stringReference != null)
        {
            seriesText.stringReference = stringReference.clone();
        }

        seriesText.value = value;

        return seriesText;
    }

    @Override
    public String toString()
    {
        String text = "<c:tx>";

        // With both parts null the result is just "<c:tx></c:tx>".
        if (stringReference != null)
        {
            text = "<c:tx>" + stringReference.toString();
        }

        if (value != null)
        {
            text += "<c:v>" + Util.encodeEscapeCharacters(value) + "</c:v>";
        }

        text += "</c:tx>";

        return text;
    }

    /**
     * Gets the string reference.
     *
     * @return the string reference.
     */
    public StringReference getStringReference()
    {
        return stringReference;
    }

    /**
     * Sets the string reference.
     *
     * @param stringReference Specifies the string reference.
     */
    public void setStringReference(StringReference stringReference)
    {
        this.stringReference = stringReference;
    }

    /**
     * Gets the value.
     *
     * @return the value.
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value Specifies the value.
     */
    public void setValue(String value)
    {
        this.value = value;
    }
}
