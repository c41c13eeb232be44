/*
 * Reads a chart dispUnitsLbl element from the stream reader into its layout, shape properties,
 * text override and text properties, deep-copies it, and writes it back as c:dispUnitsLbl markup.
 * The reader constructor consumes events until the matching end tag and leaves the shared reader
 * on that tag for the caller to move past. Shape and text properties always hold an object,
 * starting as fresh defaults, while layout and chartText stay null when absent and are then left
 * out of the output.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class DisplayUnitsLabel
{
    private Layout layout;
    /**
     * Starts as a default instance so clone and toString can use it without a null check; readXml
     * replaces it only when an spPr child is found.
     */
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
    private ChartText chartText;
    private TextProperties textProperties = new TextProperties();
    
    public DisplayUnitsLabel()
    {

    }
    
    /**
     * Package-private parse entry point; on return the shared reader sits on the closing
     * dispUnitsLbl end element.
     */
    DisplayUnitsLabel(InternalXMLStreamReader reader) throws XMLStreamException
    {
        readXml(reader);
    }
    
    private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            // Each child parser is given the same reader and advances it through its own subtree,
            // so this loop resumes from wherever that parser stopped.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layout") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                layout = new Layout(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                chartShapeProperties = new ChartShapeProperties(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                chartText = new ChartText(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                textProperties = new TextProperties(reader);
            }
            
            // The loop has no other exit, so it ends only at the dispUnitsLbl end tag or when the
            // reader throws.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dispUnitsLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            // Advancing only here means an unrecognised start element is stepped over one event at
            // a time, its descendants included, until the end tag is reached.
            reader.get().next();
        }
    }
    
    @Override
    public DisplayUnitsLabel clone()
    {
        // The local variable reuses the class name, so DisplayUnitsLabel.layout and the lines
        // below refer to the copy's fields, not to static members.
        DisplayUnitsLabel DisplayUnitsLabel = new DisplayUnitsLabel();
        
        if (layout != null)
        {
            DisplayUnitsLabel.layout = layout.clone();
        }
        
        // No null check is needed because this field is set at construction and readXml only ever
        // replaces it with a new object.
        DisplayUnitsLabel.chartShapeProperties = chartShapeProperties.clone();
        
        if (chartText != null)
        {
            DisplayUnitsLabel.chartText = chartText.clone();
        }
        
        DisplayUnitsLabel.textProperties = textProperties.clone();
        
        return DisplayUnitsLabel;
    }
    
    @Override
    public String toString()
    {
        // Children are written in the order layout, tx, spPr, txPr, whatever order they were read
        // in; the reassignment on the next line matches an append, since text still holds only the
        // opening tag.
        String text = "<c:dispUnitsLbl>";
        
        if (layout != null)
        {
            text = "<c:dispUnitsLbl>" + layout.toString();
        }
        
        if(chartText != null)
        {
            text = text + chartText.toString();
        }

        String shapeProperties = chartShapeProperties.toString();

        // Shape properties are serialized first and then tested, so an instance with nothing set
        // emits no spPr element.
        if (!ChartShapeProperties.isEmptyShapeProperties(shapeProperties))
        {
            text = text + shapeProperties;
        }

        String properties = textProperties.toString();

        // txPr is likewise emitted only when its serialized form is not the one
        // TextProperties.isDefault recognises.
        if (!TextProperties.isDefault(properties))
        {
            text = text + properties;
        }
        
        text = text + "</c:dispUnitsLbl>";

        return text;
    }

    /**
    *Specifies the layout for the display units label           
    */
    public Layout getLayout()
    {
        return layout;
    }

    public void setLayout(Layout layout)
    {
        this.layout = layout;
    }

    /**
    *Specifies the shape properties for the display units label          
    */
    public ChartShapeProperties getChartShapeProperties()
    {
        return chartShapeProperties;
    }
    
    /**
    *Specifies a text value override for the display units label          
    */
    public ChartText getChartText()
    {
        return chartText;
    }

    public void setChartText(ChartText text)
    {
        this.chartText = text;
    }

    /**
    *Specifies the display units label text properties         
    */
    public TextProperties getTextProperties()
    {
        return textProperties;
    }

    
}
