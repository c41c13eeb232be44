/*
 * Parses a chart floor element into thickness, picture options and shape properties, deep-copies
 * it, and serializes it back as c:floor markup. The reader constructor consumes events until the
 * floor end tag, leaving the shared reader on that tag; unrecognised children are skipped.
 * Thickness uses -1 as not set, picture options stay null when absent, and shape properties always
 * hold an object.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Floor
{
    private PictureOptions pictureOptions;
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
    /**
     * -1 means not set; toString writes thickness for any value of 0 or more, so 0 is emitted.
     */
    private int thickness;
    
    public Floor()
    {
        thickness = -1;
    }

    /**
     * Sets the unset marker before parsing, because thickness is only overwritten when its element
     * has a non-empty val.
     */
    Floor(InternalXMLStreamReader reader) throws XMLStreamException
    {
        thickness = -1;

        readXml(reader);
    }

    private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("thickness") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    // Text that is not an integer makes Integer.parseInt throw
                    // NumberFormatException out of the constructor.
                    thickness = Integer.parseInt(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureOptions") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // PictureOptions consumes its own subtree from the shared reader, and the loop
                // resumes where it stopped.
                pictureOptions = new PictureOptions(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                chartShapeProperties = new ChartShapeProperties(reader);
            }

            // The loop ends only at the floor end tag or when the reader throws.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("floor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            reader.get().next();
        }
    }
    
    @Override
    public Floor clone()
    {
        Floor floor = new Floor();

        if (pictureOptions != null)
        {
            floor.pictureOptions = pictureOptions.clone();
        }

        // No null check is needed because the field starts as an instance and is only replaced by
        // a new one.
        floor.chartShapeProperties = chartShapeProperties.clone();
        floor.thickness = thickness;
       
        return floor;
    }
    
    @Override
    public String toString()
    {
        // Output order is thickness, spPr, pictureOptions; the reassignment below matches an
        // append, since text still holds only the opening tag.
        String text = "<c:floor>";
        
        if(thickness >= 0)
        {
            text = "<c:floor><c:thickness val=\"" + thickness + "\" />"; 
        }

        String shapeProperties = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(shapeProperties))
        {
            text = text + shapeProperties;
        }

        if (pictureOptions != null)
        {
            text = text + pictureOptions.toString();
        }

        text = text + "</c:floor>";

        return text;
    }

    /**
    *Specifies picture options which shall be applied to this floor           
    */
    public PictureOptions getPictureOptions()
    {
        return pictureOptions;
    }

    public void setPictureOptions(PictureOptions pictureOptions)
    {
        this.pictureOptions = pictureOptions;
    }

    /** Specifies the Shape Properties which shall be applied to this floor.
    *
    */
    public ChartShapeProperties getChartShapeProperties()
    {
        return chartShapeProperties;
    }

    /** Specifies the thickness for the floor.
    */
    public int getThickness()
    {
        // Returns -1 when no thickness was parsed or set.
        return thickness;
    }

    public void setThickness(int thickness)
    {
        this.thickness = thickness;
    }
}
