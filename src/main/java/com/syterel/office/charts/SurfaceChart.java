/*
 * Models the 2-D surface chart element of a DrawingML chart part. readElements walks the reader's
 * events from its current position and collects up to two axis IDs, band formats, series and the
 * wireframe flag. It stops on the surfaceChart end element in the chart namespace. toString writes
 * this state back, and clone deep-copies it through each component's clone. Axis slots use -1 as
 * "unset", which decides both which slot a parsed axId fills and whether it is written.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class SurfaceChart extends Chart
{
    /**
     * -1 marks an empty slot, and toString writes only IDs above -1.
     */
    private long firstAxisId = -1;
    private long secondAxisId = -1;
    /**
     * Band formats from every bandFmts wrapper in the input end up in this one list, and toString
     * writes them in a single wrapper.
     */
    private List<BandFormat> bandFormats = new ArrayList<BandFormat>();
    private List<SurfaceChartSerie> series = new ArrayList<SurfaceChartSerie>();
    /**
     * Defaults to false. Only a wireframe element with a non-empty val can change it.
     */
    private boolean wireframe;

    public SurfaceChart()
    {
    }

    /**
     * Reading starts at the reader's current event. The public no-argument constructor builds an
     * empty chart instead.
     */
    SurfaceChart(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        readElements(xmlReader);
    }

    private void readElements(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        while (true)
        {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("axId")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String text = xmlReader.get().getAttributeValue(null, "val");

                if (text != null && text.length() > 0)
                {
                    // Slots fill in order: axIds 5, 6, 7 give first 5 and second 6, and 7 is
                    // dropped because both slots are taken. A parsed -1 leaves its slot looking
                    // empty, so the next axId fills it again.
                    if (firstAxisId == -1)
                    {
                        // The value is parsed as a long, matching the field.
                        firstAxisId = Long.parseLong(text);
                    }
                    else if (secondAxisId == -1)
                    {
                        secondAxisId = Long.parseLong(text);
                    }
                }
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("bandFmts")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // Starts on the bandFmts start event, which matches neither test, so the first
                // pass only advances. The loop ends on the bandFmts end element, and the outer
                // next() moves past it.
                while (true)
                {
                    if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("bandFmt")
                            && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
                    {
                        BandFormat bandFormat = new BandFormat(xmlReader);
                        bandFormats.add(bandFormat);
                    }

                    if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("bandFmts")
                            && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
                    {
                        break;
                    }

                    xmlReader.get().next();
                }
            }			
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("ser")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                SurfaceChartSerie serie = new SurfaceChartSerie(xmlReader);
                series.add(serie);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("wireframe")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String text = xmlReader.get().getAttributeValue(null, "val");

                if (text != null && text.length() > 0)
                {
                    // A missing or empty val leaves the flag unchanged.
                    wireframe = ChartsEnumUtil.parseBoolean(text);
                }
            }
      
            // The end check comes after the dispatch, so reading ends on the surfaceChart end
            // element without advancing past it.
            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("surfaceChart")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            xmlReader.get().next();
        }
    
    }

    public SurfaceChart clone()
    {
        // Uses the no-argument constructor rather than super.clone(). IDs and the flag are copied
        // by value, and every band format and series is cloned, so the copies share no entries.
        SurfaceChart newSurfaceChart = new SurfaceChart();
        newSurfaceChart.firstAxisId = firstAxisId;
        newSurfaceChart.secondAxisId = secondAxisId;

        for (BandFormat bandFormat : bandFormats)
        {
            newSurfaceChart.bandFormats.add(bandFormat.clone());
        }

        for (SurfaceChartSerie serie : series)
        {
            newSurfaceChart.series.add(serie.clone());
        }

        newSurfaceChart.wireframe = wireframe;

        return newSurfaceChart;
    }
    
    /**
     * The output order is wireframe, series, bandFmts, then axis IDs. Empty band formats and a
     * false wireframe write nothing.
     */
    public String toString()
    {
        String text = "<c:surfaceChart>";

        // A false flag writes no wireframe element, so an input wireframe val 0 comes back without
        // one.
        if (wireframe)
        {
            text = "<c:surfaceChart>" + "<c:wireframe val=\"1\" />";
        }

        for (int i = 0; i < series.size(); i++)
        {
            text += series.get(i).toString();
        }

        if (bandFormats.size() > 0)
        {
            text += "<c:bandFmts>";

            for (int i = 0; i < bandFormats.size(); i++)
            {
                text += bandFormats.get(i).toString();
            }

            text += "</c:bandFmts>";
        }

        if (firstAxisId > -1)
        {
            text += "<c:axId val=\"" + firstAxisId + "\" />";
        }

        // A negative ID other than -1 is kept but never written.
        if (secondAxisId > -1)
        {
            text += "<c:axId val=\"" + secondAxisId + "\" />";
        }

        text += "</c:surfaceChart>";

        return text;
    }
    
    /**
     * Specifies the ID of the first axis
     */
    public long getFirstAxisID()
    {
        return firstAxisId;
    }
    
    public void setFirstAxisID(long firstAxisID)
    {
        this.firstAxisId = firstAxisID;
    }
    
    /**
     * Specifies the ID of the second axis
     */
    public long getSecondAxisID()
    {
        return secondAxisId;
    }
    
    public void setSecondAxisID(long secondAxisID)
    {
        this.secondAxisId = secondAxisID;
    }
    
    /**
     * Specifies the band formats
     */
    public List<BandFormat> getBandFormats()
    {
        // Returns the live list, so changes here affect toString and clone.
        return bandFormats;
    }
    
    /**
     * Specifies the series of the surface chart.
     */
    public List<SurfaceChartSerie> getSeries()
    {
        // Returns the live list, and series added here are written in list order.
        return series;
    }
    
    /**
     *Specifies the wireframe mode.
     */
    public boolean isWireframe()
    {
        return wireframe;
    }
    
    public void setWireframe(boolean wireframe)
    {
        this.wireframe = wireframe;
    }
}
