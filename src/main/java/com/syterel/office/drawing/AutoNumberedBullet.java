/*
 * A TextBullet for the buAutoNum element, holding a start number and a numbering scheme. The
 * reader constructor parses startAt as an integer and type through DrawingEnumUtil, then skips to
 * the buAutoNum end tag. toString maps the scheme back through DrawingEnumUtil and writes a
 * self-closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class AutoNumberedBullet extends TextBullet
{
    /**
     * Stays 0 when startAt is absent. toString writes startAt only when it is above 0, so 0 and
     * negative values are dropped.
     */
    private int start;
    /**
     * NONE marks an absent type and keeps the type attribute out of the output.
     */
    private TextAutoNumberScheme type = TextAutoNumberScheme.NONE;

    public AutoNumberedBullet()
    {

    }

    AutoNumberedBullet(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startValue = reader.get().getAttributeValue(null, "startAt");
        String typeValue = reader.get().getAttributeValue(null, "type");

        if(startValue != null && startValue.length() > 0)
        {
            start = Integer.parseInt(startValue);
        }

        if (typeValue != null && typeValue.length() > 0)
        {
            type = DrawingEnumUtil.parseTextAutoNumberScheme(typeValue);
        }

        while(true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buAutoNum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }
            
            reader.get().next();
        }
    }

    public AutoNumberedBullet clone()
    {
        AutoNumberedBullet copy = new AutoNumberedBullet();
        copy.start = start;
        copy.type = type;
        return copy;
    }

    public String toString()
    {
        String value = "";

        // type is always written before startAt, whatever order the input used. For example, a
        // scheme with start 3 gives type then startAt="3", while NONE with start 0 gives a bare
        // buAutoNum tag.
        if (type != TextAutoNumberScheme.NONE)
        {
            value = " type=\"" + DrawingEnumUtil.serializeTextAutoNumberScheme(type) + "\"";
        }

        if (start > 0)
        {
            value = value + " startAt=\"" + start + "\"";
        }

        value = "<a:buAutoNum" + value + "/>";

        return value;
    }

    public int getStart()
    {
        return start;
    }

    public void setStart(int start)
    {
        this.start = start;
    }

    public TextAutoNumberScheme getType()
    {
        return type;
    }

    public void setType(TextAutoNumberScheme type)
    {
        this.type = type;
    }
}
