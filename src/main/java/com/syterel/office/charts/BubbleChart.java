/*
 * Models a bubble chart group, read from or written as a c:bubbleChart element in the DrawingML
 * chart namespace. The reader constructor scans events up to the c:bubbleChart end element. It
 * stores settings, up to two axis IDs and a list of BubbleChartSerie objects, each built by its
 * own reader constructor. toString writes these back in a fixed order. It always includes
 * varyColors and leaves out settings still at their defaults. clone copies the settings and clones
 * the data labels and every series.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class BubbleChart extends Chart 
{
	/**
	 * -1 marks an unset axis ID. The reader fills firstAxisID from the first c:axId that has a
	 * value and secondAxisID from the next one. toString writes each ID only when it is above -1.
	 */
	private long firstAxisID = -1;
	private long secondAxisID = -1;
	private boolean bubble3D;
	/**
	 * -1 means unset; toString writes c:bubbleScale only for values 0 through 300.
	 */
	private int scale = -1;
	private DataLabels dataLabels;
	private List<BubbleChartSerie> series = new ArrayList<BubbleChartSerie>();
	private boolean showNegativeBubbles;
	/**
	 * NONE makes toString leave out c:sizeRepresents.
	 */
	private SizeRepresents sizeRepresents = SizeRepresents.NONE;
	private boolean varyColors;
	
	public BubbleChart() 
	{

	}

	/**
	 * Package-private; returns with the reader on the first c:bubbleChart end element in the chart
	 * namespace that it meets.
	 */
	BubbleChart(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		readElements(reader);
	}
	
	/**
	 * Same pattern as the series reader: each pass matches start elements in the chart namespace
	 * by local name, then checks for the end element, then advances. Each c:ser is appended, so
	 * series keep document order. Unrecognized elements are passed over.
	 */
	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		while (true) 
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String parsedString = reader.get().getAttributeValue(null, "val");
				
				if (parsedString != null && parsedString.length() > 0) 
				{
					// A third or later c:axId is ignored once both IDs are set. A parsed value of
					// -1 still looks unset, so the next c:axId would be stored in that same field
					// again.
					if (firstAxisID == -1) 
					{
						// Long.parseLong reads IDs across the full unsigned int range into the
						// long fields.
						firstAxisID = Long.parseLong(parsedString);
					}
					else if (secondAxisID == -1) 
					{
						secondAxisID = Long.parseLong(parsedString);
					}
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubble3D") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String parsedString = reader.get().getAttributeValue(null, "val");
				
				if (parsedString != null && parsedString.length() > 0) 
				{
					bubble3D = ChartsEnumUtil.parseBoolean(parsedString);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubbleScale") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String parsedString = reader.get().getAttributeValue(null, "val");
				
				if (parsedString != null && parsedString.length() > 0) 
				{
					// Any integer is stored here; the range check happens only on output, so 500,
					// for example, is kept but not written by toString.
					scale = Integer.parseInt(parsedString);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				dataLabels = new DataLabels(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				BubbleChartSerie bubbleChartSerie = new BubbleChartSerie(reader);
				series.add(bubbleChartSerie);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showNegBubbles") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String parsedString = reader.get().getAttributeValue(null, "val");
				
				if (parsedString != null && parsedString.length() > 0) 
				{
					showNegativeBubbles = ChartsEnumUtil.parseBoolean(parsedString);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sizeRepresents") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String parsedString = reader.get().getAttributeValue(null, "val");
				
				if (parsedString != null && parsedString.length() > 0) 
				{
					sizeRepresents = ChartsEnumUtil.parseSizeRepresents(parsedString);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String parsedString = reader.get().getAttributeValue(null, "val");
				
				if (parsedString != null && parsedString.length() > 0) 
				{
					varyColors = ChartsEnumUtil.parseBoolean(parsedString);
				}
			}
			
			// Breaking before next() leaves the reader on the end element for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubbleChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				break;
			}
			
			reader.get().next();			
		}
	}
	
	/**
	 * Axis IDs, flags, scale and sizeRepresents are copied by value. The data labels are cloned,
	 * and each series is cloned into the copy's own list.
	 */
	public BubbleChart clone() 
	{
		BubbleChart bubbleChart = new BubbleChart();
		
		bubbleChart.firstAxisID = firstAxisID;
		bubbleChart.secondAxisID = secondAxisID;
		bubbleChart.bubble3D = bubble3D;
		bubbleChart.scale = scale;

		if (dataLabels != null) 
		{
			bubbleChart.dataLabels = dataLabels.clone();
		}

		for (int i = 0; i < series.size(); i++) 
		{
			bubbleChart.series.add(series.get(i).clone());
		}

		bubbleChart.showNegativeBubbles = showNegativeBubbles;
		bubbleChart.sizeRepresents = sizeRepresents;
		bubbleChart.varyColors = varyColors;

		return bubbleChart;
	}

	/**
	 * Example: varyColors false, one series, scale 100, axis IDs 10 and 20 and nothing else set.
	 * This gives <c:bubbleChart><c:varyColors val="0" />, then the series markup, <c:bubbleScale
	 * val="100" />, <c:axId val="10" /><c:axId val="20" />, and finally </c:bubbleChart>.
	 */
	public String toString() 
	{
		String str = "";
		
		// varyColors is always written, as 1 or 0. The boolean flags below are written only when
		// true.
		if (varyColors)
		{
			str = "<c:bubbleChart>" + "<c:varyColors val=\"1\" />";
		}
		else
		{
		     str = "<c:bubbleChart>" + "<c:varyColors val=\"0\" />";
		}

		for (int i = 0; i < series.size(); i++) 
		{
			str += series.get(i).toString();
		}

		if (dataLabels != null) 
		{
			str += dataLabels.toString();
		}

		if (bubble3D) 
		{
			str += "<c:bubble3D val=\"1\" />";
		}

		// Values outside 0 through 300, including the -1 default, are left out.
		if (scale >= 0 && scale < 301) 
		{
			str += "<c:bubbleScale val=\"" + scale + "\" />";
		}

		if (showNegativeBubbles) 
		{
			str += "<c:showNegBubbles val=\"1\" />";
		}

		if (sizeRepresents != SizeRepresents.NONE) 
		{
			str += "<c:sizeRepresents val=\"" + ChartsEnumUtil.sizeRepresentsToString(sizeRepresents) + "\" />";
		}

		// The axis IDs are written last, first then second, each only if set.
		if (firstAxisID > -1)
		{
			str += "<c:axId val=\"" + firstAxisID + "\" />";
		}

		if (secondAxisID > -1) 
		{
			str += "<c:axId val=\"" + secondAxisID + "\" />";
		}

		str += "</c:bubbleChart>";

		return str;
	}

	public long getFirstAxisID() 
	{
		return firstAxisID;
	}

	public void setFirstAxisID(long firstAxisID) 
	{
		this.firstAxisID = firstAxisID;
	}

	public long getSecondAxisID() 
	{
		return secondAxisID;
	}

	public void setSecondAxisID(long secondAxisID) 
	{
		this.secondAxisID = secondAxisID;
	}

	public boolean isBubble3D() 
	{
		return bubble3D;
	}

	public void setBubble3D(boolean bubble3D) 
	{
		this.bubble3D = bubble3D;
	}

	public int getScale() 
	{
		return scale;
	}

	public void setScale(int scale) 
	{
		this.scale = scale;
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
	 * Returns the live list; adding a series here makes toString and clone include it.
	 */
	public List<BubbleChartSerie> getSeries() 
	{
		return series;
	}

	public boolean isShowNegativeBubbles() 
	{
		return showNegativeBubbles;
	}

	public void setShowNegativeBubbles(boolean showNegativeBubbles) 
	{
		this.showNegativeBubbles = showNegativeBubbles;
	}

	public SizeRepresents getSizeRepresents() 
	{
		return sizeRepresents;
	}

	public void setSizeRepresents(SizeRepresents sizeRepresents) 
	{
		this.sizeRepresents = sizeRepresents;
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
