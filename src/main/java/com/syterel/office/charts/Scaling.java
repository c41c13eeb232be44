package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Models c:scaling for an axis: log base, orientation and optional min and max bounds.
 */
public class Scaling 
{
	/**
	 * Zero means no log base; toString() writes only values from 2 to 1000 inclusive.
	 */
	private int logarithmicBase;
	
	private Orientation orientation = Orientation.NONE;
	
	/**
	 * Integer.MIN_VALUE is the "not set" marker for min and max. A value equal to it is never
	 * written, and anything above it always is, including negative values.
	 */
	private double minimum = Integer.MIN_VALUE;
	
	private double maximum = Integer.MIN_VALUE;
	
	public Scaling()
	{
		
	}
	
	Scaling(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElements(reader);
	}

	/**
	 * A missing or empty val attribute leaves the field at its default. A malformed number throws
	 * NumberFormatException out of the constructor.
	 */
	private void parseElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("orientation") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					orientation = ChartsEnumUtil.parseOrientation(valueStr);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("min") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					minimum = Double.parseDouble(valueStr);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("max") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					maximum = Double.parseDouble(valueStr);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("logBase") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueStr = reader.get().getAttributeValue(null, "val");

				if(valueStr != null && valueStr.length() > 0)
				{
					// An out-of-range base is still stored here; toString() decides whether it is
					// written.
					logarithmicBase = Integer.parseInt(valueStr);
				}
			}			

			// The loop ends only on the closing c:scaling tag; child tags are handled on their
			// start events.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("scaling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public Scaling clone()
	{
		Scaling tempScaling = new Scaling();
		tempScaling.maximum = maximum;
		tempScaling.minimum = minimum;
		tempScaling.orientation = orientation;
		tempScaling.logarithmicBase = logarithmicBase;
		
		return tempScaling;
	}
	
	@Override
	public String toString()
	{
		// Elements come out in the order logBase, orientation, max, min. For example, base 10 with
		// max 100 gives logBase then max, and no min.
		String str = "<c:scaling>";

		if(logarithmicBase > 1 && logarithmicBase < 1001)
		{
			// Overwrites rather than appends, so the opening tag is not written twice.
			str = "<c:scaling><c:logBase val=\"" + Integer.toString(logarithmicBase) + "\" />";
		}
		
		if(orientation != Orientation.NONE)
		{
			str += "<c:orientation val=\"" + ChartsEnumUtil.orientationToString(orientation) + "\" />";
		}
		
		// Compares against the "not set" marker, so a caller can clear a bound by setting it back
		// to Integer.MIN_VALUE.
		if(this.maximum > Integer.MIN_VALUE)
		{
			str += "<c:max val=\"" + Double.toString(maximum) + "\" />";
		}
		
		if(this.minimum > Integer.MIN_VALUE)
		{
			str += "<c:min val=\"" + Double.toString(minimum) + "\" />";
		}
		
		str += "</c:scaling>"; 
		
		return str;
	}
	
	/**
	 * Gets the orientation of the value and category axes.
	 * 
	 * @return the orientation
	 */
	public Orientation getOrientation()
	{
		return orientation;
	}
	
	/**
	 * Sets the orientation of the value and category axes.
	 * 
	 * @param orientation the orientation
	 */
	public void setOrientation(Orientation orientation)
	{
		this.orientation = orientation;
	}
	
	/**
	 * Gets the minimum value on a value axis.
	 * 
	 * @return the minimum
	 */
	public double getMinimum()
	{
		return minimum;
	}

	/**
	 * Sets the minimum value on a value axis.
	 * 
	 * @param minimum the minimum
	 */
	public void setMinimum(double minimum)
	{
		this.minimum = minimum;
	}

	/**
	 * Gets the maximum value on a value axis.
	 * 
	 * @return the maximum
	 */
	public double getMaximum()
	{
		return maximum;
	}

	/**
	 * Sets the maximum value on a value axis.
	 * 
	 * @param maximum the maximum
	 */
	public void setMaximum(double maximum)
	{
		this.maximum = maximum;
	}

	/**
	 * Gets the logarithmic base.
	 * 
	 * @return the logarithmic base
	 */
	public int getLogarithmicBase()
	{
		return logarithmicBase;
	}
	
	/**
	 * Sets the logarithmic base.
	 * 
	 * @param logarithmicBase the logarithmic base
	 */
	public void setLogarithmicBase(int logarithmicBase)
	{
		this.logarithmicBase = logarithmicBase;
	}
}
