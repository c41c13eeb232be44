/*
 * Holds the optional graphic-frame locking settings of a chart-drawing frame, parses them from a
 * cdr:cNvGraphicFramePr element and writes that element back; locking stays null unless it was
 * parsed or set.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.GraphicFrameLocking;
import com.syterel.xml.stream.XMLStreamException;

public class GraphicFrameNonVisualDrawingProperties
{
    private GraphicFrameLocking locking;
	
	public GraphicFrameNonVisualDrawingProperties()
    {
		
    }
	
	/**
	 * Called with the reader on the cNvGraphicFramePr start element. That event matches no branch
	 * and is stepped over, and parsing stops on the element's end event, leaving the reader there
	 * for the enclosing parser to advance.
	 */
	GraphicFrameNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
		 parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrameLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                locking = new GraphicFrameLocking(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Extension lists are skipped to their closing tag and not stored, so nothing
				// inside them is examined.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
                { 
                    reader.get().next();
                } 
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvGraphicFramePr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                break;
            }
                 
            reader.get().next();	
		}
	}
	
	/**
	 * Clones locking when present; a null locking stays null in the copy.
	 */
	@Override
	public GraphicFrameNonVisualDrawingProperties clone()
    {
		GraphicFrameNonVisualDrawingProperties properties = new GraphicFrameNonVisualDrawingProperties();
		
		if (this.locking != null)
		{
			properties.locking = this.locking.clone();
		}
		
		return properties;
    }
	
	/**
	 * Always emits the cNvGraphicFramePr element even when there is no locking, so the result is
	 * never an empty string; without locking it is just the open and close tags.
	 */
	@Override
	public String toString()
    {
        StringBuilder str = new StringBuilder();

        if (locking != null)
        {
        	str.append("<cdr:cNvGraphicFramePr>" + locking.toString()) ;
        }
        else
        {
        	str.append("<cdr:cNvGraphicFramePr>");
        }
        
        str.append("</cdr:cNvGraphicFramePr>");

        return str.toString();
    }

	public GraphicFrameLocking getLocking()
	{
		return locking;
	}

	public void setLocking(GraphicFrameLocking locking)
	{
		this.locking = locking;
	}
}
