/*
 * Groups the two non-visual parts of a chart-drawing graphic frame, the cNvPr properties and the
 * frame-specific drawing properties, parsing them from cdr:nvGraphicFramePr and writing them back.
 * Both parts start as empty objects and parse only replaces them with new ones, so GraphicFrame
 * can dereference the getters' results and clone both parts without null checks.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class GraphicFrameNonVisualProperties
{

	private GraphicFrameNonVisualDrawingProperties nonVisualDrawingProperties = new GraphicFrameNonVisualDrawingProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();
	
	public GraphicFrameNonVisualProperties()
    {
		
    }
	
	/**
	 * Field initializers run before parse, so a child element missing from the input keeps its
	 * empty default. Parsing stops on the nvGraphicFramePr end event and leaves the reader there
	 * for the caller to step past.
	 */
	public GraphicFrameNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
		parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvGraphicFramePr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				nonVisualDrawingProperties = new GraphicFrameNonVisualDrawingProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				this.nonVisualProperties = new NonVisualProperties(reader);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGraphicFramePr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public GraphicFrameNonVisualProperties clone()
    {
		GraphicFrameNonVisualProperties p = new GraphicFrameNonVisualProperties();
		p.nonVisualDrawingProperties = this.nonVisualDrawingProperties.clone();
		p.nonVisualProperties = this.nonVisualProperties.clone();

		return p;
    }
    
    @Override
    public String toString()
    {
        StringBuilder str = new StringBuilder();

        str.append("<cdr:nvGraphicFramePr>");

       	// cNvPr is written first, and only when NonVisualProperties.isEmpty rejects its text. The
       	// cNvGraphicFramePr part follows unconditionally, which keeps the schema's child order.
       	String nonVisualPropertiesString = this.nonVisualProperties.toString();
		
		if (!NonVisualProperties.isEmpty(nonVisualPropertiesString))
		{
			str.append(nonVisualPropertiesString);
		}
		
		str.append(this.nonVisualDrawingProperties.toString());

        str.append("</cdr:nvGraphicFramePr>");

        return str.toString();
    }
    
    /**
     * Tests for the exact text of the element with no children. A null argument throws
     * NullPointerException, and any attribute, child or whitespace makes the text count as
     * non-empty.
     */
    public static boolean isEmpty(String xml)
	{
		return xml.equals("<cdr:nvGraphicFramePr></cdr:nvGraphicFramePr>");
	}

	public GraphicFrameNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}

	public NonVisualProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}
}
