package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Models one c:ser series of a scatter chart, with its values, formatting, trendlines and up to
 * two error-bar sets.
 */
public class ScatterChartSerie 
{
	private DataLabels dataLabels;
	
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
	
	private ErrorBars firstErrorBars;

	private ErrorBars secondErrorBars;

	/**
	 * -1 means unset; idx and order are written only when they are 0 or more.
	 */
	private int index = -1;

	private Marker marker;
	
	private int order = -1;
	
	private boolean smoothing;

	/**
	 * Starts non-null so clone() and toString() can use it without a check; it is written only
	 * when its output is not empty.
	 */
	private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();

	private List<Trendline> trendlines = new ArrayList<Trendline>();

	private SeriesText seriesText;
	
	private XValues xValues;
	
	private YValues yValues;
	
	public ScatterChartSerie()
	{
		
	}
	
	ScatterChartSerie(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElements(reader);
	}

	/**
	 * Children are recognised by local name and namespace. The loop consumes tokens up to the
	 * closing c:ser tag.
	 */
	private void parseElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
	 	while (true)
		{
	 		if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				DataPoint point = new DataPoint(reader);
				dataPoints.add(point);
			}
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("errBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			// The first c:errBars fills the first slot and every later one overwrites the
	 			// second slot, so a third set replaces the second.
	 			if(firstErrorBars == null)
	 			{
	 				firstErrorBars = new ErrorBars(reader);
	 			}
	 			else
	 			{
	 				secondErrorBars = new ErrorBars(reader);
	 			}
			}
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					// A non-numeric idx or order value throws NumberFormatException out of the
					// constructor.
					index = Integer.parseInt(valueStr);
				}
			}
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("marker") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			marker = new Marker(reader);
			}
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					order = Integer.parseInt(valueStr);
				}
			}	
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("smooth") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					// A missing or empty val leaves smoothing false.
					smoothing = ChartsEnumUtil.parseBoolean(valueStr);
				}
			}	
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			// The spPr child is matched in the chart namespace and replaces the default empty
	 			// properties.
	 			chartShapeProperties = new ChartShapeProperties(reader);
			}
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("trendline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			Trendline trendline = new Trendline(reader);
	 			trendlines.add(trendline);
			}
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			seriesText = new SeriesText(reader);
			}
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("xVal") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			xValues = new XValues(reader);
			}
	 		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("yVal") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
	 			yValues = new YValues(reader);
			}
	 		 			
	 		// Only the closing c:ser tag ends the loop. Nested elements with the same name are
	 		// consumed by child parsers before control returns here.
	 		if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		 	{
		 		break;
		 	}

		 	reader.get().next();
	 	}
	}
	
	@Override
	public ScatterChartSerie clone()
	{
		// Deep copy: lists are rebuilt with cloned items and non-null children are cloned, so the
		// copy can be changed independently.
		ScatterChartSerie tempScatterChartSerie = new ScatterChartSerie();
		
		if(dataLabels != null)
		{
			tempScatterChartSerie.dataLabels = dataLabels.clone();
		}
		
		for(DataPoint item : dataPoints)
		{
			tempScatterChartSerie.dataPoints.add(item.clone());
		}
		
		if(firstErrorBars != null)
		{
			tempScatterChartSerie.firstErrorBars = firstErrorBars.clone();
		}
		
		if(secondErrorBars != null)
		{
			tempScatterChartSerie.secondErrorBars = secondErrorBars.clone();
		}

		tempScatterChartSerie.index = index;
		
		if(marker != null)
		{
			tempScatterChartSerie.marker = marker.clone();
		}
		
		tempScatterChartSerie.order = order;
		tempScatterChartSerie.smoothing = smoothing;
		
		tempScatterChartSerie.chartShapeProperties = chartShapeProperties.clone();
		
		for(Trendline item : trendlines)
		{
			tempScatterChartSerie.trendlines.add(item.clone());
		}
		
		if(seriesText != null)
		{
			tempScatterChartSerie.seriesText = seriesText.clone();
		}
		
		if(xValues != null)
		{
			tempScatterChartSerie.xValues = xValues.clone();
		}
		
		if(yValues != null)
		{
			tempScatterChartSerie.yValues = yValues.clone();
		}
		
		return tempScatterChartSerie;
	}
	
	@Override
	public String toString()
	{
		// The serialization order is fixed: idx, order, tx, spPr, marker, dPt, dLbls, trendline,
		// errBars, xVal, yVal, smooth. Changing it changes the XML layout.
		String str = "<c:ser>";
		
		if(index >= 0)
		{
			// Overwrites the initial string so that idx directly follows the opening tag.
			str = "<c:ser><c:idx val=\"" + index + "\" />";
		}
		
		if(order >= 0)
		{
			str += "<c:order val=\"" + order + "\" />";
		}
		
		if(seriesText != null)
		{
			str += seriesText.toString();
		}
		
		// The properties are serialized once and tested for emptiness, so an unset spPr adds no
		// element.
		String shapePropertiesStr = chartShapeProperties.toString();
		
		if(!ChartShapeProperties.isEmptyShapeProperties(shapePropertiesStr))
		{
			str += shapePropertiesStr;
		}
		
		if(marker != null)
		{
			str += marker.toString();
		}
		
		for(int i = 0; i < dataPoints.size(); i++)
		{
			str += dataPoints.get(i).toString();
		}
		
		if(dataLabels != null)
		{
			str += dataLabels.toString();
		}
		
		for(int i = 0; i < trendlines.size(); i++)
		{
			str += trendlines.get(i).toString();
		}
		
		if(firstErrorBars != null)
		{
			str += firstErrorBars.toString();
		}
		
		if(secondErrorBars != null)
		{
			str += secondErrorBars.toString();
		}
		
		if(xValues != null)
		{
			str += xValues.toString();
		}
		
		if(yValues != null)
		{
			str += yValues.toString();
		}
		
		// smooth is always written, as 1 or 0.
		if(smoothing)
		{
			str += "<c:smooth val=\"1\" />";
		}
		else
		{
			str += "<c:smooth val=\"0\" />";
		}
		
		str += "</c:ser>"; 
		
		return str;
	}

	/** 
	 * Gets the data labels of the chart serie.
	 */
	public DataLabels getDataLabels()
	{
		return dataLabels;
	}
	
	/** 
	 * Sets the data labels of the chart serie.
	 * 
	 * @param dLbls data labels
	 */
	public void setDataLabels(DataLabels dLbls)
	{
		this.dataLabels = dLbls;
	}
	
	/**
	 * Gets the list of data points.
	 * 
	 * @return the list of data points
	 */
	public List<DataPoint> getDataPoints()
	{
		return dataPoints;
	}

	/**
	 * Gets the first error bars.
	 * 
	 * @return the first error bars
	 */
	public ErrorBars getFirstErrorBars()
	{
		return firstErrorBars;
	}
	
	/**
	 * Sets the first error bars.
	 * 
	 * @param firstErrorBars the first error bars
	 */
	public void setFirstErrorBars(ErrorBars firstErrorBars)
	{
		this.firstErrorBars = firstErrorBars;
	}

	/**
	 * Gets the second error bars.
	 * 
	 * @return the second error bars
	 */
	public ErrorBars getSecondErrorBars()
	{
		return secondErrorBars;
	}
	
	/**
	 * Sets the second error bars.
	 * 
	 * @param secondErrorBars the second error bars
	 */
	public void setSecondErrorBars(ErrorBars secondErrorBars)
	{
		this.secondErrorBars = secondErrorBars;
	}

	/**
	 * Gets the series index.
	 * 
	 * @return the series index
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * Sets the series index.
	 * 
	 * @param index the series index
	 */
	public void setIndex(int index)
	{
		this.index = index;
	}	
	
	/**
	 * Gets the data marker.
	 * 
	 * @return the marker
	 */
	public Marker getMarker()
	{
		return marker;
	}
	
	/**
	 * Sets the data marker.
	 * 
	 * @param marker the marker
	 */
	public void setMarker(Marker marker)
	{
		this.marker = marker;
	}
	
	/**
	 * Gets the series order.
	 * 
	 * @return the series order
	 */
	public int getOrder()
	{
		return order;
	}

	/**
	 * Sets the series order.
	 * 
	 * @param order the series order
	 */
	public void setOrder(int order)
	{
		this.order = order;
	}

	/**
	 * Returns true if a smoothing is enabled, false otherwise.
	 * 
	 * @return true if a smoothing is enabled, false otherwise
	 */
	public boolean isSmoothing()
	{
		return smoothing;
	}
	
	/**
	 * Sets true if a smoothing is enabled, false otherwise.
	 * 
	 * @param smoothing true if a smoothing is enabled, false otherwise
	 */
	public void setSmoothing(boolean smoothing)
	{
		this.smoothing = smoothing;
	}

	/**
	 * Gets the chart shape properties of the chart serie.
	 * 
	 * @return the chart shape properties
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return chartShapeProperties;
	}

	/**
	 * Gets the list of trendlines associated with the chart serie.
	 * 
	 * @return the list of trendlines
	 */
	public List<Trendline> getTrendlines()
	{
		return trendlines;
	}

	/**
	 * Gets the chart series name and the reference to the data associated with that text.
	 * 
	 * @return the chart series name and reference
	 */
	public SeriesText getSeriesText()
	{
		return seriesText;
	}

	/**
	 * Sets the chart series name and the reference to the data associated with that text.
	 * 
	 * @param seriesText the chart series name and reference
	 */
	public void setSeriesText(SeriesText seriesText)
	{
		this.seriesText = seriesText;
	}
	
	/**
	 * Gets the X values of the series in the chart.
	 * 
	 * @return the X values of the series
	 */
	public XValues getXValues()
	{
		return xValues;
	}

	/**
	 * Sets the X values of the series in the chart.
	 * 
	 * @param xValues the X values of the series
	 */
	public void setXValues(XValues xValues)
	{
		this.xValues = xValues;
	}
	
	/**
	 * Gets the Y values of the series in the chart.
	 * 
	 * @return the Y values of the series
	 */
	public YValues getYValues()
	{
		return yValues;
	}

	/**
	 * Sets the Y values of the series in the chart.
	 * 
	 * @param yValues the Y values of the series
	 */
	public void setYValues(YValues yValues)
	{
		this.yValues = yValues;
	}
}
