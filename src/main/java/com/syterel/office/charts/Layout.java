/*
 * Wraps an optional manual layout for a chart element: it reads the layout from the shared stream
 * reader up to the closing layout tag and writes it back as a c:layout element. clone copies the
 * nested manual layout through that object's own clone.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Layout.
 * 
 */
public class Layout {

    private ManualLayout manualLayout;

    /**
     * Constructs a new empty layout.
     */
    public Layout() {

    }

    Layout(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        readLayout(xmlReader);
    }

    /**
     * ManualLayout reads from the same reader, so wherever it leaves the reader is where this loop
     * resumes. The loop stops only at the closing layout tag in the chart namespace, and a second
     * manualLayout replaces the first.
     */
    private void readLayout(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        while (true) {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("manualLayout") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                manualLayout = new ManualLayout(xmlReader);
            }

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("layout") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            xmlReader.get().next();
        }
    }

    public Layout clone() {
        Layout copy = new Layout();

        if (manualLayout != null) {
            copy.manualLayout = manualLayout.clone();
        }

        return copy;
    }

    @Override
    public String toString() {
        // The c:layout element is written even with no manual layout, giving an empty element.
        String xml = "<c:layout>";

        if (manualLayout != null) {
            xml += manualLayout.toString();
        }

        xml += "</c:layout>";

        return xml;
    }

    public ManualLayout getManualLayout() {
        return manualLayout;
    }

    public void setManualLayout(ManualLayout manualLayout) {
        this.manualLayout = manualLayout;
    }
}
