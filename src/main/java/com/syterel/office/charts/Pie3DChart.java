/*
 * Models a 3D pie chart plot. The reader constructor collects its series, data labels and
 * varyColors flag from a pie3DChart element, and toString writes them back as c:pie3DChart XML.
 * Series keep their document order in a list that getSeries returns directly, so callers add or
 * remove series through that list. clone copies the labels and every series through their own
 * clone methods, so the copy shares none of them with the original.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Pie3DChart extends Chart
{
	private DataLabels dataLabels;
	/**
	 * Never null, because both constructors create it first. parseXml depends on that when it
	 * appends series.
	 */
	private List<PieChartSerie> series;
	private boolean varyColors;
	
	Pie3DChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.series = new ArrayList<PieChartSerie>();
		
		parseXml(reader);
	}
	
	public Pie3DChart()
	{
		this.series = new ArrayList<PieChartSerie>();
	}
	
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		while (true)
		{			
			// PieChartSerie and DataLabels parse their own nested elements with the same shared
			// reader, so any events they consume are never seen by this loop. Each ser is appended
			// to the list, but a second dLbls replaces the first.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("ser") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				PieChartSerie serie = new PieChartSerie(reader);
				series.add(serie);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("dLbls") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("varyColors") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttr = reader.get().getAttributeValue(null, "val");
				
				if (valAttr != null && valAttr.length() > 0)
				{
					varyColors = ChartsEnumUtil.parseBoolean(valAttr);
				}
			}
			
			// The loop ends only at the pie3DChart end tag in the chart namespace and leaves the
			// reader on that tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("pie3DChart") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				break;
			}
			
			reader.get().next();
		}		
	}
	
	@Override
	public Pie3DChart clone()
	{
		Pie3DChart pieChart = new Pie3DChart();
		
		if (dataLabels != null)
		{
			pieChart.dataLabels = dataLabels.clone();
		}
		
		for (PieChartSerie serie : series)
		{
			pieChart.series.add(serie.clone());
		}
		
		pieChart.varyColors = varyColors;
		return pieChart;
	}
	
	@Override
	public String toString()
	{
		// varyColors is always written, as val 1 or 0. The series follow in list order, and then
		// the data labels when they are set.
		String str;
		
		if (varyColors)
		{
			str = "<c:pie3DChart>" + "<c:varyColors val=\"1\"/>";
		}
		else
		{
			str = "<c:pie3DChart>" + "<c:varyColors val=\"0\" />";
		}
		
		for (int i = 0; i < series.size(); i++)
		{
			str += series.get(i).toString();
		}
		
		if (dataLabels != null)
		{
			str += dataLabels.toString();
		}
		
		str += "</c:pie3DChart>";
		return str;
	}
	
	public DataLabels getDataLabels() {
		return dataLabels;
	}

	public void setDataLabels(DataLabels dataLabels) {
		this.dataLabels = dataLabels;
	}
	
	public List<PieChartSerie> getSeries() {
		return series;
	}

	public boolean hasVaryColors() {
		return varyColors;
	}

	public void setVaryColors(boolean varyColors) {
		this.varyColors = varyColors;
	}
}
