/*
 * Holds one bar-chart series, read from or written as a c:ser element in the DrawingML chart
 * namespace. The reader constructor walks the stream once. It fills fields from the child elements
 * it recognizes and hands nested elements to their own types' reader constructors. toString writes
 * the fields back as markup in a fixed order, which need not match the order they were read in.
 * clone builds a copy by cloning each nested object and each list entry. Fields never set keep
 * defaults (-1, null, NONE, false), and toString uses these to leave the matching elements out.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class BarChartSerie
{
	private CategoryAxis categoryAxis;
    private DataLabels dataLabels;
    private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
    private ErrorBars errorBars;
    /**
     * -1 means no c:idx was read or set; toString writes c:idx only when the value is 0 or more.
     */
    private int index = -1;
    private boolean invertIfNegative;
    /**
     * -1 means unset, as with index; c:order is written only for values of 0 or more.
     */
    private int order = -1;
    private PictureOptions pictureOptions;
    /**
     * NONE makes toString leave out c:shape.
     */
    private ShapeType shapeType = ShapeType.NONE;
    /**
     * Starts as an instance and has no setter, and the reader only replaces it with a newly
     * constructed one, so it is never null; clone and toString dereference it without a check.
     */
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
    private List<Trendline> trendlines = new ArrayList<Trendline>();
    private SeriesText seriesText;
    private Values values;
    
    /**
     * Creates a series with every field at its default; clone starts from this state and then
     * fills it.
     */
    public BarChartSerie() 
    {
    
    }
    
    /**
     * Package-private; returns with the reader on the first c:ser end element in the chart
     * namespace that the loop meets.
     */
    BarChartSerie(InternalXMLStreamReader reader) throws XMLStreamException
    {	
    	readElements(reader);
    }
    
    /**
     * Each pass examines the current event and then advances with next(). Only start elements in
     * the chart namespace are matched, by local name; any other event or element is passed over. A
     * repeated single-valued child such as cat or tx overwrites the earlier value. dPt and
     * trendline entries are appended instead, so those lists keep document order.
     */
    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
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
				DataPoint dataPoint = new DataPoint(reader);
				dataPoints.add(dataPoint);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				errorBars = new ErrorBars(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				// An absent or empty val attribute leaves index at -1. A non-numeric value makes
				// Integer.parseInt throw NumberFormatException, which leaves the constructor.
				String parsedString = reader.get().getAttributeValue(null, "val");
							
				if (parsedString != null && parsedString.length() > 0) 
				{
					index = Integer.parseInt(parsedString);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invertIfNegative") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String parsedString = reader.get().getAttributeValue(null, "val");
								
				if (parsedString != null && parsedString.length() > 0) 
				{
					invertIfNegative = ChartsEnumUtil.parseBoolean(parsedString);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String parsedString = reader.get().getAttributeValue(null, "val");
								
				if (parsedString != null && parsedString.length() > 0) 
				{
					order = Integer.parseInt(parsedString);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureOptions") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				pictureOptions = new PictureOptions(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				String parsedString = reader.get().getAttributeValue(null, "val");
								
				if (parsedString != null && parsedString.length() > 0) 
				{
					shapeType = ChartsEnumUtil.parseShapeType(parsedString);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				chartShapeProperties = new ChartShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("trendline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				Trendline trendline = new Trendline(reader);
				trendlines.add(trendline);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				seriesText = new SeriesText(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				values = new Values(reader);
			}
			
			// The end test runs on every pass, after any branch above. Breaking before next()
			// leaves the reader on the c:ser end element for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				break;
			}
			
			reader.get().next();			
		}
    }
    
    /**
     * Primitives and the enum are copied by value. The copy gets its own lists, holding clones of
     * each data point and trendline, so changing the copy's lists leaves this series' lists
     * unchanged.
     */
    public BarChartSerie clone()
    {
        BarChartSerie clone = new BarChartSerie();

        if (categoryAxis != null)
        {
            clone.categoryAxis = categoryAxis.clone();
        }

        if (dataLabels != null)
        {
            clone.dataLabels = dataLabels.clone();
        }

        for (int i = 0; i < dataPoints.size(); i++)
        {
            clone.dataPoints.add(dataPoints.get(i).clone());
        }

        if (errorBars != null)
        {
            clone.errorBars = errorBars.clone();
        }

        clone.index = index;
        clone.invertIfNegative = invertIfNegative;
        clone.order = order;

        if (pictureOptions != null)
        {
            clone.pictureOptions = pictureOptions.clone();
        }

        clone.shapeType = shapeType;

        // No null check is needed here, because chartShapeProperties is never null.
        clone.chartShapeProperties = chartShapeProperties.clone();

        for (int i = 0; i < trendlines.size(); i++)
        {
            clone.trendlines.add(trendlines.get(i).clone());
        }

        if (seriesText != null)
        {
            clone.seriesText = seriesText.clone();
        }
        
        if (values != null)
        {
            clone.values = values.clone();
        }
        
        return clone;
    }

    /**
     * Builds the c:ser markup by string concatenation in a fixed child order: idx, order, tx,
     * spPr, invertIfNegative, pictureOptions, dPt entries, dLbls, trendlines, errBars, cat, val,
     * shape. For example, index 2, order 0, invertIfNegative true, shape properties judged empty
     * and nothing else set give <c:ser><c:idx val="2" /><c:order val="0" /><c:invertIfNegative
     * val="1" /></c:ser>.
     */
    public String toString() 
	{
	    String str = "<c:ser>";

        // Replaces the string rather than appending to it, restating the opening tag with c:idx
        // directly after it.
        if (index >= 0)
        {
            str = "<c:ser><c:idx val=\"" + index + "\" />";
        }

        if (order >= 0)
        {
        	str += "<c:order val=\"" + order + "\" />";
        }

        if (seriesText != null)
        {
        	str += seriesText.toString();
        }

        // The shape properties are rendered first and kept only if isEmptyShapeProperties does not
        // judge that text empty.
        String innerXml = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(innerXml))
        {
        	str += innerXml;
        }
        
        // Only true is written; false leaves the element out.
        if (invertIfNegative)
        {
            str += "<c:invertIfNegative val=\"1\" />";
        }

        if (pictureOptions != null)
        {
        	str += pictureOptions.toString();
        }

        for (int i = 0; i < dataPoints.size(); i++)
        {
        	str += dataPoints.get(i).toString();
        }

        if (dataLabels != null)
        {
        	str += dataLabels.toString();
        }

        for (int i = 0; i < trendlines.size(); i++)
        {
        	str += trendlines.get(i).toString();
        }

        if (errorBars != null)
        {
        	str += errorBars.toString();
        }

        if (categoryAxis != null)
        {
        	str += categoryAxis.toString();
        }
        
        if (values != null)
        {
        	str += values.toString();
        }

		// c:shape comes last and is skipped while the type is still NONE.
		if (shapeType != ShapeType.NONE)
		{
			str += "<c:shape val=\"" + ChartsEnumUtil.shapeTypeToString(shapeType) + "\" />";
		}
		
		str += "</c:ser>";
			        
	    return str;
	}
    
	public CategoryAxis getCategoryAxis() 
	{
		return categoryAxis;
	}

	public void setCategoryAxis(CategoryAxis value) 
	{
		this.categoryAxis = value;
	}

	public DataLabels getDataLabels() 
	{
		return dataLabels;
	}

	public void setDataLabels(DataLabels value) 
	{
		this.dataLabels = value;
	}

	/**
	 * Returns the live list; adding to it changes what toString writes and what clone copies.
	 */
	public List<DataPoint> getDataPoints() 
	{
		return dataPoints;
	}

	public ErrorBars getErrorBars() 
	{
		return errorBars;
	}

	public void setErrorBars(ErrorBars value) 
	{
		this.errorBars = value;
	}

	public int getIndex() 
	{
		return index;
	}

	public void setIndex(int value) 
	{
		this.index = value;
	}

	public boolean isInvertIfNegative() 
	{
		return invertIfNegative;
	}

	public void setInvertIfNegative(boolean value) 
	{
		this.invertIfNegative = value;
	}

	public int getOrder() 
	{
		return order;
	}

	public void setOrder(int value) 
	{
		this.order = value;
	}

	public PictureOptions getPictureOptions() 
	{
		return pictureOptions;
	}

	public void setPictureOptions(PictureOptions value) 
	{
		this.pictureOptions = value;
	}

	public ShapeType getShapeType() 
	{
		return shapeType;
	}

	public void setShapeType(ShapeType value) 
	{
		this.shapeType = value;
	}

	/**
	 * There is no setter, so callers change shape properties by mutating the returned instance.
	 */
	public ChartShapeProperties getChartShapeProperties() 
	{
		return chartShapeProperties;
	}
	
	/**
	 * Returns the live list, which callers edit directly.
	 */
	public List<Trendline> getTrendlines() 
	{
		return trendlines;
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
