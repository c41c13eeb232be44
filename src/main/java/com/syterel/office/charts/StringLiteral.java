/*
 * Holds a chart string literal: a list of string points plus an optional point count, read from a
 * streaming XML reader and written back as strLit markup. readElements appends each pt it meets
 * and parses ptCount. It stops on the strLit end element in the chart namespace.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class StringLiteral 
{
    private List<StringPoint> stringPoints = new ArrayList<StringPoint>();
    /**
     * -1 marks the count as absent. Nothing ties this field to stringPoints.size(), so adding
     * points through getStringPoints leaves it unchanged.
     */
    private int pointCount = -1;

    public StringLiteral()
    {

    }

    StringLiteral(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        readElements(xmlReader);
    }

    private void readElements(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {	
        
        while (true)
        {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("pt")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                StringPoint point = new StringPoint(xmlReader);
                stringPoints.add(point);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("ptCount")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // A missing or empty val keeps the previous count. A non-numeric one makes
                // Integer.parseInt throw NumberFormatException.
                String text = xmlReader.get().getAttributeValue(null, "val");

                if (text != null && text.length() > 0)
                {
                    pointCount = Integer.parseInt(text);
                }
            }

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("strLit")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            xmlReader.get().next();
        }
        
    }

    public StringLiteral clone()
    {
        // Each point is cloned, so the copy's list and points can change without affecting this
        // literal.
        StringLiteral newStringLiteral = new StringLiteral();

        for (StringPoint stringPoint : stringPoints)
        {
            newStringLiteral.stringPoints.add(stringPoint.clone());
        }

        newStringLiteral.pointCount = pointCount;

        return newStringLiteral;
    }
    
    public String toString()
    {
        String text = "<c:strLit>";

        // ptCount is written only when it is 0 or more, and it comes before the points. A count of
        // 2 with two points gives strLit, then ptCount val="2", then both pt elements.
        if (pointCount >= 0)
        {
            text = "<c:strLit><c:ptCount val=\"" + pointCount + "\" />";
        }

        for (int i = 0; i < stringPoints.size(); i++)
        {
            text += stringPoints.get(i).toString();
        }

        text += "</c:strLit>";

        return text;
    }
    
    public List<StringPoint> getStringPoints()
    {
        return stringPoints;
    }
    
    public int getPointCount()
    {
        return pointCount;
    }
    
    public void setPointCount(int pointCount)
    {
        this.pointCount = pointCount;
    }
}
