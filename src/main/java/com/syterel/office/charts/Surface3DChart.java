/*
 * Models the 3-D surface chart element of a DrawingML chart part. readElements walks the reader's
 * events from its current position and collects up to three axis IDs, band formats, series and the
 * wireframe flag. It stops on the surface3DChart end element in the chart namespace. toString
 * writes this state back as markup, and clone deep-copies it through each component's clone. Axis
 * slots use -1 as "unset", which decides both which slot a parsed axId fills and whether it is
 * written.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Surface3DChart extends Chart
{
    /**
     * -1 marks an empty slot, and toString writes only IDs above -1.
     */
    private long firstAxisId = -1;
    private long secondAxisId = -1;
    private long thirdAxisId = -1;
    /**
     * Band formats from every bandFmts wrapper in the input are appended to this one list.
     */
    private List<BandFormat> bandFormats = new ArrayList<BandFormat>();
    private List<SurfaceChartSerie> series = new ArrayList<SurfaceChartSerie>();
    /**
     * Defaults to false. Only a wireframe element with a non-empty val can change it.
     */
    private boolean wireframe;

    public Surface3DChart()
    {
    }

    /**
     * Reading starts at the reader's current event. The public no-argument constructor builds an
     * empty chart to fill through the setters and list getters.
     */
    Surface3DChart(InternalXMLStreamReader xmlReader) throws XMLStreamException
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
                    // Slots fill in order: axIds 1, 2, 3, 4 give first 1, second 2 and third 3,
                    // and 4 is ignored. A parsed -1 leaves its slot looking empty, so the next
                    // axId overwrites it.
                    if (firstAxisId == -1)
                    {
                        // The value is parsed as a long, so unsigned IDs above the int range are
                        // accepted.
                        firstAxisId = Long.parseLong(text);
                    }
                    else if (secondAxisId == -1)
                    {
                        secondAxisId = Long.parseLong(text);
                    }
                    else if (thirdAxisId == -1)
                    {
                        thirdAxisId = Long.parseLong(text);
                    }
                }
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("bandFmts")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // The inner loop begins on the bandFmts start event, which matches neither test,
                // so it advances before reading any bandFmt. It ends on the bandFmts end element,
                // and the outer loop's next() then moves past it.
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
                    // A missing or empty val leaves wireframe as it was.
                    wireframe = ChartsEnumUtil.parseBoolean(text);
                }
            }
      
            // This check runs after the dispatch on each pass, so reading ends on the
            // surface3DChart end element without advancing past it.
            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("surface3DChart")
                    && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            xmlReader.get().next();
        }
    
    }

    public Surface3DChart clone()
    {
        // Built through the no-argument constructor rather than super.clone(). Axis IDs and the
        // flag are copied by value, and each band format and series is cloned, so the two charts
        // share no list entries.
        Surface3DChart newSurface3DChart = new Surface3DChart();
        newSurface3DChart.firstAxisId = firstAxisId;
        newSurface3DChart.secondAxisId = secondAxisId;
        newSurface3DChart.thirdAxisId = thirdAxisId;

        for (BandFormat bandFormat : bandFormats)
        {
            newSurface3DChart.bandFormats.add(bandFormat.clone());
        }

        for (SurfaceChartSerie serie : series)
        {
            newSurface3DChart.series.add(serie.clone());
        }

        newSurface3DChart.wireframe = wireframe;

        return newSurface3DChart;
    }
    
    /**
     * The output order is wireframe, series, bandFmts, then the axis IDs. A false wireframe is
     * left out, and so is an empty band-format list, so there is no empty wrapper.
     */
    public String toString()
    {
        String text = "<c:surface3DChart>";

        // An input with wireframe val 0 is written back with no wireframe element, and the flag
        // still reads false.
        if (wireframe)
        {
            text = "<c:surface3DChart>" + "<c:wireframe val=\"1\" />";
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

        if (secondAxisId > -1)
        {
            text += "<c:axId val=\"" + secondAxisId + "\" />";
        }

        // An ID set to a negative value other than -1 is kept but never written.
        if (thirdAxisId > -1)
        {
            text += "<c:axId val=\"" + thirdAxisId + "\" />";
        }

        text += "</c:surface3DChart>";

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
     * Specifies the ID of the third axis.
     */
    public long getThirdAxisID()
    {
        return thirdAxisId;
    }
    
    public void setThirdAxisID(long thirdAxisID)
    {
        this.thirdAxisId = thirdAxisID;
    }
    
    /**
     * Specifies the band formats
     */
    public List<BandFormat> getBandFormats()
    {
        // Returns the live list, so changes to it show up in toString and clone.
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
