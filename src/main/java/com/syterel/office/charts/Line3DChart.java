/*
 * Models the plot settings of a 3D line chart: grouping, color variation, series, data labels,
 * drop lines, gap depth and up to three axis IDs. The package-private constructor reads these from
 * the shared stream reader until the closing line3DChart tag. It hands ser, dLbls and dropLines
 * subtrees to their own classes on the same reader. toString writes the settings back in a fixed
 * order with unset parts left out, and clone copies the nested objects through their own clone
 * methods.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Line 3D chart.
 * 
 */
public class Line3DChart extends Chart {

    /**
     * -1 marks an empty axis slot. The reader fills the slots in document order, and toString
     * writes only slots above -1.
     */
    private long firstAxisID = -1;
    private long secondAxisID = -1;
    private long thirdAxisID = -1;
    private DataLabels dataLabels;
    private DropLines dropLines;
    /**
     * -1 means no gap depth; 0 and above are written.
     */
    private int gapDepth = -1;
    /**
     * NONE means no grouping element is written.
     */
    private Grouping grouping = Grouping.NONE;
    /**
     * getSeries returns this list itself, so callers change the series that toString writes.
     */
    private List<LineChartSerie> series = new ArrayList<LineChartSerie>();
    private boolean varyColors;

    /**
     * Constructs a new empty line 3D chart.
     */
    public Line3DChart() {

    }

    Line3DChart(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        readLine3DChart(xmlReader);
    }

    private void readLine3DChart(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        String axisIDValue;
        String gapDepthValue;
        String groupingValue;
        String varyColorsValue;

        while (true) {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("axId") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                axisIDValue = xmlReader.get().getAttributeValue(null, "val");

                if (axisIDValue != null && axisIDValue.length() > 0) {
                    // Each axId fills the first slot still at -1. Example: axIds 111, 222, 333,
                    // 444 give first 111, second 222 and third 333, and 444 is dropped because all
                    // slots are taken. A parsed value of -1 leaves its slot at -1, so the next
                    // axId lands in that same slot.
                    if (firstAxisID == -1) {
                        firstAxisID = Long.parseLong(axisIDValue);
                    } else if (secondAxisID == -1) {
                        secondAxisID = Long.parseLong(axisIDValue);
                    } else if (thirdAxisID == -1) {
                        thirdAxisID = Long.parseLong(axisIDValue);
                    }
                }

            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("dLbls") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                dataLabels = new DataLabels(xmlReader);
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("dropLines") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                dropLines = new DropLines(xmlReader);
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("gapDepth") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                gapDepthValue = xmlReader.get().getAttributeValue(null, "val");

                if (gapDepthValue != null && gapDepthValue.length() > 0) {
                    // Integer.parseInt, like Long.parseLong above, throws NumberFormatException on
                    // non-numeric text, ending the read.
                    gapDepth = Integer.parseInt(gapDepthValue);
                }

            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("grouping") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                groupingValue = xmlReader.get().getAttributeValue(null, "val");

                if (groupingValue != null && groupingValue.length() > 0) {
                    grouping = ChartsEnumUtil.parseGrouping(groupingValue);
                }
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("ser") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Series are appended in the order they appear. Each nested constructor shares the
                // reader, so the event this loop inspects next is whatever follows the point where
                // that constructor left the reader.
                LineChartSerie serie = new LineChartSerie(xmlReader);
                series.add(serie);
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("varyColors") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                varyColorsValue = xmlReader.get().getAttributeValue(null, "val");

                if (varyColorsValue != null && varyColorsValue.length() > 0) {
                    varyColors = ChartsEnumUtil.parseBoolean(varyColorsValue);
                }
            }

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("line3DChart") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            xmlReader.get().next();
        }
    }

    public Line3DChart clone() {
        Line3DChart copy = new Line3DChart();

        // Primitive and enum fields are copied directly; data labels and drop lines are cloned
        // only when present, and each series is cloned into the copy's own list.
        copy.firstAxisID = this.firstAxisID;
        copy.secondAxisID = this.secondAxisID;
        copy.thirdAxisID = this.thirdAxisID;

        if (dataLabels != null) {
            copy.dataLabels = dataLabels.clone();
        }

        if (dropLines != null) {
            copy.dropLines = dropLines.clone();
        }

        copy.gapDepth = gapDepth;
        copy.grouping = grouping;

        for (LineChartSerie serie : this.series) {
            copy.series.add(serie.clone());
        }

        copy.varyColors = this.varyColors;

        return copy;
    }

    @Override
    public String toString() {
        String xml = "<c:line3DChart>";

        // When a grouping is set, the opening tag is rebuilt with grouping inside it, so grouping
        // comes first, before varyColors.
        if (grouping != Grouping.NONE) {
            xml = "<c:line3DChart><c:grouping val=\"" + ChartsEnumUtil.formatGrouping(grouping) + "\" />";
        }

        // varyColors is always written, as 1 or 0.
        if (varyColors) {
            xml += "<c:varyColors val=\"1\" />";
        } else {
            xml += "<c:varyColors val=\"0\" />";
        }

        for (int i = 0; i < series.size(); i++) {
            xml += series.get(i).toString();
        }

        if (dataLabels != null) {
            xml += dataLabels.toString();
        }

        if (dropLines != null) {
            xml += dropLines.toString();
        }

        // A gap depth of 0 is still written; only the -1 default is left out.
        if (gapDepth >= 0) {
            xml += "<c:gapDepth val=\"" + gapDepth + "\" />";
        }

        // The axis IDs come last, in slot order. Example: first 111 and second 222 with the third
        // unset give two axId elements, 111 then 222.
        if (firstAxisID > -1) {
            xml += "<c:axId val=\"" + firstAxisID + "\" />";
        }

        if (secondAxisID > -1) {
            xml += "<c:axId val=\"" + secondAxisID + "\" />";
        }

        if (thirdAxisID > -1) {
            xml += "<c:axId val=\"" + thirdAxisID + "\" />";
        }

        xml += "</c:line3DChart>";

        return xml;
    }

    public long getFirstAxisID() {
        return firstAxisID;
    }

    public void setFirstAxisID(long firstAxisID) {
        this.firstAxisID = firstAxisID;
    }

    public long getSecondAxisID() {
        return secondAxisID;
    }

    public void setSecondAxisID(long secondAxisID) {
        this.secondAxisID = secondAxisID;
    }

    public long getThirdAxisID() {
        return thirdAxisID;
    }

    public void setThirdAxisID(long thirdAxisID) {
        this.thirdAxisID = thirdAxisID;
    }

    public DataLabels getDataLabels() {
        return dataLabels;
    }

    public void setDataLabels(DataLabels dataLabels) {
        this.dataLabels = dataLabels;
    }

    public DropLines getDropLines() {
        return dropLines;
    }

    public void setDropLines(DropLines dropLines) {
        this.dropLines = dropLines;
    }

    public int getGapDepth() {
        return gapDepth;
    }

    public void setGapDepth(int gapDepth) {
        this.gapDepth = gapDepth;
    }

    public Grouping getGrouping() {
        return grouping;
    }

    public void setGrouping(Grouping grouping) {
        this.grouping = grouping;
    }

    public List<LineChartSerie> getSeries() {
        return series;
    }

    public boolean hasVaryColors() {
        return varyColors;
    }

    public void setVaryColors(boolean varyColors) {
        this.varyColors = varyColors;
    }
}
