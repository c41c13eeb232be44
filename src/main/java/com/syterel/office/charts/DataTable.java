/*
 * Holds the chart-namespace dTable settings: four flags for borders and legend keys, plus shape
 * and text properties. The reader constructor walks events up to the closing dTable tag, parsing
 * each flag from its val attribute and delegating spPr and txPr to their own constructors. clone
 * copies the flags and clones the two property objects. toString writes the fields back as a
 * c:dTable fragment, in which only true flags appear.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class DataTable 
{
	private boolean showHorizontalBorder;
	private boolean showLegendKeys;
	private boolean showOutlineBorder;
	private boolean showVerticalBorder;
	/**
	 * This field and textProperties are never null: they are initialised here and only replaced by
	 * new instances, so clone and toString call them without null checks.
	 */
	private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
	private TextProperties textProperties = new TextProperties();

    public DataTable()
    {
		
	}
    
    DataTable(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	readElements(reader);
    }

    /**
     * Each pass tests the current event against the child names in the chart namespace, then
     * breaks on the dTable end tag or advances one event. On return the reader is left on the
     * dTable end tag, and unrecognised elements are passed over.
     */
    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
    {	
		while(true)
		{					
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showHorzBorder") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				// A missing or empty val keeps the field unchanged, so an absent flag stays false.
				if(value != null && value.length() > 0)
				{
					showHorizontalBorder = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showKeys") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showLegendKeys = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showOutline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showOutlineBorder = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showVertBorder") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showVerticalBorder = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartShapeProperties = new ChartShapeProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				textProperties = new TextProperties(reader);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dTable") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
    }
    
    @Override
    public DataTable clone()
    {
    	// The four flags are copied directly; the two property objects are cloned, relying on them
    	// never being null.
    	DataTable copy = new DataTable();
    	
    	copy.showHorizontalBorder = this.showHorizontalBorder;
    	copy.showLegendKeys = this.showLegendKeys;
    	copy.showOutlineBorder = this.showOutlineBorder; 
    	copy.showVerticalBorder = this.showVerticalBorder;
    	
    	copy.chartShapeProperties = this.chartShapeProperties.clone();
    	copy.textProperties = this.textProperties.clone();
    	
    	return copy;
    }
    
    @Override
    public String toString()
    {
    	String content = "<c:dTable>";
		    
    	// This rebuilds the same opening tag with the border element appended, so it matches
    	// appending. For example, with horizontal border and outline set, the output begins
    	// <c:dTable><c:showHorzBorder val="1" /><c:showOutline val="1" />.
    	if(showHorizontalBorder)
    	{
    		content = "<c:dTable>" + "<c:showHorzBorder val=\"1\" />";
	 	}
    	
    	// Each remaining flag is also written only when true, so a flag read as val 0 produces no
    	// element on output.
    	if(showVerticalBorder)
    	{
    		content += "<c:showVertBorder val=\"1\" />";
	 	}
    	
    	if(showOutlineBorder)
    	{
    		content += "<c:showOutline val=\"1\" />";
	 	}
    	
    	if(showLegendKeys)
    	{
    		content += "<c:showKeys val=\"1\" />";
	 	}
    	
    	// spPr is added only when its serialized string is not judged empty, and txPr only when
    	// its string is not the default. Both come after the four flags.
    	String shapeProperties = chartShapeProperties.toString();
    	if(!ChartShapeProperties.isEmptyShapeProperties(shapeProperties)) 
	    { 
	    	content += shapeProperties; 
	    }

    	String propertiesText = textProperties.toString();
    	if(!TextProperties.isDefault(propertiesText)) 
	    { 
	    	content += propertiesText; 
	    }
    	
	    content += "</c:dTable>";
		    
		return content;
    }

	public boolean isShowHorizontalBorder()
	{
		return this.showHorizontalBorder; 
	}
	/**
	* @param showHorizontalBorder true if the horizontal borders of the data table will be shown. Otherwise, false.
	*/
	public void setShowHorizontalBorder(boolean showHorizontalBorder)
	{
		this.showHorizontalBorder = showHorizontalBorder;
	}
	
	public boolean isShowLegendKeys()
	{
		return this.showLegendKeys; 
	}
	/**
	* @param showLegendKeys true if legend keys will be shown. Otherwise, false.
	*/
	public void setShowLegendKeys(boolean showLegendKeys)
	{
		this.showLegendKeys = showLegendKeys;
	}
	
	public boolean isShowOutlineBorder()
	{
		return this.showOutlineBorder; 
	}
	/**
	* @param showOutlineBorder true if the outline border will be shown. Otherwise, false.
	*/
	public void setShowOutlineBorder(boolean showOutlineBorder)
	{
		this.showOutlineBorder = showOutlineBorder;
	}
	
	public boolean isShowVerticalBorder()
	{
		return this.showVerticalBorder; 
	}
	/**
	* @param showVerticalBorder true if the vertical borders of the data table will be shown.  Otherwise, false. 
	*/
	public void setShowVerticalBorder(boolean showVerticalBorder)
	{
		this.showVerticalBorder = showVerticalBorder;
	}
	
	public ChartShapeProperties getChartShapeProperties()
	{
		return this.chartShapeProperties; 
	}
	
	public TextProperties getTextProperties()
	{
		return this.textProperties; 
	}
}
