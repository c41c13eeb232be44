/*
 * Models a chart legend: its position, overlay flag, per-entry overrides, optional layout, and
 * shape and text properties. The package-private constructor walks the shared reader from the
 * legend element to its closing tag. It hands legendEntry, layout, spPr and txPr subtrees to their
 * own classes, which read from the same reader. toString writes these back in a fixed order,
 * skipping parts that are unset or default, and clone copies each nested object through its own
 * clone.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Legend properties.
 * 
 */
public class Legend {

    private Layout layout;
    private boolean overlay;
    /**
     * getEntries returns this list itself, so entries a caller adds or removes are the ones
     * toString writes.
     */
    private List<LegendEntry> entries = new ArrayList<LegendEntry>();
    /**
     * NONE marks an unset position; toString then leaves out the legendPos element.
     */
    private LegendPosition position = LegendPosition.NONE;
    /**
     * Shape and text properties start as default instances rather than null, so clone and toString
     * call them without null checks; reading spPr or txPr replaces them.
     */
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
    private TextProperties textProperties = new TextProperties();

    /**
     * Constructs a new empty legend.
     */
    public Legend() {

    }

    Legend(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        readLegend(xmlReader);
    }

    private void readLegend(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        String positionValue;
        String overlayValue;

        // LegendEntry and Layout each read up to their own closing tag, so a txPr inside a
        // legendEntry is taken by the entry and never reaches the txPr branch here. A repeated
        // legendPos, layout, overlay, spPr or txPr replaces the earlier value, while each
        // legendEntry is appended in document order.
        while (true) {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("legendPos") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                positionValue = xmlReader.get().getAttributeValue(null, "val");

                // A missing or empty val keeps the current position, which is NONE for a new
                // legend.
                if (positionValue != null && positionValue.length() > 0) {
                    position = ChartsEnumUtil.parseLegendPosition(positionValue);
                }

            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("legendEntry") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                LegendEntry entry = new LegendEntry(xmlReader);
                entries.add(entry);
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("layout") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                layout = new Layout(xmlReader);
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("overlay") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                overlayValue = xmlReader.get().getAttributeValue(null, "val");

                if (overlayValue != null && overlayValue.length() > 0) {
                    overlay = ChartsEnumUtil.parseBoolean(overlayValue);
                }

            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("spPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                chartShapeProperties = new ChartShapeProperties(xmlReader);
            } else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("txPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                textProperties = new TextProperties(xmlReader);
            }

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("legend") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            xmlReader.get().next();
        }
    }

    public Legend clone() {
        Legend copy = new Legend();

        // position is an enum and is shared; entries, layout and both property objects are cloned
        // so the copy can be edited apart from the original.
        copy.position = this.position;

        for (LegendEntry entry : this.entries) {
            copy.entries.add(entry.clone());
        }

        if (layout != null) {
            copy.layout = layout.clone();
        }

        copy.overlay = overlay;
        copy.chartShapeProperties = chartShapeProperties.clone();
        copy.textProperties = textProperties.clone();

        return copy;
    }

    @Override
    public String toString() {
        String xml = "<c:legend>";

        // When a position is set, the opening tag is rebuilt with legendPos inside it, so
        // legendPos always comes before the entries.
        if (position != LegendPosition.NONE) {
            xml = "<c:legend><c:legendPos val=\"" + ChartsEnumUtil.formatLegendPosition(position) + "\" />";
        }

        for (int i = 0; i < entries.size(); i++) {
            xml += entries.get(i).toString();
        }

        if (layout != null) {
            xml += layout.toString();
        }

        // overlay is always written, as 1 or 0, unlike the optional parts around it.
        if (overlay) {
            xml += "<c:overlay val=\"1\"/>";
        } else {
            xml += "<c:overlay val=\"0\"/>";
        }

        // The shape properties are serialized first and the resulting string is tested, so an
        // instance that writes only empty properties is dropped. The text properties below follow
        // the same pattern with TextProperties.isDefault.
        String chartShapeProperitesXml = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(chartShapeProperitesXml)) {
            xml += chartShapeProperitesXml;
        }

        String textPropertiesXml = textProperties.toString();

        if (!TextProperties.isDefault(textPropertiesXml)) {
            xml += textPropertiesXml;
        }

        xml += "</c:legend>";

        return xml;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public List<LegendEntry> getEntries() {
        return entries;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public boolean isOverlay() {
        return overlay;
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    public ChartShapeProperties getChartShapeProperties() {
        return chartShapeProperties;
    }

    public TextProperties getTextProperties() {
        return textProperties;
    }
}
