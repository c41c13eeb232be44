/*
 * Models a 2D pie chart plot. The reader constructor collects its series, data labels, varyColors
 * flag and first slice angle from a pieChart element, and toString writes them back as c:pieChart
 * XML in a fixed order. The series list is created by both constructors and returned directly by
 * getSeries. clone copies the labels and every series through their own clone methods. The angle
 * uses -1 for absent and is written only when it lies in range.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart
{
	private DataLabels dataLabels;
	/**
	 * -1 means absent. toString writes the angle only when it is between 0 and 360 inclusive, but
	 * the setter accepts any value.
	 */
	private int firstSliceAngle = -1;
	private List<PieChartSerie> series;
	private boolean varyColors;
	
	/**
	 * The series list must exist before parseXml runs, because each ser element found is appended
	 * to it.
	 */
	PieChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.series = new ArrayList<PieChartSerie>();
		
		parseXml(reader);
	}
	
	public PieChart()
	{
		this.series = new ArrayList<PieChartSerie>();
	}
	
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		while (true)
		{			
			// Nested ser and dLbls elements are handed to their own constructors with the same
			// shared reader, so the events they consume are not seen by this loop. A later dLbls
			// replaces an earlier one.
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
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("firstSliceAng") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Any integer is stored unchanged, and the 0 to 360 range is applied only on
				// output. A non-numeric val makes Integer.parseInt throw NumberFormatException.
				String valAttr = reader.get().getAttributeValue(null, "val");
				
				if (valAttr != null && valAttr.length() > 0)
				{
					firstSliceAngle = Integer.parseInt(valAttr);
				}
			}
			
			// The loop stops on the pieChart end tag in the chart namespace and does not step past
			// it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("pieChart") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				break;
			}
			
			reader.get().next();
		}		
	}
	
	@Override
	public PieChart clone()
	{
		// Builds the copy on the no-argument constructor so that it starts with its own empty
		// series list.
		PieChart pieChart = new PieChart();
		
		if (dataLabels != null)
		{
			pieChart.dataLabels = dataLabels.clone();
		}
		
		pieChart.firstSliceAngle = firstSliceAngle;
		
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
		// Output order is varyColors, then the series, then the data labels, then firstSliceAng.
		String str;
		
		if (varyColors)
		{
			str = "<c:pieChart>" + "<c:varyColors val=\"1\"/>";
		}
		else
		{
			str = "<c:pieChart>" + "<c:varyColors val=\"0\" />";
		}
		
		for (int i = 0; i < series.size(); i++)
		{
			str += series.get(i).toString();
		}
		
		if (dataLabels != null)
		{
			str += dataLabels.toString();
		}
		
		// For example, 90 gives <c:firstSliceAng val="90"/>, while -1 or 400 writes nothing, so an
		// angle outside the range does not appear in the output.
		if (firstSliceAngle >= 0 && firstSliceAngle < 361)
		{
			str += "<c:firstSliceAng val=\"" + firstSliceAngle + "\"/>";
		}
		
		str += "</c:pieChart>";
		return str;
	}
	
	public DataLabels getDataLabels() {
		return dataLabels;
	}

	public void setDataLabels(DataLabels dataLabels) {
		this.dataLabels = dataLabels;
	}

	public int getFirstSliceAngle() {
		return firstSliceAngle;
	}

	public void setFirstSliceAngle(int firstSliceAngle) {
		this.firstSliceAngle = firstSliceAngle;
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
