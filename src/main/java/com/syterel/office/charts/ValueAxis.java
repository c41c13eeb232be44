package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Represents a value axis of a chart.
 */
public class ValueAxis implements IAxis
{
    private long axisID;
    private AxisPosition position;
    private long crossingAxisID;
    private CrossBetween crossBetween;
    private Crosses crosses;
    private double crossesValue;
    private boolean deleted;

    private DisplayUnits displayUnits;
    private MajorGridlines majorGridlines;

    private TickMark majorTickMark;
    private double majorUnit;
    private MinorGridlines minorGridlines;
    private TickMark minorTickMark;
    private double minorUnit;
    private NumberFormat numberFormat;
    private Scaling scaling;
    private ChartShapeProperties chartShapeProperties;
    private TickLabelPosition tickLabelPosition;
    private Title title;
    private TextProperties textProperties;

    /**
     * Default constructor to create new instance of ValueAxis
     */
    public ValueAxis()
    {
        // Unset values: -1 marks an ID or unit as absent, Integer.MIN_VALUE marks crossesValue as
        // absent, and NONE marks an enum as absent. toString tests against exactly these values
        // when deciding what to omit.
        axisID = -1;
        position = AxisPosition.NONE;
        crossingAxisID = -1;
        crossBetween = CrossBetween.NONE;
        crosses = Crosses.NONE;
        // crossesValue uses Integer.MIN_VALUE as its unset value even though the field is a
        // double. A crossing value of exactly -2147483648 therefore cannot be written out.
        crossesValue = Integer.MIN_VALUE;
        majorTickMark = TickMark.NONE;
        // majorUnit and minorUnit count as present when greater than -1. So 0 or -0.5 would be
        // written, while -1 or -3 would be omitted.
        majorUnit = -1;
        minorTickMark = TickMark.NONE;
        minorUnit = -1;
        // chartShapeProperties and textProperties are never null after either constructor. clone
        // and toString rely on that and call them without a null check.
        chartShapeProperties = new ChartShapeProperties();
        tickLabelPosition = TickLabelPosition.NONE;
        textProperties = new TextProperties();
    }

    /**
     * Used when parsing. The reader must be positioned inside a valAx element. Every field starts
     * at the same unset value as in the public constructor, so any child element that is missing
     * keeps that value.
     */
    ValueAxis(InternalXMLStreamReader reader) throws XMLStreamException
    {
        axisID = -1;
        position = AxisPosition.NONE;
        crossingAxisID = -1;
        crossBetween = CrossBetween.NONE;
        crosses = Crosses.NONE;
        crossesValue = Integer.MIN_VALUE;
        majorTickMark = TickMark.NONE;
        majorUnit = -1;
        minorTickMark = TickMark.NONE;
        minorUnit = -1;
        chartShapeProperties = new ChartShapeProperties();
        tickLabelPosition = TickLabelPosition.NONE;
        textProperties = new TextProperties();
        readElements(reader);
    }

    /**
     * Reads child elements until the closing valAx tag is reached. Children are accepted in any
     * order. If a child repeats, the last one wins. A val attribute that is missing or empty
     * leaves the field at its current value. Non-numeric text in a numeric val makes parseLong or
     * parseDouble throw NumberFormatException.
     */
    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    axisID = Long.parseLong(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    position = ChartsEnumUtil.parseAxisPosition(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    crossingAxisID = Long.parseLong(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossBetween") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    crossBetween = ChartsEnumUtil.parseCrossBetween(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crosses") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    crosses = ChartsEnumUtil.parseCrosses(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossesAt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    crossesValue = Double.parseDouble(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    deleted = ChartsEnumUtil.parseBoolean(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                title = new Title(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dispUnits") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                displayUnits = new DisplayUnits(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                majorGridlines = new MajorGridlines(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    majorTickMark = ChartsEnumUtil.parseTickMark(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    majorUnit = Double.parseDouble(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                minorGridlines = new MinorGridlines(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    minorTickMark = ChartsEnumUtil.parseTickMark(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    minorUnit = Double.parseDouble(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                numberFormat = new NumberFormat(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scaling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                scaling = new Scaling(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                chartShapeProperties = new ChartShapeProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tickLblPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String value = reader.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0)
                {
                    tickLabelPosition = ChartsEnumUtil.parseTickLabelPosition(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                textProperties = new TextProperties(reader);
            }

            // The end check runs after the start-element dispatch, in the same pass. This lets the
            // loop stop on the valAx closing tag that is current once a nested reader has
            // returned.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("valAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            // Every branch falls through to here. This single next() call is what moves the reader
            // forward.
            reader.get().next();
        }
    }

    /**
     * Makes a deep copy. Nested objects are cloned only when present, so a null in the source
     * stays null in the copy. The two always-present property objects are cloned unconditionally.
     */
    @Override
    public ValueAxis clone()
    {
        ValueAxis copy = new ValueAxis();
        copy.axisID = axisID;
        copy.position = position;
        copy.crossingAxisID = crossingAxisID;
        copy.crossBetween = crossBetween;
        copy.crosses = crosses;
        copy.crossesValue = crossesValue;
        copy.deleted = deleted;

        if (this.displayUnits != null)
        {
            copy.displayUnits = displayUnits.clone();
        }

        if (this.majorGridlines != null)
        {
            copy.majorGridlines = majorGridlines.clone();
        }

        copy.majorTickMark = majorTickMark;
        copy.majorUnit = majorUnit;

        if (this.minorGridlines != null)
        {
            copy.minorGridlines = minorGridlines.clone();
        }

        copy.minorTickMark = minorTickMark;
        copy.minorUnit = minorUnit;

        if (this.numberFormat != null)
        {
            copy.numberFormat = numberFormat.clone();
        }

        if (this.scaling != null)
        {
            copy.scaling = scaling.clone();
        }

        copy.chartShapeProperties = chartShapeProperties.clone();
        copy.tickLabelPosition = tickLabelPosition;

        if (this.title != null)
        {
            copy.title = title.clone();
        }

        copy.textProperties = textProperties.clone();

        return copy;
    }

    /**
     * Builds the XML in a fixed element order, which is independent of the order the elements were
     * read in. Reordering these appends changes the output.
     */
    @Override
    public String toString()
    {
        String str = "<c:valAx>";

        // axId is written only for IDs of 0 or more. With the default of -1, the output starts
        // with the bare opening tag.
        if (axisID > -1)
        {
            str = "<c:valAx><c:axId val=\"" + axisID + "\" />";
        }

        if (scaling != null)
        {
            str += scaling.toString();
        }

        // delete is always written, as 1 or 0, because a boolean has no unset state.
        if (deleted)
        {
            str += "<c:delete val=\"1\" />";
        }
        else
        {
            str += "<c:delete val=\"0\" />";
        }

        if (position != AxisPosition.NONE)
        {
            str += "<c:axPos val=\"" + ChartsEnumUtil.formatAxisPosition(position) + "\" />";
        }

        if (majorGridlines != null)
        {
            str += majorGridlines.toString();
        }

        if (minorGridlines != null)
        {
            str += minorGridlines.toString();
        }

        if (title != null)
        {
            str += title.toString();
        }

        if (numberFormat != null)
        {
            str += numberFormat.toString();
        }

        // Both tick marks are written unconditionally, even when they are NONE. The text used for
        // NONE is whatever formatTickMark returns.
        str += "<c:majorTickMark val=\"" + ChartsEnumUtil.formatTickMark(majorTickMark) + "\" />";
        str += "<c:minorTickMark val=\"" + ChartsEnumUtil.formatTickMark(minorTickMark) + "\" />";

        if (tickLabelPosition != TickLabelPosition.NONE)
        {
            str += "<c:tickLblPos val=\"" + ChartsEnumUtil.formatTickLabelPosition(tickLabelPosition) + "\" />";
        }

        // The shape properties are rendered first and then tested as a string. An empty result is
        // left out of the output.
        String shapeProperties = chartShapeProperties.toString();

        if (ChartShapeProperties.isEmptyShapeProperties(shapeProperties) == false)
        {
            str += shapeProperties;
        }

        // Text properties equal to the default rendering are omitted, in the same way as the shape
        // properties.
        String textProperties = this.textProperties.toString();

        if (TextProperties.isDefault(textProperties) == false)
        {
            str += textProperties;
        }

        if (crossingAxisID > -1)
        {
            str += "<c:crossAx val=\"" + crossingAxisID + "\" />";
        }

        // crosses and crossesAt are alternatives; when both are set, only crosses is written.
        if (crosses != Crosses.NONE)
        {
            str += "<c:crosses val=\"" + ChartsEnumUtil.formatCrosses(crosses) + "\" />";
        }
        // crossesAt uses Double.toString. For example, 2 is written as 2.0 and 1e7 as 1.0E7.
        else if (crossesValue > Integer.MIN_VALUE)
        {
            str += "<c:crossesAt val=\"" + Double.toString(crossesValue) + "\" />";
        }

        if (crossBetween != CrossBetween.NONE)
        {
            str += "<c:crossBetween val=\"" + ChartsEnumUtil.formatCrossBetween(crossBetween) + "\" />";
        }

        // The same rule applies to minorUnit below: a value of -1 or lower counts as unset and is
        // skipped.
        if (majorUnit > -1)
        {
            str += "<c:majorUnit val=\"" + Double.toString(majorUnit) + "\" />";
        }

        if (minorUnit > -1)
        {
            str += "<c:minorUnit val=\"" + Double.toString(minorUnit) + "\" />";
        }

        if (displayUnits != null)
        {
            str += displayUnits.toString();
        }

        str += "</c:valAx>";

        return str;
    }

    /**
     * Gets the unique identifier of the axis.
     *
     * @return the value of unique identifier of the axis
     */
    public long getID()
    {
        return axisID;
    }

    /**
     * Sets the unique identifier of the axis.
     *
     * @param id the unique identifier to set
     */
    public void setID(long id)
    {
        this.axisID = id;
    }


    /**
     * Gets the orientation and position of the axis.
     *
     * @return the orientation and position of the axis
     */
    public AxisPosition getPosition()
    {
        return position;
    }

    /**
     * Sets the orientation and position of the axis.
     *
     * @param position the orientation and position of the axis to set
     */
    public void setPosition(AxisPosition position)
    {
        this.position = position;
    }

    /**
     * Gets the ID of another axis that this axis crosses with.
     *
     * @return the ID of another axis that this axis crosses with
     */
    public long getCrossingAxisID()
    {
        return crossingAxisID;
    }

    /**
     * Sets the ID of another axis that this axis crosses with.
     *
     * @param crossingAxisID the ID of another axis that this axis crosses with to set
     */
    public void setCrossingAxisID(long crossingAxisID)
    {
        this.crossingAxisID = crossingAxisID;
    }

    /**
     * Gets the before or after the value axis crosses the category axis.
     *
     * @return the before or after the value axis crosses the category axis
     */
    public CrossBetween getCrossBetween()
    {
        return crossBetween;
    }

    /**
     * Sets the before or after the value axis crosses the category axis.
     *
     * @param crossBetween the before or after the value axis crosses the category axis to set
     */
    public void setCrossBetween(CrossBetween crossBetween)
    {
        this.crossBetween = crossBetween;
    }

    /**
     * Gets the location where this axis crosses the perpendicular axis.
     *
     * @return the location where this axis crosses the perpendicular axis
     */
    public Crosses getCrosses()
    {
        return crosses;
    }

    /**
     * Sets the location where this axis crosses the perpendicular axis.
     *
     * @param crosses the location where this axis crosses the perpendicular axis to set
     */
    public void setCrosses(Crosses crosses)
    {
        this.crosses = crosses;
    }

    /**
     * Gets the value along the perpendicular axis where this axis crosses it.
     *
     * @return the value along the perpendicular axis where this axis crosses it
     */
    public double getCrossesValue()
    {
        return crossesValue;
    }

    /**
     * Sets the value along the perpendicular axis where this axis crosses it.
     *
     * @param crossesValue the value along the perpendicular axis where this axis crosses it to set
     */
    public void setCrossesValue(double crossesValue)
    {
        this.crossesValue = crossesValue;
    }

    /**
     * Gets whether the axis is deleted.
     *
     * @return whether the axis is deleted
     */
    public boolean isDelete()
    {
        return deleted;
    }

    /**
     * Sets whether the axis is deleted.
     *
     * @param delete whether the axis is deleted
     */
    public void setDelete(boolean delete)
    {
        this.deleted = delete;
    }

    /**
     * Gets the display units of the value axis.
     *
     * @return the display units of the value axis
     */
    public DisplayUnits getDisplayUnits()
    {
        return displayUnits;
    }

    /**
     * Sets the display units of the value axis.
     *
     * @param displayUnits the display units of the value axis to set
     */
    public void setDisplayUnits(DisplayUnits displayUnits)
    {
        this.displayUnits = displayUnits;
    }

    /**
     * Gets the major gridlines for the value axis.
     *
     * @return the major gridlines for the value axis
     */
    public MajorGridlines getMajorGridlines()
    {
        return majorGridlines;
    }

    /**
     * Sets the major gridlines for the value axis.
     *
     * @param majorGridlines the major gridlines for the value axis to set
     */
    public void setMajorGridlines(MajorGridlines majorGridlines)
    {
        this.majorGridlines = majorGridlines;
    }

    /**
     * Gets the type of ticks in the major tick mark positions for the value axis.
     *
     * @return the type of ticks in the major tick mark positions for the value axis
     */
    public TickMark getMajorTickMark()
    {
        return majorTickMark;
    }

    /**
     * Sets the type of ticks in the major tick mark positions for the value axis.
     *
     * @param majorTickMark the type of ticks in the major tick mark positions for the value axis to set
     */
    public void setMajorTickMark(TickMark majorTickMark)
    {
        this.majorTickMark = majorTickMark;
    }

    /**
     * Gets the spacing between tick marks for the value axis.
     *
     * @return the spacing between tick marks for the value axis
     */
    public double getMajorUnit()
    {
        return majorUnit;
    }

    /**
     * Sets the spacing between tick marks for the value axis.
     *
     * @param majorUnit the spacing between tick marks for the value axis to set
     */
    public void setMajorUnit(double majorUnit)
    {
        this.majorUnit = majorUnit;
    }

    /**
     * Gets the minor gridlines for the value axis.
     *
     * @return the minor gridlines for the value axis
     */
    public MinorGridlines getMinorGridlines()
    {
        return minorGridlines;
    }

    /**
     * Sets the minor gridlines for the value axis.
     *
     * @param minorGridlines the minor gridlines for the value axis to set
     */
    public void setMinorGridlines(MinorGridlines minorGridlines)
    {
        this.minorGridlines = minorGridlines;
    }

    /**
     * Gets the type of ticks in the minor tick mark positions for the value axis.
     *
     * @return the type of ticks in the minor tick mark positions for the value axis
     */
    public TickMark getMinorTickMark()
    {
        return minorTickMark;
    }

    /**
     * Sets the type of ticks in the minor tick mark positions for the value axis.
     *
     * @param minorTickMark the type of ticks in the minor tick mark positions for the value axis to set
     */
    public void setMinorTickMark(TickMark minorTickMark)
    {
        this.minorTickMark = minorTickMark;
    }

    /**
     * Gets the minor interval between two minor tick marks for the value axis.
     *
     * @return the minor interval between two minor tick marks for the value axis
     */
    public double getMinorUnit()
    {
        return minorUnit;
    }

    /**
     * Sets the minor interval between two minor tick marks for the value axis.
     *
     * @param minorUnit the minor interval between two minor tick marks for the value axis to set
     */
    public void setMinorUnit(double minorUnit)
    {
        this.minorUnit = minorUnit;
    }

    /**
     * Gets the number format for the value axis.
     *
     * @return the number format for the value axis
     */
    public NumberFormat getNumberFormat()
    {
        return numberFormat;
    }

    /**
     * Sets the number format for the value axis.
     *
     * @param numberFormat the number format for the value axis to set
     */
    public void setNumberFormat(NumberFormat numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    /**
     * Gets the scaling information for the value axis.
     *
     * @return the scaling information for the value axis
     */
    public Scaling getScaling()
    {
        return scaling;
    }

    /**
     * Sets the scaling information for the value axis.
     *
     * @param scaling the scaling information for the value axis to set
     */
    public void setScaling(Scaling scaling)
    {
        this.scaling = scaling;
    }

    /**
     * Gets the shape properties of the value axis.
     *
     * @return the shape properties of the value axis
     */
    public ChartShapeProperties getChartShapeProperties()
    {
        return chartShapeProperties;
    }

    /**
     * Gets the where the tick label is specified.
     *
     * @return the where the tick label is specified
     */
    public TickLabelPosition getTickLabelPosition()
    {
        return tickLabelPosition;
    }

    /**
     * Sets the where the tick label is specified.
     *
     * @param tickLabelPosition the where the tick label is specified to set
     */
    public void setTickLabelPosition(TickLabelPosition tickLabelPosition)
    {
        this.tickLabelPosition = tickLabelPosition;
    }

    /**
     * Gets the axis title.
     *
     * @return the axis title
     */
    public Title getTitle()
    {
        return title;
    }

    /**
     * Sets the axis title.
     *
     * @param title the axis title to set
     */
    public void setTitle(Title title)
    {
        this.title = title;
    }

    /**
     * Gets the text properties for the value axis.
     *
     * @return the text properties for the value axis
     */
    public TextProperties getTextProperties()
    {
        return textProperties;
    }
}
