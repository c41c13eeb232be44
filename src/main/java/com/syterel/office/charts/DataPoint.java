/*
 * Holds the settings of one chart-namespace dPt element: index, explosion, bubble and invert
 * flags, an optional marker and picture options, and shape properties. The reader constructor
 * walks events to the closing dPt tag, delegating marker, pictureOptions and spPr to their own
 * constructors. clone copies field by field, and toString writes the fields back as a c:dPt
 * fragment. Index and explosion use -1 as "unset", and toString omits any negative value of
 * either.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class DataPoint 
{
	private boolean bubble3D;
	/**
	 * -1 means no explosion element; toString writes the value only when it is zero or greater, so
	 * 0 is written.
	 */
	private int explosion = -1;
	/**
	 * -1 means no idx element; any negative value is treated the same way on output.
	 */
	private int index = -1;
	private boolean invertIfNegative;
	private Marker marker;
	private PictureOptions pictureOptions;
	/**
	 * Never null here: it is initialised at declaration and only replaced by new instances, which
	 * clone and toString rely on.
	 */
	private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();

    public DataPoint()
    {

	}
    
    DataPoint(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	readElements(reader);
    }

    /**
     * Each pass tests the current event against the child names in the chart namespace. Then it
     * breaks on the dPt end tag, leaving the reader there, or else advances one event.
     * Unrecognised elements are passed over, and a repeated element overwrites the earlier value.
     */
    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
    {	
		while(true)
		{					
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubble3D") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				// A missing or empty val leaves the field at its default, false here and -1 for
				// explosion and index.
				if(value != null && value.length() > 0)
				{
					bubble3D = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("explosion") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException for non-integer text such as
					// "12.5", and that exception propagates to the caller.
					explosion = Integer.parseInt(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					index = Integer.parseInt(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invertIfNegative") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					invertIfNegative = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("marker") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				marker = new Marker(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureOptions") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				pictureOptions = new PictureOptions(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartShapeProperties = new ChartShapeProperties(reader);
			}			
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
    }
    
    @Override
    public DataPoint clone()
    {
    	// The int and boolean fields are copied directly. Marker and picture options are cloned
    	// only when present, so null stays null.
    	DataPoint copy = new DataPoint();
    	
    	copy.bubble3D = this.bubble3D;
    	copy.explosion = this.explosion;
    	copy.index = this.index;
    	copy.invertIfNegative = this.invertIfNegative;
    	
    	if(this.marker != null)
    	{
    		copy.marker = this.marker.clone();
    	}
    	
    	if(this.pictureOptions != null)
    	{
    		copy.pictureOptions = this.pictureOptions.clone();
    	}
    	
    	copy.chartShapeProperties = this.chartShapeProperties.clone();
    	
    	return copy;
    }
    
    @Override
    public String toString()
    {
    	// Output order is fixed: idx, invertIfNegative, marker, bubble3D, explosion, spPr, pictureOptions.
    	String content = "<c:dPt>";
    	
    	// Reassigning here puts idx directly after the opening tag. For example, index 3 and
    	// explosion 10, with nothing else set and empty shape properties, give <c:dPt><c:idx
    	// val="3" /><c:explosion val="10" /></c:dPt>.
    	if(index >= 0)
    	{
    		content = "<c:dPt><c:idx val=\"" + index + "\" />";
    	}
    	
    	// These boolean flags are written only when true; false leaves no element.
    	if(invertIfNegative)
    	{
    		content += "<c:invertIfNegative val=\"1\" />";
    	}

    	if(marker != null)
    	{
    		content += marker.toString();
    	}
    	
    	if(bubble3D)
    	{
    		content += "<c:bubble3D val=\"1\" />";
    	}
    	
    	// An explosion of 0 is written; -1 or any other negative value is skipped.
    	if(explosion >= 0)
    	{
    		content += "<c:explosion val=\"" + explosion + "\" />";
    	}
    	
    	// spPr is written only when isEmptyShapeProperties does not judge its serialized form
    	// empty.
    	String shapeProperties = chartShapeProperties.toString();
    	if(!ChartShapeProperties.isEmptyShapeProperties(shapeProperties)) 
	    { 
	    	content += shapeProperties; 
	    }
    	
    	if(pictureOptions != null)
    	{
    		content += pictureOptions.toString();
    	}

    	content += "</c:dPt>";
    	
    	return content;
    }
	
	public boolean isBubble3D()
	{
		return this.bubble3D; 
	}
	/**
	* @param bubble3D  true if the bubble appears to be three dimensional. Otherwise, false.
	*/
	public void setBubble3D(boolean bubble3D)
	{
		this.bubble3D = bubble3D;
	}
	
	public int getExplosion()
	{
		return explosion; 
	}
	/**
	* @param explosion -1 if there is no distance specified from the center of a pie chart. Otherwise, indicates the distance from the center of the pie chart.
	*/
	public void setExplosion(int explosion)
	{
		// No range check is made here; a negative value takes effect only by being omitted from
		// toString.
		this.explosion = explosion;
	}
	
	public int getIndex()
	{
		return index; 
	}
	/**
	* @param index -1 if no index is written. Otherwise, the index of this data point.
	*/
	public void setIndex(int index)
	{
		// Any int is accepted; a negative index simply drops the idx element from the output.
		this.index = index;
	}
	
	public boolean isInvertIfNegative()
	{
		return this.invertIfNegative; 
	}
	/**
	* @param invertIfNegative  true if invert the fill specified for this data point if the value if negative. Otherwise, false.
	*/
	public void setInvertIfNegative(boolean invertIfNegative)
	{
		this.invertIfNegative = invertIfNegative;
	}
	
	public Marker getMarker()
	{
		return this.marker; 
	}
	
	public void setMarker(Marker marker)
	{
		this.marker = marker;
	}
	
	public PictureOptions getPictureOptions()
	{
		return this.pictureOptions; 
	}
	
	public void setPictureOptions(PictureOptions pictureOptions)
	{
		this.pictureOptions = pictureOptions;
	}
		
	public ChartShapeProperties getChartShapeProperties()
	{
		return this.chartShapeProperties; 
	}
}
