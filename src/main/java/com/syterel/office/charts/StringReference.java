/*
 * Holds a chart string reference: the formula from the f element and an optional string cache,
 * written back as strRef markup. readElements takes the element text of f and hands strCache to
 * the StringCache constructor. It stops on the strRef end element in the chart namespace.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class StringReference 
{
    /**
     * Null when no f element was read. toString then writes no f element.
     */
    private String formula;
    private StringCache stringCache;

    public StringReference()
    {
    }

    StringReference(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        readElements(xmlReader);
    }

    private void readElements(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        while (true)
        {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("f")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // getElementText reads the whole text of f and leaves the reader on its end
                // element, where the loop's next() continues.
                formula = xmlReader.get().getElementText();
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("strCache")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                stringCache = new StringCache(xmlReader);
            }

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("strRef")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            xmlReader.get().next();
        }
    }

    public StringReference clone()
    {
        StringReference newStringReference = new StringReference();
        // The immutable formula String is shared. The cache is cloned, so the copy can be changed
        // on its own.
        newStringReference.formula = formula;

        if (stringCache != null)
        {
            newStringReference.stringCache = stringCache.clone();
        }

        return newStringReference;
    }
    
    public String toString()
    {
        String text = "<c:strRef>";

        // The escaped formula comes before the cache. With neither set, the result is an empty
        // strRef element.
        if (formula != null)
        {
            text = "<c:strRef><c:f>" + Util.encodeEscapeCharacters(formula) + "</c:f>";
        }

        if (stringCache != null)
        {
            text += stringCache.toString();
        }

        text += "</c:strRef>";

        return text;
    }
    
    public String getFormula()
    {
        return formula;
    }
    
    public void setFormula(String formula)
    {
        this.formula = formula;
    }
    
    public StringCache getStringCache()
    {
        return stringCache;
    }
    
    public void setStringCache(StringCache stringCache)
    {
        this.stringCache = stringCache;
    }
}
