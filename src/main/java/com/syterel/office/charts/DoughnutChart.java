/*
 * Parses a chart doughnutChart element into bar direction, grouping, series, data labels, axis
 * IDs, colour variation, first slice angle and hole size, deep-copies it, and serializes it back
 * as c:doughnutChart markup. Numeric fields use -1 and enum fields NONE to mean not set, and
 * toString skips them; readXml only overwrites a field when its element appears with a non-empty
 * val. Series are kept as BarChartSerie objects in a list that is created once and only appended
 * to; the getter returns that same list, so callers edit it in place.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class DoughnutChart extends Chart
{
    private BarDirection barDirection;
    private BarGrouping barGrouping;
    private DataLabels dataLabels;
    private List<BarChartSerie> barChartSeries = new ArrayList<BarChartSerie>();
    /**
     * Both axis IDs use -1 as not set; readXml puts the first axId into firstAxisID and every
     * later one into secondAxisID, so a third axId overwrites the second.
     */
    private long firstAxisID;
    private long secondAxisID;
    private boolean varyColors;

    /**
     * -1 means not set; toString writes it only for values from 0 to 360.
     */
    private int firstSliceAngle;
    /**
     * -1 means not set; toString writes it only for values from 10 to 90.
     */
    private int holeSize;

    /**
     * varyColors is left at Java's default of false, so a new chart serializes varyColors val="0".
     */
    public DoughnutChart()
    {
        barDirection = BarDirection.NONE;
        barGrouping = BarGrouping.NONE;
        firstAxisID = -1;
        secondAxisID = -1;
        firstSliceAngle = -1;
        holeSize = -1;
    }

    /**
     * Sets the same defaults as the no-argument constructor before parsing, because elements that
     * are absent or have an empty val leave these values untouched.
     */
    DoughnutChart(InternalXMLStreamReader reader) throws XMLStreamException
    {
        barDirection = BarDirection.NONE;
        barGrouping = BarGrouping.NONE;
        firstAxisID = -1;
        secondAxisID = -1;
        firstSliceAngle = -1;
        holeSize = -1;

        readXml(reader);
    }

    private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("barDir") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                // A missing or empty val keeps BarDirection.NONE, and barDir is then omitted on
                // output.
                if (val != null && val.length() > 0)
                {
                    barDirection = ChartsEnumUtil.parseBarDirection(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grouping") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    barGrouping = ChartsEnumUtil.parseBarGrouping(val);                        
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // Each ser is appended in document order; the BarChartSerie constructor consumes
                // the whole ser subtree from the shared reader.
                BarChartSerie barChartSerie = new BarChartSerie(reader);
                barChartSeries.add(barChartSerie);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                dataLabels = new DataLabels(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    // Example: axId 500 then axId 600 gives firstAxisID 500 and secondAxisID 600.
                    // If the first axId carries val "-1", firstAxisID stays -1 and the next axId
                    // fills the first slot again. Non-numeric text makes Long.parseLong throw
                    // NumberFormatException out of the constructor.
                    if (firstAxisID == -1)
                    {
                        firstAxisID = Long.parseLong(val);
                    }
                    else
                    {
                        secondAxisID = Long.parseLong(val);
                    }
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    varyColors = ChartsEnumUtil.parseBoolean(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstSliceAng") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    // No range check happens here; a value such as 400 is stored and only dropped
                    // later by toString, while text like "45.5" makes Integer.parseInt throw.
                    firstSliceAngle = Integer.parseInt(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("holeSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    holeSize = Integer.parseInt(val);
                }
            }

            // Only the doughnutChart end tag stops the loop; nested end tags are passed over by
            // the next() below.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("doughnutChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            reader.get().next();
        }
    }
    
    @Override
    public DoughnutChart clone()
    {
        // The copy starts from the no-argument constructor's defaults and then takes every scalar
        // field; enum values are shared, which is harmless since they are constants.
        DoughnutChart doughnutChart = new DoughnutChart();
        doughnutChart.barDirection = barDirection;
        doughnutChart.barGrouping = barGrouping;

        if (dataLabels != null)
        {
            doughnutChart.dataLabels = dataLabels.clone();
        }

        doughnutChart.firstAxisID = firstAxisID;
        doughnutChart.secondAxisID = secondAxisID;

        // Each series is cloned, so edits to the copy's series do not reach this chart.
        for (BarChartSerie item : barChartSeries)
        {
            doughnutChart.barChartSeries.add(item.clone());
        }

        doughnutChart.varyColors = varyColors;
        doughnutChart.firstSliceAngle = firstSliceAngle;
        doughnutChart.holeSize = holeSize;

        return doughnutChart;
    }
    
    @Override
    public String toString()
    {
        // Output order is fixed: barDir, grouping, varyColors, each ser, dLbls, the two axId
        // elements, firstSliceAng, holeSize. The reassignment below matches an append because text
        // still holds only the opening tag.
        String text = "<c:doughnutChart>";

        if (barDirection != BarDirection.NONE)
        {
            text = "<c:doughnutChart><c:barDir val=\"" + ChartsEnumUtil.formatBarDirection(barDirection) + "\" />";
        }

        if (barGrouping != BarGrouping.NONE)
        {
            text = text + "<c:grouping val=\"" + ChartsEnumUtil.formatBarGrouping(barGrouping) + "\" />";
        }

        // varyColors is always written, so a parsed element that had no varyColors child comes
        // back with val="0".
        if (varyColors)
        {
            text = text + "<c:varyColors val=\"1\" />";
        }
        else
        {
            text = text + "<c:varyColors val=\"0\" />";
        }

        for (int i = 0; i < barChartSeries.size(); i++)
        {
            text = text + barChartSeries.get(i).toString();
        }

        if (dataLabels != null)
        {
            text = text + dataLabels.toString();
        }

        // Example: with only one axId read, secondAxisID stays -1 and a single axId element is
        // written.
        if (firstAxisID > -1)
        {
            text = text + "<c:axId val=\"" + Long.toString(firstAxisID) + "\" />";
        }

        if (secondAxisID > -1)
        {
            text = text + "<c:axId val=\"" + Long.toString(secondAxisID) + "\" />";
        }

        // Example: 0 and 360 are written; 361 or the unset -1 produce no element.
        if (firstSliceAngle >= 0 && firstSliceAngle < 361)
        {
            text = text + "<c:firstSliceAng val=\"" + Integer.toString(firstSliceAngle) + "\"/>";
        }

        // Example: 10 and 90 are written; 5, 95 or -1 are dropped here even though getHoleSize
        // still returns them.
        if (holeSize > 9 && holeSize < 91)
        {
            text = text + "<c:holeSize val=\"" + Integer.toString(holeSize) + "\"/>";
        }

        text = text + "</c:doughnutChart>";

        return text;
    }

    /**
    *Specifies the direction of the bar chart          
    */
    public BarDirection getBarDirection()
    {
        return barDirection;
    }

    public void setBarDirection(BarDirection barDirection)
    {
        this.barDirection = barDirection;
    }

    /**
    *Specifies the grouping feature for the series on this chart          
    */
    public BarGrouping getBarGrouping()
    {
        return barGrouping;
    }

    public void setBarGrouping(BarGrouping barGrouping)
    {
        this.barGrouping = barGrouping;
    }

    /**
    *Specifies the set of properties which refer to the data labels for the charting shapes 
    *which this set of data labels are associated with
    *        
    */
    public DataLabels getDataLabels()
    {
        return dataLabels;
    }

    public void setDataLabels(DataLabels dataLabels)
    {
        this.dataLabels = dataLabels;
    }

    /**
    *Specifies a series to be plotted on the chart    
    */
    public List<BarChartSerie> getBarChartSeries()
    {
        // Returns the live list rather than a copy; adding to it adds series to this chart's
        // output.
        return barChartSeries;
    }

    /**
    *Specifies the unique identifier of the first axis to which the data series which this axis
    *refers to are plotted
    *        
    */
    public long getFirstAxisID()
    {
        return firstAxisID;
    }

    public void setFirstAxisID(long firstAxisID)
    {
        this.firstAxisID = firstAxisID;
    }

    /**
    *Specifies the unique identifier of the second axis to which the data series which this axis
    *refers to are plotted
    * 
    */
    public long getSecondAxisID()
    {
        return secondAxisID;
    }

    public void setSecondAxisID(long secondAxisID)
    {
        this.secondAxisID = secondAxisID;
    }

    public boolean hasVaryColors()
    {
        return varyColors;
    }

    public void setVaryColors(boolean varyColors)
    {
        this.varyColors = varyColors;
    }

    /**
     * Returns -1 when no angle was parsed or set.
     */
    public int getFirstSliceAngle()
    {
        return firstSliceAngle;
    }

    public void setFirstSliceAngle(int firstSliceAngle)
    {
        this.firstSliceAngle = firstSliceAngle;
    }

    /**
     * Returns -1 when unset; out-of-range values are kept but not serialized.
     */
    public int getHoleSize()
    {
        return holeSize;
    }

    public void setHoleSize(int holeSize)
    {
        this.holeSize = holeSize;
    }
}
