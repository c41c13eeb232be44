/*
 * Models a chart title element: optional text and layout, an overlay flag, shape properties and
 * text properties. parseXml consumes reader events until the closing title tag, handing layout,
 * spPr, tx and txPr to their own parsers and reading overlay inline. toString always writes the
 * overlay element but drops shape and text properties whose XML is empty or default. clone gives a
 * copy whose nested objects are cloned rather than shared.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Title 
{
	private Layout layout;
	/**
	 * Stays false when there is no overlay element or its val attribute is missing or empty.
	 */
	private boolean overlay;
	/**
	 * Never null, like textProperties below: both start as empty objects and are only replaced by
	 * parsed ones, so clone and toString skip null checks for them.
	 */
	private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
	private ChartText chartText;
	private TextProperties textProperties = new TextProperties();
	
	public Title()
	{
	}
	
	Title(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parseXml(xmlReader);
	}
	
	/**
	 * The reader must be at or inside the title element. Each pass dispatches on the current start
	 * element in the chart namespace, stops on the closing title tag without advancing, and
	 * otherwise moves one event forward.
	 */
	private void parseXml(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		while(true)
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("layout") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				layout = new Layout(xmlReader);
			}	
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("overlay") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String stringValue = xmlReader.get().getAttributeValue(null, "val");
				
				if (stringValue != null && stringValue.length() > 0)
				{
					// ChartsEnumUtil.parseBoolean turns the attribute text into the flag; only a
					// non-empty value reaches it.
					overlay = ChartsEnumUtil.parseBoolean(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("spPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartShapeProperties = new ChartShapeProperties(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tx") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartText = new ChartText(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("txPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// TextProperties stops on its own closing txPr tag, and the next() at the bottom
				// of this loop then moves past it.
				textProperties = new TextProperties(xmlReader);
			}

			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("title") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}
	
	@Override
	public Title clone()
	{
		Title newTitle = new Title();
	
		if(layout != null)
		{
			newTitle.layout = layout.clone();
		}
			
		newTitle.overlay = overlay;
		newTitle.chartShapeProperties = chartShapeProperties.clone();
		
		if(chartText != null)
		{
			newTitle.chartText = chartText.clone();
		}
			
		newTitle.textProperties = textProperties.clone();
		
		return newTitle; 
	}
	
	@Override
	public String toString()
	{
		// Output order is tx, layout, overlay, spPr, txPr, fixed regardless of the order the
		// elements were read in.
		String xml = "<c:title>";

		if(chartText != null)
		{
			xml = "<c:title>" + chartText.toString();
		}
		
		if(layout != null)
		{
			xml += layout.toString();
		}

		// Overlay is written every time, as 1 or 0, so a title with nothing else set still renders
		// as <c:title><c:overlay val="0"/></c:title>.
		if (overlay)
		{
			xml += "<c:overlay val=\"1\"/>";
		}
		else
		{
			xml += "<c:overlay val=\"0\"/>";
		}

		String shapePropertiesXml = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(shapePropertiesXml))
        {
            xml += shapePropertiesXml;
        }

        String textPropertiesXml = textProperties.toString();

        // Text properties are written only when their XML differs from the exact default string
        // TextProperties.isDefault checks for.
        if (!TextProperties.isDefault(textPropertiesXml))
        {
            xml += textPropertiesXml;
        }

		xml+= "</c:title>";

		return xml;
	}
	
	public Layout getLayout()
	{
		return layout;
	}
	
	public void setLayout(Layout value)
	{
		this.layout = value;
	}

	public boolean isOverlay()
	{
		return overlay;
	}
	
	public void setOverlay(boolean value)
	{
		this.overlay = value;
	}
	
	public ChartShapeProperties getChartShapeProperties()
	{
		return chartShapeProperties;
	}

	public ChartText getChartText()
	{
		return chartText;
	}
	
	public void setChartText(ChartText value)
	{
		this.chartText = value;
	}

	public TextProperties getTextProperties()
	{
		// Returns the live object, so callers change the title's text properties through it.
		return this.textProperties;
	}
}
