package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The series axis of a chart.
 */
public class SeriesAxis implements IAxis
{
    /**
     * An id of -1 marks an unset axis ID; toString leaves out axId for any negative id, and
     * crossingAxisID and the two skip counts below use -1 the same way.
     */
    private long id = -1;
    private AxisPosition position = AxisPosition.NONE;
    private long crossingAxisID = -1;
    private Crosses crosses = Crosses.NONE;
    /**
     * Integer.MIN_VALUE marks "no crossesAt value"; toString writes crossesAt only for values
     * above it, so a real crossing value equal to Integer.MIN_VALUE (or below) is never written
     * out.
     */
    private double crossesValue = Integer.MIN_VALUE;
    private boolean delete;
    private MajorGridlines majorGridlines;
    private TickMark majorTickMark = TickMark.NONE;
    private MinorGridlines minorGridlines;
    private TickMark minorTickMark = TickMark.NONE;
    private NumberFormat numberFormat;
    private Scaling scaling;
    /**
     * Shape and text properties start as empty objects, not null, so clone and toString may call
     * them without a null check; toString writes them only when they hold more than their empty or
     * default output.
     */
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
    private TickLabelPosition tickLabelPosition = TickLabelPosition.NONE;
    private int tickLabelSkip = -1;
    private int tickMarkSkip = -1;
    private Title title;
    private TextProperties textProperties = new TextProperties();

    /**
     * Constructs an empty SeriesAxis object.
     */
    public SeriesAxis()
    {
    }

    /**
     * The reader must be positioned inside a serAx element; on return it rests on the serAx end
     * tag, so the caller's own loop advances past it.
     */
    SeriesAxis(InternalXMLStreamReader reader) throws XMLStreamException
    {
        readElements(reader);
    }

    /**
     * Walks the reader forward one event at a time, filling fields from the child elements it
     * recognises, and stops on the serAx end tag. Unknown elements are skipped. A repeated element
     * overwrites the earlier value. A missing or empty val attribute leaves the field at its
     * default.
     */
    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            // Local name and namespace are both null-checked before equals, because the current
            // event may be text or another event kind with no name.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    // Long.parseLong throws NumberFormatException on a non-numeric val; nothing
                    // here catches it, so it leaves the constructor.
                    id = Long.parseLong(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    position = ChartsEnumUtil.parseAxisPosition(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    crossingAxisID = Long.parseLong(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crosses") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    crosses = ChartsEnumUtil.parseCrosses(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossesAt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    // A crossesAt val of "-2147483648" or lower parses fine but is
                    // indistinguishable from unset, so toString drops it.
                    crossesValue = Double.parseDouble(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    delete = ChartsEnumUtil.parseBoolean(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // Child readers consume their own element up to its end tag; the shared next() at
                // the loop bottom then moves past that end tag.
                majorGridlines = new MajorGridlines(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    majorTickMark = ChartsEnumUtil.parseTickMark(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                minorGridlines = new MinorGridlines(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    minorTickMark = ChartsEnumUtil.parseTickMark(val);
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
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    tickLabelPosition = ChartsEnumUtil.parseTickLabelPosition(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tickLblSkip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    // A parsed negative value behaves like unset: toString writes the skip count
                    // only when it is zero or more.
                    tickLabelSkip = Integer.parseInt(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tickMarkSkip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    tickMarkSkip = Integer.parseInt(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                title = new Title(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                textProperties = new TextProperties(reader);
            }

            // The end check runs after the start-element branches, on the same event, so the loop
            // stops right on the serAx end tag without consuming it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("serAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public SeriesAxis clone()
    {
        SeriesAxis seriesAxis = new SeriesAxis();
        seriesAxis.id = id;
        seriesAxis.position = position;
        seriesAxis.crossingAxisID = crossingAxisID;
        seriesAxis.crosses = crosses;
        seriesAxis.crossesValue = crossesValue;
        seriesAxis.delete = delete;

        if (majorGridlines != null)
        {
            seriesAxis.majorGridlines = majorGridlines.clone();
        }

        seriesAxis.majorTickMark = majorTickMark;

        if (minorGridlines != null)
        {
            seriesAxis.minorGridlines = minorGridlines.clone();
        }

        seriesAxis.minorTickMark = minorTickMark;

        if (numberFormat != null)
        {
            seriesAxis.numberFormat = numberFormat.clone();
        }

        if (scaling != null)
        {
            seriesAxis.scaling = scaling.clone();
        }

        // These two are never null (field initialisers, reader-built replacements, and no setter),
        // so they are cloned without a check.
        seriesAxis.chartShapeProperties = chartShapeProperties.clone();
        seriesAxis.tickLabelPosition = tickLabelPosition;
        seriesAxis.tickLabelSkip = tickLabelSkip;
        seriesAxis.tickMarkSkip = tickMarkSkip;

        if (title != null)
        {
            seriesAxis.title = title.clone();
        }

        seriesAxis.textProperties = textProperties.clone();

        return seriesAxis;
    }

    @Override
    public String toString()
    {
        String text = "<c:serAx>";

        if (id > -1)
        {
            // When an ID is set the opening tag is rebuilt with axId, so axId always comes
            // straight after the opening tag.
            text = "<c:serAx><c:axId val=\"" + id + "\" />";
        }

        if (scaling != null)
        {
            text += scaling.toString();
        }

        if (delete)
        {
            text += "<c:delete val=\"1\" />";
        }

        if (position != AxisPosition.NONE)
        {
            text += "<c:axPos val=\"" + ChartsEnumUtil.axisPositionToString(position) + "\" />";
        }

        if (majorGridlines != null)
        {
            text += majorGridlines.toString();
        }

        if (minorGridlines != null)
        {
            text += minorGridlines.toString();
        }

        if (title != null)
        {
            text += title.toString();
        }

        if (numberFormat != null)
        {
            text += numberFormat.toString();
        }

        // The tick marks are written unconditionally, NONE included, unlike the other enums, which
        // are skipped at NONE.
        text += "<c:majorTickMark val=\"" + ChartsEnumUtil.tickMarkToString(majorTickMark) + "\" />";
        text += "<c:minorTickMark val=\"" + ChartsEnumUtil.tickMarkToString(minorTickMark) + "\" />";

        if (tickLabelPosition != TickLabelPosition.NONE)
        {
            text += "<c:tickLblPos val=\"" + ChartsEnumUtil.tickLabelPositionToString(tickLabelPosition) + "\" />";
        }

        // The shape properties are rendered once and the same string is both tested and appended,
        // so toString is not called twice.
        String tempText = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(tempText))
        {
            text += tempText;
        }

        tempText = textProperties.toString();

        if (!TextProperties.isDefault(tempText))
        {
            text += tempText;
        }

        if (crossingAxisID > -1)
        {
            text += "<c:crossAx val=\"" + crossingAxisID + "\" />";
        }

        // crosses and crossesAt are alternatives; when both are set, only crosses appears in the
        // output.
        if (crosses != Crosses.NONE)
        {
            text += "<c:crosses val=\"" + ChartsEnumUtil.crossesToString(crosses) + "\" />";
        }
        else if (crossesValue > Integer.MIN_VALUE)
        {
            // Double.toString gives forms like "5.0" or "1.0E10" for the value.
            text += "<c:crossesAt val=\"" + Double.toString(crossesValue) + "\" />";
        }

        if (tickLabelSkip >= 0)
        {
            text += "<c:tickLblSkip val=\"" + tickLabelSkip + "\" />";
        }

        if (tickMarkSkip >= 0)
        {
            text += "<c:tickMarkSkip val=\"" + tickMarkSkip + "\" />";
        }

        text += "</c:serAx>";

        return text;
    }

    /**
     * Gets the axis ID.
     *
     * @return the axis ID.
     */
    public long getID()
    {
        return id;
    }

    /**
     * Sets the axis ID.
     *
     * @param id Specifies the value of the axis ID.
     */
    public void setID(long id)
    {
        this.id = id;
    }

    /**
     * Gets the axis position.
     *
     * @return the axis position.
     */
    public AxisPosition getPosition()
    {
        return position;
    }

    /**
     * Sets the axis position.
     *
     * @param position Specifies the position of the axis.
     */
    public void setPosition(AxisPosition position)
    {
        this.position = position;
    }

    /**
     * Gets the ID of the axis that this axis crosses.
     *
     * @return the ID of the crossing axis.
     */
    public long getCrossingAxisID()
    {
        return crossingAxisID;
    }

    /**
     * Sets the ID of the axis that this axis crosses.
     *
     * @param crossingAxisID Specifies the ID of the crossing axis.
     */
    public void setCrossingAxisID(long crossingAxisID)
    {
        this.crossingAxisID = crossingAxisID;
    }

    /**
     * Gets how this axis crosses the perpendicular axis.
     *
     * @return how this axis crosses the perpendicular axis.
     */
    public Crosses getCrosses()
    {
        return crosses;
    }

    /**
     * Sets how this axis crosses the perpendicular axis.
     *
     * @param crosses Specifies how the axis crosses the perpendicular axis.
     */
    public void setCrosses(Crosses crosses)
    {
        this.crosses = crosses;
    }

    /**
     * Gets the crossing value.
     *
     * @return the crossing value.
     */
    public double getCrossesValue()
    {
        return crossesValue;
    }

    /**
     * Sets the crossing value.
     *
     * @param crossesValue Specifies the crossing value.
     */
    public void setCrossesValue(double crossesValue)
    {
        this.crossesValue = crossesValue;
    }

    /**
     * Gets a value indicating whether the axis is deleted.
     *
     * @return a value indicating whether the axis is deleted.
     */
    public boolean isDelete()
    {
        return delete;
    }

    /**
     * Sets a value indicating whether the axis is deleted.
     *
     * @param delete Specifies a value indicating whether the axis is deleted.
     */
    public void setDelete(boolean delete)
    {
        this.delete = delete;
    }

    /**
     * Gets the major gridlines.
     *
     * @return the major gridlines.
     */
    public MajorGridlines getMajorGridlines()
    {
        return majorGridlines;
    }

    /**
     * Sets the major gridlines.
     *
     * @param majorGridlines Specifies the major gridlines.
     */
    public void setMajorGridlines(MajorGridlines majorGridlines)
    {
        this.majorGridlines = majorGridlines;
    }

    /**
     * Gets the major tick mark of the axis.
     *
     * @return the major tick mark.
     */
    public TickMark getMajorTickMark()
    {
        return majorTickMark;
    }

    /**
     * Sets the major tick mark of the axis.
     *
     * @param majorTickMark Specifies the major tick mark.
     */
    public void setMajorTickMark(TickMark majorTickMark)
    {
        this.majorTickMark = majorTickMark;
    }

    /**
     * Gets the minor gridlines.
     *
     * @return the minor gridlines.
     */
    public MinorGridlines getMinorGridlines()
    {
        return minorGridlines;
    }

    /**
     * Sets the minor gridlines.
     *
     * @param minorGridlines Specifies the minor gridlines.
     */
    public void setMinorGridlines(MinorGridlines minorGridlines)
    {
        this.minorGridlines = minorGridlines;
    }

    /**
     * Gets the minor tick mark of the axis.
     *
     * @return the minor tick mark.
     */
    public TickMark getMinorTickMark()
    {
        return minorTickMark;
    }

    /**
     * Sets the minor tick mark of the axis.
     *
     * @param minorTickMark Specifies the minor tick mark.
     */
    public void setMinorTickMark(TickMark minorTickMark)
    {
        this.minorTickMark = minorTickMark;
    }

    /**
     * Gets the chart number format.
     *
     * @return the chart number format.
     */
    public NumberFormat getNumberFormat()
    {
        return numberFormat;
    }

    /**
     * Sets the chart number format.
     *
     * @param numberFormat Specifies the number format.
     */
    public void setNumberFormat(NumberFormat numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    /**
     * Gets the axis scaling.
     *
     * @return the axis scaling.
     */
    public Scaling getScaling()
    {
        return scaling;
    }

    /**
     * Sets the axis scaling.
     *
     * @param scaling Specifies the scaling of the axis.
     */
    public void setScaling(Scaling scaling)
    {
        this.scaling = scaling;
    }

    /**
     * Gets the shape properties for an element on a chart.
     *
     * @return the shape properties for an element on a chart.
     */
    public ChartShapeProperties getChartShapeProperties()
    {
        // No setter exists; callers edit the returned object in place, and it is never null.
        return chartShapeProperties;
    }

    /**
     * Gets the location of the tick labels.
     *
     * @return the location of the tick labels.
     */
    public TickLabelPosition getTickLabelPosition()
    {
        return tickLabelPosition;
    }

    /**
     * Sets the location of the tick labels.
     *
     * @param tickLabelPosition Specifies the location of the tick labels.
     */
    public void setTickLabelPosition(TickLabelPosition tickLabelPosition)
    {
        this.tickLabelPosition = tickLabelPosition;
    }

    /**
     * Gets the number of tick labels to skip between labels that are drawn.
     *
     * @return the number of tick labels to skip between labels that are drawn.
     */
    public int getTickLabelSkip()
    {
        return tickLabelSkip;
    }

    /**
     * Sets the number of tick labels to skip between labels that are drawn.
     *
     * @param tickLabelSkip Specifies the number of tick labels to skip between labels that are drawn.
     */
    public void setTickLabelSkip(int tickLabelSkip)
    {
        this.tickLabelSkip = tickLabelSkip;
    }

    /**
     * Gets the number of tick marks to skip between tick marks that are drawn.
     *
     * @return the number of tick marks to skip between tick marks that are drawn.
     */
    public int getTickMarkSkip()
    {
        return tickMarkSkip;
    }

    /**
     * Sets the number of tick marks to skip between tick marks that are drawn.
     *
     * @param tickMarkSkip Specifies the number of tick marks to skip between tick marks that are drawn.
     */
    public void setTickMarkSkip(int tickMarkSkip)
    {
        this.tickMarkSkip = tickMarkSkip;
    }

    /**
     * Gets the title for an object.
     *
     * @return the title for an object.
     */
    public Title getTitle()
    {
        return title;
    }

    /**
     * Sets the title for an object.
     *
     * @param title Specifies the title for an object.
     */
    public void setTitle(Title title)
    {
        this.title = title;
    }

    /**
     * Gets the text properties for an element on a chart.
     *
     * @return the text properties for an element on a chart.
     */
    public TextProperties getTextProperties()
    {
        return textProperties;
    }
}
