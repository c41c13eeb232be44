/*
 * Models the stock chart element of a DrawingML chart part. readElements walks the reader's events
 * from its current position and hands each recognized child start element to that component's
 * constructor. It stops on the stockChart end element in the chart namespace. toString writes the
 * stored state back as markup, and clone deep-copies it. Axis slots use -1 as "unset", which
 * decides both which slot a parsed axId fills and whether toString writes it.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class StockChart extends Chart
{
	/**
	 * -1 marks an empty slot. readElements fills the first empty slot, and toString writes an ID
	 * only when it is above -1.
	 */
	private long firstAxisId = -1;
	private long secondAxisId = -1;
	
	/**
	 * Each optional component stays null until it is read or set, and toString leaves out a null
	 * one.
	 */
	private DataLabels dataLabels;
	private DropLines dropLines;
	private HiLowLines hiLowLines;
	private UpDownBars upDownBars;
	
	/**
	 * Series keep document order, because each parsed ser element is appended.
	 */
	private List<LineChartSerie> series = new ArrayList<LineChartSerie>();
	
	public StockChart()
    {
		
    }
	
	/**
	 * Reading starts at the reader's current event. The public no-argument constructor builds an
	 * empty chart instead.
	 */
	StockChart(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		readElements(xmlReader);
	}

	private void readElements(InternalXMLStreamReader xmlReader) throws XMLStreamException 
	{
		// Each pass tests the current event and then advances with next(). A child constructor
		// that ends on its own end element lets the loop go on from there.
		while (true) 
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("axId")
				&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String text = xmlReader.get().getAttributeValue(null, "val");

				// An empty or missing val attribute leaves the slot unset. A value outside the long
				// range makes Long.parseLong throw NumberFormatException.
				if (text != null && text.length() > 0)
				{
					// Slots fill in order: axId values 10, 20, 30 give firstAxisId 10 and
					// secondAxisId 20, and 30 is dropped. A parsed -1 leaves its slot looking
					// empty, so the next axId fills it again.
					if (firstAxisId == -1)
					{
						firstAxisId = Long.parseLong(text);
					}
					else if (secondAxisId == -1)
					{
						secondAxisId = Long.parseLong(text);
					}
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("dLbls")
				&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A later dLbls replaces an earlier one. The same holds for dropLines, hiLowLines
				// and upDownBars.
				dataLabels = new DataLabels(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("dropLines")
					&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dropLines = new DropLines(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("hiLowLines")
					&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				hiLowLines = new HiLowLines(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("ser")
					&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				LineChartSerie serie = new LineChartSerie(xmlReader);
				series.add(serie);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("upDownBars")
					&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				upDownBars = new UpDownBars(xmlReader);
			}

			// This end check runs after the dispatch on every pass, so reading ends on the
			// stockChart end element without moving past it.
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("stockChart")
					&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	/**
	 * Builds the copy through the no-argument constructor rather than super.clone(). Axis IDs are
	 * copied by value, and each non-null component and every series is cloned, so the copy shares
	 * none of them.
	 */
	public StockChart clone()
    {
		StockChart newStockChart = new StockChart();
		newStockChart.firstAxisId = firstAxisId;
		newStockChart.secondAxisId = secondAxisId;

		if (dataLabels != null)
		{
			newStockChart.dataLabels = dataLabels.clone();
		}

		if (dropLines != null)
		{
			newStockChart.dropLines = dropLines.clone();
		}

		if (hiLowLines != null)
		{
			newStockChart.hiLowLines = hiLowLines.clone();
		}

		for (LineChartSerie serie : series)
		{
			newStockChart.series.add(serie.clone());
		}
		
		if (upDownBars != null)
		{
			newStockChart.upDownBars = upDownBars.clone();
		}

		return newStockChart;
    } 
	
	public String toString()
    {
		// Output order is series, dLbls, dropLines, hiLowLines, upDownBars, then the axis IDs,
		// whatever order they were read in.
		String text = "<c:stockChart>";

		for (int i = 0; i < series.size(); i++)
		{
			text += series.get(i).toString();
		}

		if (dataLabels != null)
		{
			text += dataLabels.toString();
		}

		if (dropLines != null)
		{
			text += dropLines.toString();
		}

		if (hiLowLines != null)
		{
			text += hiLowLines.toString();
		}
		
		if (upDownBars != null)
		{
			text += upDownBars.toString();
		}

		// A negative ID other than -1, whether parsed or set, is kept but never written, since
		// only values above -1 pass this test.
		if (firstAxisId > -1)
		{
			text += "<c:axId val=\"" + firstAxisId + "\" />";
		}

		if (secondAxisId > -1)
		{
			text += "<c:axId val=\"" + secondAxisId + "\" />";
		}

		text += "</c:stockChart>";

		return text;
    }
    
    /**
	*Specifies the ID of the first axis.
	*/
	public long getFirstAxisID()
    {
		return firstAxisId;
    }

	public void setFirstAxisID(long firstAxisID)
	{
		this.firstAxisId = firstAxisID;
	}

	/**
	*Specifies the ID of the second axis
	*/
	public long getSecondAxisID()
    {
		return secondAxisId;
    }

	public void setSecondAxisID(long secondAxisID)
	{
		this.secondAxisId = secondAxisID;
	}

	/**
	*Specifies data labels for the chart.
	*/
	public DataLabels getDataLabels()
    {
		return dataLabels;
    }

	public void setDataLabels(DataLabels dataLabels)
	{
		this.dataLabels = dataLabels;
	}

	/**
	*drop lines for the stock chart
	*/
	public DropLines getDropLines()
    {
		return dropLines;
    }

	public void setDropLines(DropLines dropLines)
	{
		this.dropLines = dropLines;
	}

	/**
	*high low lines for the stock chart
	*/
	public HiLowLines getHiLowLines()
    {
		return hiLowLines;
    }

	public void setHiLowLines(HiLowLines hiLowLines)
	{
		this.hiLowLines = hiLowLines;
	}

	/**
	*Specifies the series of the stock chart.
	*/
	public List<LineChartSerie> getSeries()
    {
		// Returns the live list, so adding or removing series here changes what toString and clone
		// see.
		return series;
    }
	
	public UpDownBars getUpDownBars() {
		return upDownBars;
	}

	public void setUpDownBars(UpDownBars upDownBars) {
		this.upDownBars = upDownBars;
	}
}
