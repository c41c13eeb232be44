/*
 * Models a radar chart block: an optional radar style, a vary-colors flag, a list of series,
 * optional data labels and up to two axis IDs. Both constructors set the same defaults (axis IDs
 * -1, style NONE, an empty series list), which readXml and toString rely on to tell unset values
 * apart. Parsing walks the stream to the closing radarChart tag, clone deep-copies the children,
 * and toString writes the fields back in a fixed order regardless of the order they were read.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class RadarChart extends Chart
{
	private DataLabels dataLabels;
	private List<RadarChartSerie> series;
	private RadarStyle style;
	/**
	 * -1 marks an unset axis ID. readXml fills a slot only while it holds -1, and toString writes
	 * only IDs above -1.
	 */
	private long firstAxisID;
	private long secondAxisID;
	private boolean varyColors;
	
	public RadarChart()
	{
		firstAxisID = -1;
		secondAxisID = -1;
		style = RadarStyle.NONE;
		series = new ArrayList<RadarChartSerie>();
	}

	/**
	 * The defaults must be in place before readXml runs, because the axId branch tests for -1 and
	 * the ser branch adds to series.
	 */
	RadarChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		firstAxisID = -1;
		secondAxisID = -1;
		style = RadarStyle.NONE;
		series = new ArrayList<RadarChartSerie>();

		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// The first axId fills the first slot and the second fills the second; any further
			// axId is ignored. Values go through Long.parseLong, so an ID beyond the int range
			// fits the long fields.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					// A parsed value of -1 leaves the slot looking empty. For example, axIds -1
					// then 7 end with firstAxisID 7 and secondAxisID -1. A non-numeric val makes
					// Long.parseLong throw NumberFormatException out of the constructor.
					if (firstAxisID == -1)
					{
						firstAxisID = Long.parseLong(val);
					}
					else if (secondAxisID == -1)
					{
						secondAxisID = Long.parseLong(val);
					}
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("radarStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					style = ChartsEnumUtil.parseRadarStyle(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart") )
			{
				// Series are appended in document order, so their output order matches the input.
				RadarChartSerie item = new RadarChartSerie(reader);
				series.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					varyColors = ChartsEnumUtil.parseBoolean(val);
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("radarChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public RadarChart clone()
	{
		// The copy gets a new series list with each item cloned, so changing one chart's series
		// does not touch the other's; style is assigned as is.
		RadarChart radarChart = new RadarChart();

		radarChart.firstAxisID = this.firstAxisID;
		radarChart.secondAxisID = this.secondAxisID;

		if (dataLabels != null)
		{
			radarChart.dataLabels = dataLabels.clone();
		}

		radarChart.style = this.style;

		for (RadarChartSerie item : series)
		{
			radarChart.series.add(item.clone());
		}

		radarChart.varyColors = this.varyColors;

		return radarChart;
	}

	public String toString()
	{
		StringBuilder builder = new StringBuilder("<c:radarChart>");

		// NONE means no style was read or set, so no radarStyle element is written for it.
		if (style != RadarStyle.NONE)
		{
			builder.append("<c:radarStyle val=\"" + ChartsEnumUtil.radarStyleToString(style) + "\" />");
		}

		// varyColors is always written, as 1 or 0, even when it was absent from the input.
		if (varyColors)
		{
			builder.append("<c:varyColors val=\"1\" />");
		}
		else
		{
			builder.append("<c:varyColors val=\"0\" />");
		}

		for (int i = 0; i < series.size(); i++)
		{
			builder.append(series.get(i).toString());
		}

		if (dataLabels != null)
		{
			builder.append(dataLabels.toString());
		}

		// An ID set through a setter to any negative value is also left out of the output.
		if (firstAxisID > -1)
		{
			builder.append("<c:axId val=\"" + firstAxisID + "\" />");
		}

		if (secondAxisID > -1)
		{
			builder.append("<c:axId val=\"" + secondAxisID + "\" />");
		}

		builder.append("</c:radarChart>");

		return builder.toString();
	}

	public long getFirstAxisID()
	{
		return firstAxisID;
	}

	public void setFirstAxisID(long axisID)
	{
		this.firstAxisID = axisID;
	}

	public long getSecondAxisID()
	{
		return secondAxisID;
	}

	public void setSecondAxisID(long axisID)
	{
		this.secondAxisID = axisID;
	}

	public DataLabels getDataLabels()
	{
		return dataLabels;
	}

	public void setDataLabels(DataLabels dataLabels)
	{
		this.dataLabels = dataLabels;
	}

	public RadarStyle getStyle()
	{
		return style;
	}

	public void setStyle(RadarStyle style)
	{
		this.style = style;
	}

	/**
	 * Returns the live list without a copy. There is no setter, so callers add or remove series
	 * through this list.
	 */
	public List<RadarChartSerie> getSeries()
	{
		return series;
	}

	public boolean hasVaryColors()
	{
		return varyColors;
	}

	public void setVaryColors(boolean varyColors)
	{
		this.varyColors = varyColors;
	}
}
