/*
 * Models a 2-D bar chart group: two axis IDs, bar direction, grouping, gap width, overlap, series
 * lines, colour variation, data labels and a list of bar series. The reader constructor walks the
 * c:barChart subtree. It parses simple val attributes directly and hands child elements to nested
 * readers, then stops on the matching end element. toString emits chart XML in a fixed child order
 * and skips unset markers and an out-of-range overlap. clone builds a copy with cloned children.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart
{
	/**
	 * -1 marks an unset axis slot. toString writes each ID only when it is above -1.
	 */
	private long firstAxisID = -1;
	private long secondAxisID = -1;
	private BarDirection direction = BarDirection.NONE;
	private DataLabels dataLabels;
	private int gapWidth = -1;
	private BarGrouping grouping = BarGrouping.NONE;
	/**
	 * Integer.MAX_VALUE marks overlap as unset. toString writes overlap only when it lies within
	 * -100 to 100. The marker, and any read or set value outside that range, stays in the field
	 * but is left out of the output.
	 */
	private int overlap = Integer.MAX_VALUE;  
	/**
	 * Series are kept in document order, and toString writes them in that order.
	 */
	private List<BarChartSerie> series = new ArrayList<>(); 
	private SeriesLines seriesLines; 
	/**
	 * Defaults to false, and toString always writes varyColors, as 1 or 0.
	 */
	private boolean varyColors;
	
	/**
	 * Default constructor.
	 */
	public BarChart()
	{
		
	}
	
	/**
	 * The reader should be on or before the c:barChart start element and is left on its end
	 * element. A non-numeric val for a numeric field throws NumberFormatException.
	 */
	BarChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readBarChart(reader);
	}
	
	private void readBarChart(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// Each pass checks the current event before advancing. This matters because a nested
		// reader such as the DataLabels or BarChartSerie constructor leaves the stream on some
		// event that must still be checked.
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					// The first two axId values fill the slots in order; any later ones are
					// ignored. IDs are parsed as long, so unsigned 32-bit values are accepted.
					if(firstAxisID == -1)
					{
						// A slot counts as free only while it holds -1, so an input axId of -1
						// leaves the first slot free and the next ID is stored there as well.
						firstAxisID = Long.parseLong(attributeValue);
					}
					else if(secondAxisID == -1)
					{
						secondAxisID = Long.parseLong(attributeValue);
					}
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("barDir") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					direction = ChartsEnumUtil.parseBarDirection(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.dataLabels = new DataLabels(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gapWidth") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					gapWidth = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grouping") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					grouping = ChartsEnumUtil.parseBarGrouping(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("overlap") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					// Stored as read, with no range check. An out-of-range value such as 150 is
					// dropped only when writing.
					overlap = Integer.parseInt(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Each c:ser builds its own BarChartSerie from the shared reader and is appended
				// in document order.
				BarChartSerie serie = new BarChartSerie(reader);
				this.series.add(serie);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("serLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A repeated serLines replaces the one read earlier.
				seriesLines = new SeriesLines(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					this.varyColors = ChartsEnumUtil.parseBoolean(attributeValue);
				}
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("barChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{			
				break;
			}
			
			// Advances only when the end element was not reached. Without this step the loop would
			// see the same event forever.
			reader.get().next();
		}
	}

	@Override
	public BarChart clone()
	{
		// Scalars, enum values and overlap are copied directly. Data labels and series lines are
		// cloned when present, and each series is cloned into the copy's own new list.
		BarChart barChart = new BarChart();
		
		barChart.firstAxisID = this.firstAxisID;
		barChart.secondAxisID = this.secondAxisID;
		barChart.direction = this.direction;
		
		if(dataLabels != null)
		{
			barChart.dataLabels = dataLabels.clone();    
		}
        
		barChart.gapWidth = this.gapWidth;
		barChart.grouping = this.grouping;
		barChart.overlap = this.overlap;
		
		for(BarChartSerie item : this.series)
		{
			barChart.series.add(item.clone());
		}
		
		if(seriesLines != null)
		{
			barChart.seriesLines = seriesLines.clone();    
		}

		barChart.varyColors = this.varyColors;
		
		return barChart;
	}
		
	
	@Override 
	public String toString()
	{
		// Children are written in a fixed order: barDir, grouping, varyColors, series, dLbls,
		// gapWidth, overlap, serLines, then the axis IDs.
		String value = "<c:barChart>";
	
		if(direction != BarDirection.NONE)
		{
			// This replaces the string rather than appending to it, which matches appending since
			// value holds only the opening tag.
			value = "<c:barChart><c:barDir val=\"" + ChartsEnumUtil.barDirectionToString(direction) + "\" />";
		}
		
		if(grouping != BarGrouping.NONE)
		{
			value += "<c:grouping val=\"" + ChartsEnumUtil.barGroupingToString(grouping) + "\" />";
		}
		
		if(varyColors)
		{
			value += "<c:varyColors val=\"1\" />";
		}
		else
		{
			value += "<c:varyColors val=\"0\" />";
		}
		
		for(int i= 0; i< series.size(); i++)
		{
			value += series.get(i).toString();
		}
		
		if(dataLabels != null)
		{
			value += dataLabels.toString();
		}
		
		if(gapWidth >= 0)
		{
			value += "<c:gapWidth val=\"" + gapWidth + "\" />";
		}
		
		// Overlap values of -100 and 100 are written. Values of -101 and 101 are not, and neither
		// is the unset Integer.MAX_VALUE.
		if(overlap > -101 && overlap < 101)
		{
			value += "<c:overlap val=\"" + overlap + "\" />";
		}
		
		if (seriesLines != null)
		{
			value += seriesLines.toString();
		}
		
		
		// With first ID 0 and second ID -1, only '<c:axId val="0" />' is written, because 0 is
		// above -1.
		if(firstAxisID > -1)
		{
			value += "<c:axId val=\"" + firstAxisID + "\" />";
		}
		
		if(secondAxisID > -1)
		{
			value += "<c:axId val=\"" + secondAxisID + "\" />";
		}
		
		value += "</c:barChart>";
		
		return value;
	}	
	
	/**
	 * Gets first axis ID.
	 * 
	 * @return  the first axis ID.
	 */
	public long getFirstAxisID() 
    {
        return this.firstAxisID;
    }
	
	/**
	 * Sets first axis ID.
	 *   
	 * @param firstAxisID the first axis ID.
	 */
	public void setFirstAxisID(long firstAxisID) 
    {
    	this.firstAxisID = firstAxisID;
    }
	
	/**
	 * Gets second axis ID.
	 * 
	 * @return  the second axis ID.
	 */
	public long getSecondAxisID() 
    {
        return this.secondAxisID;
    }
	
	/**
	 * Sets second axis ID.
	 *   
	 * @param secondAxisID the second axis ID.
	 */
	public void setSecondAxisID(long secondAxisID) 
    {
    	this.secondAxisID = secondAxisID;
    }
	
	/**
	 * Gets direction.
	 * 
	 * @return  the direction.
	 */
	public BarDirection getDirection() 
    {
        return this.direction;
    }
	
	/**
	 * Sets direction.
	 *   
	 * @param direction the direction.
	 */
	public void setDirection(BarDirection direction) 
    {
    	this.direction = direction;
    }
	
	/**
	 * Gets data labels.
	 * 
	 * @return  the data labels.
	 */
	public DataLabels getDataLabels() 
    {
        return this.dataLabels;
    }
	
	/**
	 * Sets data labels.
	 *   
	 * @param dataLabels the data labels.
	 */
	public void setDataLabels(DataLabels dataLabels) 
    {
    	this.dataLabels = dataLabels;
    }
	
	/**
	 * Gets gap width.
	 * 
	 * @return  the gap width.
	 */
	public int getGapWidth() 
    {
        return this.gapWidth;
    }
	
	/**
	 * Sets gap width.
	 *   
	 * @param gapWidth the gap width.
	 */
	public void setGapWidth(int gapWidth) 
    {
    	this.gapWidth = gapWidth;
    }
	
	/**
	 * Gets grouping.
	 * 
	 * @return  the grouping.
	 */
	public BarGrouping getGrouping() 
    {
        return this.grouping;
    }
	
	/**
	 * Sets grouping.
	 *   
	 * @param grouping the grouping.
	 */
	public void setGrouping(BarGrouping grouping) 
    {
    	this.grouping = grouping;
    }
	
	/**
	 * Gets overlap.
	 * 
	 * @return  the overlap.
	 */
	public int getOverlap() 
    {
        return this.overlap;
    }
	
	/**
	 * Sets overlap.
	 *   
	 * @param overlap the overlap.
	 */
	public void setOverlap(int overlap) 
    {
    	// No range check is done here. Values outside -100 to 100, including Integer.MAX_VALUE,
    	// make toString omit the overlap element.
    	this.overlap = overlap;
    }
	
	/**
	 * Gets series.
	 * 
	 * @return  the series.
	 */
	public List<BarChartSerie> getSeries() 
    {
        // Returns the live list rather than a copy, so changes to it show up in toString and
        // clone.
        return this.series;
    }
	
	/**
	 * Gets series lines.
	 * 
	 * @return  the series lines.
	 */
	public SeriesLines getSeriesLines() 
    {
        return this.seriesLines;
    }
	
	/**
	 * Sets series lines.
	 *   
	 * @param seriesLines the series lines.
	 */
	public void setSeriesLines(SeriesLines seriesLines) 
    {
    	// Passing null removes the series lines from toString's output and from clones.
    	this.seriesLines = seriesLines;
    }
	
	/**
	 * Gets vary colors.
	 * 
	 * @return  the vary colors.
	 */
	public boolean hasVaryColors() 
    {
        return this.varyColors;
    }
	
	/**
	 * Sets vary colors.
	 *   
	 * @param varyColors the vary colors.
	 */
	public void setVaryColors(boolean varyColors) 
    {
    	this.varyColors = varyColors;
    }	
}
