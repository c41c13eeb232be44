/*
 * Parses a chart trendline element into numeric, boolean and nested fields and writes it back as a
 * c:trendline string. parseXml dispatches on each child start element in the chart namespace until
 * the closing trendline tag. toString then emits only values that are set and inside the ranges it
 * accepts, in a fixed child order. Sentinels mark unset values: -1 for the integers,
 * Integer.MIN_VALUE for the doubles and NONE for the type. clone copies the scalars and clones the
 * label and shape properties.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class Trendline 
{
	/**
	 * Integer.MIN_VALUE marks an unset double. toString writes forward and backward only when they
	 * are above -1, and intercept whenever it is set, so a negative forward or backward set through
	 * a setter is dropped on output.
	 */
	private double backward = Integer.MIN_VALUE;
	/**
	 * Both display flags default to false and are written only when true, so false and absent look
	 * the same on output.
	 */
	private boolean displayEquation;
	private boolean displayRSquaredValue;
	private double forward = Integer.MIN_VALUE;
	private double intercept = Integer.MIN_VALUE;
	private String name;
	/**
	 * Minus one marks unset; toString writes order only when it lies in 2 to 6.
	 */
	private int order = -1;
	/**
	 * Minus one marks unset; toString writes period only when it lies in 2 to 255.
	 */
	private int period = -1;
	private TrendlineLabel label;
	/**
	 * Never null: it is only replaced by a parsed object, so clone and toString use it directly.
	 */
	private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
	/**
	 * NONE suppresses the trendlineType element in toString.
	 */
	private TrendlineType type = TrendlineType.NONE;
	
	public Trendline()
	{
		
	}
	
	Trendline(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parseXml(xmlReader);
	}
	
	/**
	 * The reader must be at or inside the trendline element. Each pass checks the current start
	 * element against the known child names, stops on the closing trendline tag without advancing,
	 * and otherwise moves one event forward.
	 */
	private void parseXml(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		while(true)
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("backward") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					// Double.parseDouble throws NumberFormatException on malformed text; a missing
					// or empty val leaves the Integer.MIN_VALUE sentinel in place. The forward and
					// intercept branches below work the same way.
					backward = Double.parseDouble(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("dispEq") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					displayEquation = ChartsEnumUtil.parseBoolean(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("dispRSqr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					displayRSquaredValue = ChartsEnumUtil.parseBoolean(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("forward") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					forward = Double.parseDouble(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("intercept") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					intercept = Double.parseDouble(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("name") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Unlike the other children, the name comes from the element's text content rather
				// than from a val attribute.
				name = xmlReader.get().getElementText();
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("order") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					// Any parsed integer is stored, but only 2 to 6 survive toString; a parsed 1
					// or 7 is read and later dropped. Period below works alike with 2 to 255.
					order = Integer.parseInt(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("period") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					period = Integer.parseInt(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("spPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartShapeProperties = new ChartShapeProperties(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("trendlineLbl") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				label = new TrendlineLabel(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("trendlineType") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					// ChartsEnumUtil maps the attribute text to a TrendlineType; that value is
					// written back through trendlineTypeToString.
					type = ChartsEnumUtil.parseTrendlineType(stringValue);
				}
			}
			
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("trendline") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Breaking before next() leaves the reader on the closing trendline tag for the
				// caller.
				break;
			}
			
			xmlReader.get().next();
		}
	}
	
	@Override
	public Trendline clone()
	{
		Trendline newTrendline = new Trendline();
	
		newTrendline.backward = backward;
		newTrendline.displayEquation = displayEquation;
		newTrendline.displayRSquaredValue = displayRSquaredValue;
		newTrendline.forward = forward;
		newTrendline.intercept = intercept;
		// Strings are immutable, so sharing the name reference between copies is enough.
		newTrendline.name = name;
		newTrendline.order = order;
		newTrendline.period = period;
		newTrendline.chartShapeProperties = chartShapeProperties.clone();
		
		if(label != null)
		{
			newTrendline.label = label.clone();
		}
		
		newTrendline.type = type;
		
		return newTrendline;
	}
	
	@Override
	public String toString()
	{
		// Children come out as name, spPr, trendlineType, order, period, forward, backward,
		// intercept, dispRSqr, dispEq, trendlineLbl, whatever order they were parsed in.
		String xml = "<c:trendline>";

		if (name != null)
		{
			// The name passes through Util.encodeEscapeCharacters before it is placed in the
			// element. Reassigning equals appending here because xml holds only the opening tag.
			xml = "<c:trendline><c:name>" + Util.encodeEscapeCharacters(name) + "</c:name>";
		}

		String shapePropertiesXml = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(shapePropertiesXml))
        {
			xml += shapePropertiesXml;
        }

		if (type != TrendlineType.NONE)
		{
			xml += "<c:trendlineType val=\"" + ChartsEnumUtil.trendlineTypeToString(type) + "\" />";
		}

		// For example order 3 gives <c:order val="3" />, while the unset -1, or 1, or 7 writes
		// nothing.
		if (order > 1 && order < 7)
		{
			xml += "<c:order val=\"" + order + "\" />";
		}

		// Period 2 is written, while period 1, 256 or the unset -1 is omitted.
		if (period > 1 && period < 256)
		{
			xml += "<c:period val=\"" + period + "\" />";
		}

		// Double.toString does the formatting, so forward 2 becomes val="2.0", and a forward of 0
		// is written because 0 is above -1. Very large or very small values come out in E
		// notation.
		if (forward > -1)
		{
			xml += "<c:forward val=\"" + Double.toString(forward) + "\" />";
		}

		if (backward > -1)
		{
			xml += "<c:backward val=\"" + Double.toString(backward) + "\" />";
		}

		// Only the exact sentinel suppresses intercept, so an intercept of 0 is written as
		// val="0.0" and negative values are kept.
		if (intercept != Integer.MIN_VALUE)
		{
			xml += "<c:intercept val=\"" + Double.toString(intercept) + "\" />";
		}

		if (displayRSquaredValue)
		{
			xml += "<c:dispRSqr val=\"1\" />";
		}

		if (displayEquation)
		{
			xml += "<c:dispEq val=\"1\" />";
		}

		if (label != null)
		{
			xml += label.toString();
		}

		xml += "</c:trendline>";

		return xml;
	}
	
	/**
	 * Getters return the sentinel when a value is unset, so callers compare against
	 * Integer.MIN_VALUE for the doubles and -1 for order and period.
	 */
	public double getBackward()
	{
		return backward;
	}
	
	public void setBackward(double value)
	{
		this.backward = value;
	}

	public boolean isDisplayEquation()
	{
		return displayEquation;
	}
	
	public void setDisplayEquation(boolean value)
	{
		this.displayEquation = value;
	}

	public boolean isDisplayRSquaredValue()
	{
		return displayRSquaredValue;
	}
	
	public void setDisplayRSquaredValue(boolean value)
	{
		this.displayRSquaredValue = value;
	}
	
	public double getForward()
	{
		return forward; 
	}
	
	public void setForward(double value)
	{
		this.forward = value;
	}
	
	public double getIntercept()
	{
		return intercept;
	}
	
	public void setIntercept(double value)
	{
		this.intercept = value;
	}
 
	public String getName()
	{
		return name;
	}
	
	public void setName(String value)
	{
		this.name = value;
	}
	
	public int getOrder()
	{
		return order;
	}
	
	/**
	 * Any int is stored as given; toString decides later whether it is in range to be written.
	 */
	public void setOrder(int value)
	{
		this.order = value;
	}

	public int getPeriod()
	{
		return period;
	}
	
	/**
	 * Stored without checks; values outside 2 to 255 are kept and returned by getPeriod but not
	 * written.
	 */
	public void setPeriod(int value)
	{
		this.period = value;
	}

	public ChartShapeProperties getChartShapeProperties()
	{
		return chartShapeProperties;
	}

	public TrendlineLabel getLabel()
	{
		return label;
	}
	
	public void setLabel(TrendlineLabel value)
	{
		this.label = value;
	}
	
	public TrendlineType getType()
	{
		return type;
	}
	
	/**
	 * Setting NONE removes the trendlineType element from the output.
	 */
	public void setType(TrendlineType value)
	{
		this.type = value;
	}
}
