/*
 * Models a 3-D bar chart group: axis IDs, bar direction, grouping, gap sizes, bar shape, colour
 * variation, data labels and a list of bar series. The reader constructor walks the c:bar3DChart
 * subtree. It hands each known start element either to a value parser or to a nested reader that
 * builds the child object, and it stops on the matching end element. toString writes the fields
 * back as chart XML in a fixed child order and skips values still at their unset markers. clone
 * builds a copy with cloned labels and series.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Bar3DChart extends Chart
{
	/**
	 * A value of -1 marks an axis ID slot as unset. IDs are stored as long and parsed with
	 * Long.parseLong, so values above the int range are read as well.
	 */
	private long firstAxisID = -1;
	private long secondAxisID = -1;
	private long thirdAxisID = -1;    
	/**
	 * NONE marks no direction, and toString then writes no barDir element.
	 */
	private BarDirection direction = BarDirection.NONE;
	private DataLabels dataLabels;
	/**
	 * gapDepth and gapWidth use -1 for unset, and toString writes each one only when it is 0 or
	 * more.
	 */
	private int gapDepth = -1;
	private int gapWidth = -1;
	private BarGrouping grouping = BarGrouping.NONE;
	/**
	 * Series are kept in document order, and toString writes them in that same order.
	 */
	private List<BarChartSerie> series = new ArrayList<>(); 
    private ShapeType shapeType = ShapeType.NONE;		
	/**
	 * Defaults to false, and toString always writes varyColors. A chart read without that element
	 * is therefore written with val 0.
	 */
	private boolean varyColors;
	
	/**
	 * Default constructor.
	 */
	public Bar3DChart()
	{
		
	}
	
	/**
	 * The reader should be on or before the c:bar3DChart start element and is left on its end
	 * element. A non-numeric numeric val throws NumberFormatException from the parse call.
	 */
	Bar3DChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readBar3DChart(reader);
	}
	
	private void readBar3DChart(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// Matching goes by local name and chart namespace only, not by depth. Any such start
		// element is handled unless a nested reader has already moved past it.
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					// Slots fill in order: first, second, third. A fourth axId is dropped. A slot
					// counts as free only while it holds -1, so an input ID of -1 leaves the slot
					// free and the next axId lands in the same slot.
					if(firstAxisID == -1)
					{
						firstAxisID = Long.parseLong(attributeValue);
					}
					else if(secondAxisID == -1)
					{
						secondAxisID = Long.parseLong(attributeValue);
					}
					else if(thirdAxisID == -1)
					{
						thirdAxisID = Long.parseLong(attributeValue);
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
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gapDepth") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					gapDepth = Integer.parseInt(attributeValue);
				}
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
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Each c:ser builds its own BarChartSerie from the shared reader and is appended,
				// which keeps the series in document order.
				BarChartSerie serie = new BarChartSerie(reader);
				this.series.add(serie);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					shapeType = ChartsEnumUtil.parseShapeType(attributeValue);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");
				if(attributeValue != null && attributeValue.length() > 0)
				{
					this.varyColors = ChartsEnumUtil.parseBoolean(attributeValue);
				}
			}
			
			// Breaking before next() leaves the reader on the end element, so the caller resumes
			// from there.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bar3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{			
				break;
			}
			
			reader.get().next();
		}
	}

	@Override
	public Bar3DChart clone()
	{
		// Scalars and enum values are copied directly. Data labels, when present, and each series
		// are cloned, and the copy gets its own new list.
		Bar3DChart chart = new Bar3DChart();
		
		chart.firstAxisID = this.firstAxisID;
		chart.secondAxisID = this.secondAxisID;
		chart.thirdAxisID = this.thirdAxisID;
		chart.direction = this.direction;
		
		if(dataLabels != null)
		{
			chart.dataLabels = dataLabels.clone();    
		}
        
		chart.gapDepth = this.gapDepth;
		chart.gapWidth = this.gapWidth;
		chart.grouping = this.grouping;
		
		for(BarChartSerie item : this.series)
		{
			chart.series.add(item.clone());
		}
		
		chart.shapeType = this.shapeType; 
		chart.varyColors = this.varyColors;
		
		return chart;
	}
	
	@Override 
	public String toString()
	{
		// Children are written in a fixed order whatever order they were read in: barDir,
		// grouping, varyColors, series, dLbls, gapWidth, gapDepth, shape, then the axis IDs.
		String value = "<c:bar3DChart>";
		
		if(direction != BarDirection.NONE)
		{
			// This replaces the string rather than appending to it. That gives the same result,
			// because value still holds only the opening tag.
			value = "<c:bar3DChart><c:barDir val=\"" + ChartsEnumUtil.barDirectionToString(direction) + "\" />";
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
		
		if(gapDepth >= 0)
		{
			value += "<c:gapDepth val=\"" + gapDepth + "\" />";
		}
		
		if(shapeType != ShapeType.NONE)
		{
			value += "<c:shape val=\"" + ChartsEnumUtil.shapeTypeToString(shapeType) + "\" />";
		}
		
		// Each axis ID is written only when it is above -1, so 0 is written. With IDs 10, -1 and
		// 30, two axId elements are written, 10 and then 30.
		if(firstAxisID > -1)
		{
			value += "<c:axId val=\"" + firstAxisID + "\" />";
		}
		
		if(secondAxisID > -1)
		{
			value += "<c:axId val=\"" + secondAxisID + "\" />";
		}
		
		if(thirdAxisID > -1)
		{
			value += "<c:axId val=\"" + thirdAxisID + "\" />";
		}
		
		value += "</c:bar3DChart>";
		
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
	 * Gets third axis ID.
	 * 
	 * @return  the third axis ID.
	 */
	public long getThirdAxisID() 
    {
        return this.thirdAxisID;
    }
	
	/**
	 * Sets third axis ID.
	 *   
	 * @param thirdAxisID the third axis ID.
	 */
	public void setThirdAxisID(long thirdAxisID) 
    {
    	this.thirdAxisID = thirdAxisID;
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
	 * Gets gap depth.
	 * 
	 * @return  the gap depth.
	 */
	public int getGapDepth() 
    {
        return this.gapDepth;
    }
	
	/**
	 * Sets gap depth.
	 *   
	 * @param gapDepth the gap depth.
	 */
	public void setGapDepth(int gapDepth) 
    {
    	this.gapDepth = gapDepth;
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
	 * Gets series.
	 * 
	 * @return  the series.
	 */
	public List<BarChartSerie> getSeries() 
    {
        // Returns the live list rather than a copy. Adding or removing series here changes what
        // toString and clone see.
        return this.series;
    }
	
	/**
	 * Gets shape type.
	 * 
	 * @return  the shape type.
	 */
	public ShapeType getShapeType() 
    {
        return this.shapeType;
    }
	
	/**
	 * Sets shape type.
	 *   
	 * @param shapeType the shape type.
	 */
	public void setShapeType(ShapeType shapeType) 
    {
    	this.shapeType = shapeType;
    }
	
	/**
	 * Gets vary colors.
	 * 
	 * @return  the vary colors.
	 */
	public boolean hasVaryColors() 
    {
        // Reports the flag, which toString writes as 1 or 0.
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
