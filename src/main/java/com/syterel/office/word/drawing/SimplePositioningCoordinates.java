/*
 * Holds the simplePos point of an anchored drawing as x and y Units inherited from Point2D. It
 * reads them from the simplePos element's attributes and writes them back as a self-closing
 * wp:simplePos tag in English Metric Units.
 */
package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.drawing.Point2D;
import com.syterel.xml.stream.XMLStreamException;

public class SimplePositioningCoordinates extends Point2D
{
    
    public SimplePositioningCoordinates() 
    {
        
    }

    public SimplePositioningCoordinates(Unit x, Unit y) 
    {
        this.x = x;
        this.y = y;
    }

    /**
     * The raw long values are taken as English Metric Units.
     */
    public SimplePositioningCoordinates(long xEmu, long yEmu) 
    {
        this.x = new Unit(xEmu, UnitType.ENGLISH_METRIC_UNIT);
        this.y = new Unit(yEmu, UnitType.ENGLISH_METRIC_UNIT);
    }

    /**
     * Package-private. Expects the reader on the simplePos start element and reads x and y from
     * it, then advances to the closing simplePos tag so the caller resumes after the element. An
     * empty attribute leaves its coordinate null.
     */
    SimplePositioningCoordinates(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String xAsString = reader.get().getAttributeValue(null, "x");
        String yAsString = reader.get().getAttributeValue(null, "y");

        if (xAsString != null && xAsString.length() > 0)
        {
            x = new Unit(xAsString);
        }

        if (yAsString != null && yAsString.length() > 0)
        {
            y = new Unit(yAsString);
        }

        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("simplePos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public SimplePositioningCoordinates clone()
    {
        // Each non-null coordinate is cloned; a null one stays null.
        SimplePositioningCoordinates copy = new SimplePositioningCoordinates();

        if (x != null)
        {
            copy.x = x.clone();
        }

        if (y != null)
        {
            copy.y = y.clone();
        }

        return copy;
    }

    @Override
    public String toString()
    {
        // A null coordinate drops its attribute, so a point with neither value renders as a tag
        // with no attributes.
        String outerXml = "";

        if (x != null)
        {
            outerXml += " x=\"" + x.toEnglishMetricUnit() + "\"";
        }

        if (y != null)
        {
            outerXml += " y=\"" + y.toEnglishMetricUnit() + "\"";
        }

        outerXml = "<wp:simplePos" + outerXml + "/>";

        return outerXml;
    }

}
