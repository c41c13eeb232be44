package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/** 
 * Scatter Chart class represents specific groupings of scatter chart part.
 */
public class ScatterChart extends Chart
{	
	/**
	 * Null means no c:dLbls element is written.
	 */
	private DataLabels dataLabels;

	private List<ScatterChartSerie> series = new ArrayList<ScatterChartSerie>();

	private boolean varyColors;
	
	/**
	 * -1 means unset; only values of 0 or more are written as c:axId.
	 */
	private long firstAxisID = -1;

	private long secondAxisID = -1;
	
	private ScatterStyle style = ScatterStyle.NONE;

	/**
	 * Initializes a new instance of the ScatterChart class.
	 */
	public ScatterChart()
	{
		
	}
	
	ScatterChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElements(reader);
	}

	/**
	 * Consumes tokens up to the closing c:scatterChart tag. Nested children (ser, dLbls) are
	 * parsed by their own constructors from the current start tag.
	 */
	private void parseElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					// The first two c:axId elements fill the first and second slot in order; any
					// further ones are ignored. Values are parsed as long, matching the field
					// type.
					if(firstAxisID == -1)
					{
						firstAxisID = Long.parseLong(valueStr);
					}
					else if(secondAxisID == -1)
					{
						secondAxisID = Long.parseLong(valueStr);
					}
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{		
				dataLabels = new DataLabels(reader);			
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("scatterStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					style = ChartsEnumUtil.parseScatterStyle(valueStr);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{		
				ScatterChartSerie serie = new ScatterChartSerie(reader);	
				series.add(serie);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					varyColors = ChartsEnumUtil.parseBoolean(valueStr);
				}
			}
			
			// Tested after the branches, so on the final iteration it only sees end tags.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("scatterChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			

			reader.get().next();
		}
	}
	
	/** 
	 * Returns a copy of the Scatter Chart object. 
	 */
	@Override
	public ScatterChart clone()
	{
		// Deep copy: each series and the data labels are cloned, so the copy shares no mutable
		// children with this instance.
		ScatterChart tempScatterChart = new ScatterChart();
		tempScatterChart.firstAxisID = firstAxisID;
		tempScatterChart.secondAxisID = secondAxisID;
		
		if(dataLabels != null)
		{
			tempScatterChart.dataLabels = dataLabels.clone();
		}
				
		tempScatterChart.style = style;
		
		for(ScatterChartSerie item : series)
		{
			tempScatterChart.series.add(item.clone());
		}
		
		tempScatterChart.varyColors = varyColors;
		
		return tempScatterChart;
	}
	
	/** 
	 * Serializes current Scatter Chart to the string value.  
	 */
	@Override
	public String toString()
	{
		// Element order is scatterStyle, varyColors, series, dLbls, then axIds. A NONE style omits
		// scatterStyle.
		String str = "<c:scatterChart>";

		if(style != ScatterStyle.NONE)
		{
			// Replaces the opening string instead of appending, so the opening tag is written
			// once.
			str = "<c:scatterChart><c:scatterStyle val=\"" + ChartsEnumUtil.scatterStyleToString(style) + "\" />";
		}
		
		// varyColors is always written, as 1 or 0, even when it was absent from the parsed input.
		if(varyColors)
		{
			str += "<c:varyColors val=\"1\" />";
		}
		else
		{
			str += "<c:varyColors val=\"0\" />";
		}
		
		for(int i = 0; i < series.size(); i++)
		{
			str += series.get(i).toString();
		}
		
		if(dataLabels != null)
		{
			str += dataLabels.toString();
		}
		
        if(firstAxisID > -1)
        {
    		str += "<c:axId val=\"" + firstAxisID + "\" />";   
        }
        
        if(secondAxisID > -1)
        {
    		str += "<c:axId val=\"" + secondAxisID + "\" />";
        }
		
		str += "</c:scatterChart>"; 
		
		return str;
	}
	
	/**
	 * Gets the internal ID of the first axis.
	 * 
	 * @return the first axis ID
	 */
	public long getFirstAxisID()
	{
		return firstAxisID;
	}

	/**
	 * Sets the internal ID of the first axis.
	 * 
	 * @param id the first axis ID
	 */
	public void setFirstAxisID(long id)
	{
		this.firstAxisID = id;
	}

	/**
	 * Gets the internal ID of the second axis.
	 * 
	 * @return the second axis ID
	 */
	public long getSecondAxisID()
	{
		return secondAxisID;
	}

	/**
	 * Sets the internal ID of the second axis.
	 * 
	 * @param id the second axis ID
	 */
	public void setSecondAxisID(long id)
	{
		this.secondAxisID = id;
	}
	
	/** 
	 * Gets the collection of data labels of the Scatter Chart object.
	 */
	public DataLabels getDataLabels()
	{
		return dataLabels;
	}
	
	/** 
	 * Sets the collection of data labels of the Scatter Chart object.
	 * 
	 * @param dLbls data labels
	 */
	public void setDataLabels(DataLabels dLbls)
	{
		this.dataLabels = dLbls;
	}
	
	/**
	 * Gets the scatter chart style setting.
	 * 
	 * @return the scatter chart style setting
	 */
	public ScatterStyle getStyle()
	{
		return style;
	}

	/**
	 * Sets the scatter chart style setting.
	 * 
	 * @param value the scatter chart style setting
	 */
	public void setStyle(ScatterStyle value)
	{
		style = value;
	}

	/** 
	 * Gets the data series of the Scatter Chart object.
	 */
	public List<ScatterChartSerie> getSeries()
	{
		return this.series;
	}

	/** 
	 * Determines whether the application is to vary the point's colors of the Scatter Chart object.
	 * 
	 * @return a Boolean value which determines whether the application is to vary the point's colors
	 */
	public boolean hasVaryColors()
	{
		return varyColors;
	}
	
	/** 
	 * Sets or determines whether the application is to vary the point's colors of the Scatter Chart object.
	 * 
	 * @param varyColors a Boolean value which determines whether the application is to vary the point's colors
	 */
	public void setVaryColors(boolean varyColors)
	{
		this.varyColors = varyColors;
	}
}
