/*
 * Models a chart side wall made of a thickness, shape properties and optional picture options,
 * parsed from a c:sideWall element and serialized back to XML. The reader constructor scans events
 * until the sideWall end element, giving nested spPr and pictureOptions elements to their own
 * constructors on the same reader. toString writes thickness, then non-empty shape properties,
 * then picture options.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Shape that corresponds to the side wall that appears on a chart.
 */
public class SideWall
{
    private PictureOptions pictureOptions;
    /**
     * Starts as an empty instance and is only replaced by a newly constructed one, so clone and
     * toString call it without a null check.
     */
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
    /**
     * -1 marks the thickness as unset; toString writes it only when it is 0 or more.
     */
    private int thickness = -1;

    /**
     * Constructs an empty SideWall object.
     */
    public SideWall()
    {
    }

    SideWall(InternalXMLStreamReader reader) throws XMLStreamException
    {
        readElements(reader);
    }

    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("thickness") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                // A missing or empty val leaves thickness at -1, while a non-numeric val makes
                // Integer.parseInt throw NumberFormatException.
                if (val != null && val.length() > 0)
                {
                    thickness = Integer.parseInt(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureOptions") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                pictureOptions = new PictureOptions(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                chartShapeProperties = new ChartShapeProperties(reader);
            }

            // The end check comes after the start checks on the same event, so parsing stops at
            // the first sideWall end element.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sideWall") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public SideWall clone()
    {
        SideWall sideWall = new SideWall();

        if (pictureOptions != null)
        {
            sideWall.pictureOptions = pictureOptions.clone();
        }

        // Cloned without a null check because the field is never null.
        sideWall.chartShapeProperties = chartShapeProperties.clone();
        sideWall.thickness = thickness;

        return sideWall;
    }

    @Override
    public String toString()
    {
        String text = "<c:sideWall>";

        // For example, thickness 0 gives "<c:sideWall><c:thickness val=\"0\" />", while -1 leaves
        // only the bare opening tag.
        if (thickness >= 0)
        {
            text = "<c:sideWall><c:thickness val=\"" + thickness + "\" />";
        }

        // The shape properties are rendered first and then tested, so an empty default adds
        // nothing to the output.
        String tempText = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(tempText))
        {
            text += tempText;
        }

        // Picture options are appended last, after the shape properties, and only when set.
        if (pictureOptions != null)
        {
            text += pictureOptions.toString();
        }

        text += "</c:sideWall>";

        return text;
    }

    /**
     * Gets the picture options.
     *
     * @return the picture options.
     */
    public PictureOptions getPictureOptions()
    {
        return pictureOptions;
    }

    /**
     * Sets the picture options.
     *
     * @param pictureOptions Specifies the picture options.
     */
    public void setPictureOptions(PictureOptions pictureOptions)
    {
        this.pictureOptions = pictureOptions;
    }

    /**
     * Gets the shape properties for an element on a chart.
     *
     * @return the shape properties for an element on a chart.
     */
    public ChartShapeProperties getChartShapeProperties()
    {
        return chartShapeProperties;
    }

    /**
     * Gets the thickness.
     *
     * @return the thickness.
     */
    public int getThickness()
    {
        return thickness;
    }

    /**
     * Sets the thickness.
     *
     * @param thickness Specifies the thickness.
     */
    public void setThickness(int thickness)
    {
        this.thickness = thickness;
    }
}
