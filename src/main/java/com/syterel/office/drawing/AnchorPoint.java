/*
 * Models an anchor element whose x, y and z attributes are each stored as a Unit, or as null when
 * absent or empty. The reader constructor reads all three from the start tag, then skips to the
 * anchor end tag. toString writes them back through Unit.toEnglishMetricUnit as a self-closing
 * tag, and clone copies each coordinate that is present through Unit.clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class AnchorPoint
{
    private Unit x;
    private Unit y;
    private Unit z;

    public AnchorPoint()
    {

    }

    AnchorPoint(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseElement(reader);
    }
    
    private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // All three attributes are taken while the reader is still on the start tag, before the
        // loop moves it forward.
        String xValue = reader.get().getAttributeValue(null, "x");
        String yValue = reader.get().getAttributeValue(null, "y");
        String zValue = reader.get().getAttributeValue(null, "z");

        if(xValue != null && xValue.length() > 0)
        {
            x = new Unit(xValue);
        }

        if(yValue != null && yValue.length() > 0)
        {
            y = new Unit(yValue);
        }

        if(zValue != null && zValue.length() > 0)
        {
            z = new Unit(zValue);
        }

        while(true)
        {
            // The break leaves the reader on the anchor end tag, and the caller's own loop
            // advances past it.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public AnchorPoint clone()
    {
        AnchorPoint copy = new AnchorPoint();

        if (x != null)
        {
            copy.x = x.clone();
        }

        if (y != null)
        {
            copy.y = y.clone();
        }

        if (z != null)
        {
            copy.z = z.clone();
        }

        return copy;
    }

    public String toString()
    {
        // Attributes are gathered first, in x, y, z order, and only then wrapped in the tag. With
        // only x and z set, the tag holds x then z; with none set, it is a bare self-closing
        // anchor tag.
        String value = "";

        if(x != null)
        {
            value = value + " x=\"" + x.toEnglishMetricUnit() + "\"";
        }

        if(y != null)
        {
            value = value + " y=\"" + y.toEnglishMetricUnit() + "\"";
        }

        if(z != null)
        {
            value = value + " z=\"" + z.toEnglishMetricUnit() + "\"";
        }

        value = "<a:anchor" + value + "/>";

        return value;
    }

    public Unit getX()
    {
        return x;
    }

    public void setX(Unit x)
    {
        this.x = x;
    }

    public Unit getY()
    {
        return y;
    }

    public void setY(Unit y)
    {
        this.y = y;
    }

    public Unit getZ()
    {
        return z;
    }

    public void setZ(Unit z)
    {
        this.z = z;
    }
}
