/*
 * Models one radar chart series: its idx and order numbers, text, shape properties, marker,
 * per-point formatting, data labels, categories and values. readXml fills these from the stream up
 * to the closing ser tag, clone makes a deep copy, and toString writes them back in a fixed order.
 * Shape properties differ from the other children: an instance exists from construction on, so
 * clone and toString use it without a null check, and toString decides from its text whether to
 * write it.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class RadarChartSerie
{
	private CategoryAxis categoryAxis;
	/**
	 * Both constructors create an empty instance, spPr replaces it with a parsed one, and no
	 * setter exists, so the field is not null in the code shown here.
	 */
	private ChartShapeProperties chartShapeProperties;
	private DataLabels dataLabels;
	private List<DataPoint> dataPoints;
	/**
	 * -1 means no idx was read or set; toString writes idx only when it is 0 or above.
	 */
	private int index;
	private Marker marker;
	/**
	 * Uses the same -1 convention as index, and is written only when it is 0 or above.
	 */
	private int order;	
	private SeriesText seriesText;
	private Values values;

	public RadarChartSerie()
	{
		dataPoints = new ArrayList<DataPoint>();
		index = -1;
		order = -1;
		chartShapeProperties = new ChartShapeProperties();
	}

	/**
	 * The defaults match the public constructor and are set first, because readXml adds to
	 * dataPoints and leaves the default shape properties in place when the series has no spPr.
	 */
	RadarChartSerie(InternalXMLStreamReader reader) throws XMLStreamException
	{
		dataPoints = new ArrayList<DataPoint>();
		index = -1;
		order = -1;
		chartShapeProperties = new ChartShapeProperties();

		readXml(reader);
	}

	/**
	 * The else-if chain handles at most one recognised chart-namespace start tag per event. dPt
	 * elements accumulate in document order, while a repeated cat, dLbls, marker, spPr, tx or val
	 * element replaces the earlier one. The loop stops with the reader on the closing ser tag.
	 */
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				categoryAxis = new CategoryAxis(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				DataPoint dp = new DataPoint(reader);
				dataPoints.add(dp);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A missing or empty val keeps -1. A non-numeric value makes Integer.parseInt
				// throw NumberFormatException out of the constructor.
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					index = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("marker") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				marker = new Marker(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					order = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartShapeProperties =  new ChartShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				seriesText = new SeriesText(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// This val is the child element holding the series values, distinct from the val
				// attributes read in the idx and order branches.
				values = new Values(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The copy gets a new dataPoints list with each point cloned; index and order are copied as
	 * ints.
	 */
	public RadarChartSerie clone()
	{
		RadarChartSerie radarChartSerie = new RadarChartSerie();

		if (categoryAxis != null)
		{
			radarChartSerie.categoryAxis = categoryAxis.clone();
		}

		if (dataLabels != null)
		{
			radarChartSerie.dataLabels = dataLabels.clone();
		}

		for (DataPoint item : dataPoints)
		{
			radarChartSerie.dataPoints.add(item.clone());
		}

		radarChartSerie.index = this.index;

		if (marker != null)
		{
			radarChartSerie.marker = marker.clone();
		}

		radarChartSerie.order = this.order;
		// No null check is needed because every constructor sets chartShapeProperties.
		radarChartSerie.chartShapeProperties = chartShapeProperties.clone();

		if (seriesText != null)
		{
			radarChartSerie.seriesText = seriesText.clone();
		}

		if (values != null)
		{
			radarChartSerie.values = values.clone();
		}

		return radarChartSerie;
	}

	public String toString()
	{
		// Elements are written as idx, order, tx, spPr, marker, dPt, dLbls, cat, val, whatever
		// order they were read in.
		StringBuilder builder = new StringBuilder();
		builder.append("<c:ser>");

		if (index >= 0)
		{
			builder.append("<c:idx val=\"" + index + "\" />");
		}

		if (order >= 0)
		{
			builder.append("<c:order val=\"" + order + "\" />");
		}

		if (seriesText != null)
		{
			builder.append(seriesText.toString());
		}

		// The shape text is built first and appended only when isEmptyShapeProperties returns
		// false for it, so an empty default instance adds nothing to the output.
		String shape = chartShapeProperties.toString();

		if (!ChartShapeProperties.isEmptyShapeProperties(shape))
		{
			builder.append(shape);
		}

		if (marker != null)
		{
			builder.append(marker.toString());
		}

		for (int i = 0; i < dataPoints.size(); i++)
		{
			builder.append(dataPoints.get(i).toString());
		}

		if (dataLabels != null)
		{
			builder.append(dataLabels.toString());
		}

		if (categoryAxis != null)
		{
			builder.append(categoryAxis.toString());
		}

		if (values != null)
		{
			builder.append(values.toString());
		}

		builder.append("</c:ser>");

		return builder.toString();
	}

	public CategoryAxis getCategoryAxis()
	{
		return categoryAxis;
	}

	public void setCategoryAxis(CategoryAxis categoryAxis)
	{
		this.categoryAxis = categoryAxis;
	}

	public DataLabels getDataLabels()
	{
		return dataLabels;
	}

	public void setDataLabels(DataLabels dataLabels)
	{
		this.dataLabels = dataLabels;
	}

	/**
	 * Returns the live list; with no setter, points are added or removed through it.
	 */
	public List<DataPoint> getDataPoints()
	{
		return dataPoints;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public Marker getMarker()
	{
		return marker;
	}

	public void setMarker(Marker marker)
	{
		this.marker = marker;
	}

	public int getOrder()
	{
		return order;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	/**
	 * Returns the held instance rather than a copy, so changes made through it show up in toString
	 * and clone.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return chartShapeProperties;
	}

	public SeriesText getSeriesText()
	{
		return seriesText;
	}

	public void setSeriesText(SeriesText seriesText)
	{
		this.seriesText = seriesText;
	}

	public Values getValues()
	{
		return values;
	}

	public void setValues(Values values)
	{
		this.values = values;
	}
}
