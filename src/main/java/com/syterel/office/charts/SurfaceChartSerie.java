/*
 * Reads one chart series element from a pull-style XML reader and writes it back out as a c:ser
 * string. The package-private constructor runs parseXml, which walks reader events until the
 * closing ser tag, hands nested cat, tx, spPr and val elements to their own classes, and reads idx
 * and order inline. clone copies the two integers and clones each nested object that is present.
 * toString emits the children in a fixed sequence and leaves out anything unset, while the public
 * setters let callers build or change a series without any XML.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class SurfaceChartSerie
{
	private CategoryAxis categoryAxis;
	private SeriesText seriesText;
	private Values values;

	/**
	 * Minus one marks unset for both fields; toString writes idx and order only when the value is
	 * zero or more.
	 */
	private int index = -1;
	private int order = -1;

	/**
	 * Starts as an empty object and is only ever replaced by a freshly parsed one, so clone and
	 * toString use it without a null check.
	 */
	private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();

	public SurfaceChartSerie()
	{
	}

	SurfaceChartSerie(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parseXml(xmlReader);
	}

	/**
	 * The reader must already be at or inside the series element. Each pass looks at the current
	 * event, dispatches on start-element names in the chart namespace, stops on the closing ser
	 * tag, and otherwise advances one event. Nested constructors take over the reader for their
	 * own subtree, so the loop resumes from wherever they leave it.
	 */
	private void parseXml(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		while (true)
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("cat") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				categoryAxis = new CategoryAxis(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("idx") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Integer.parseInt throws NumberFormatException on non-numeric text; a missing or
				// empty val attribute keeps the previous value, -1 on a fresh object.
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					index = Integer.parseInt(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("order") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Same handling as idx: only a non-empty val is parsed, and parse errors propagate
				// to the caller.
				String stringValue = xmlReader.get().getAttributeValue(null, "val");

				if (stringValue != null && stringValue.length() > 0)
				{
					order = Integer.parseInt(stringValue);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("spPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartShapeProperties = new ChartShapeProperties(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tx") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				seriesText = new SeriesText(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("val") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// This matches the c:val child element holding the series data, not the val
				// attributes read above.
				values = new Values(xmlReader);
			}

			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("ser") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Breaking before next() leaves the reader on the closing ser tag for whoever
				// called the constructor.
				break;
			}

			xmlReader.get().next();
		}
	}

	@Override
	public SurfaceChartSerie clone()
	{
		SurfaceChartSerie newSurfaceChartSerie = new SurfaceChartSerie();

		if (categoryAxis != null)
		{
			newSurfaceChartSerie.categoryAxis = categoryAxis.clone();
		}

		newSurfaceChartSerie.index = index;
		newSurfaceChartSerie.order = order;
		newSurfaceChartSerie.chartShapeProperties = chartShapeProperties.clone();

		if (seriesText != null)
		{
			newSurfaceChartSerie.seriesText = seriesText.clone();
		}

		if (values != null)
		{
			newSurfaceChartSerie.values = values.clone();
		}

		return newSurfaceChartSerie;
	}

	@Override
	public String toString()
	{
		// Children come out as idx, order, tx, spPr, cat, val regardless of the order they were
		// read in. For index 0 and order 1 the output starts <c:ser><c:idx val="0" /><c:order
		// val="1" />.
		String xml = "<c:ser>";

		if (index >= 0)
		{
			// Reassigning is the same as appending here because xml still holds only the opening
			// tag.
			xml = "<c:ser><c:idx val=\"" + index + "\" />";
		}

		if (order >= 0)
		{
			xml += "<c:order val=\"" + order + "\" />";
		}

		if (seriesText != null)
		{
			xml += seriesText.toString();
		}

		String shapePropertiesXml = chartShapeProperties.toString();

		// Shape properties whose rendered XML counts as empty are left out entirely rather than
		// written as an empty element.
		if (!ChartShapeProperties.isEmptyShapeProperties(shapePropertiesXml))
		{
			xml += shapePropertiesXml;
		}

		if (categoryAxis != null)
		{
			xml += categoryAxis.toString();
		}

		if (values != null)
		{
			xml += values.toString();
		}

		xml += "</c:ser>";

		return xml;
	}

	public CategoryAxis getCategoryAxis()
	{
		return categoryAxis;
	}

	public void setCategoryAxis(CategoryAxis axis)
	{
		this.categoryAxis = axis;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int value)
	{
		this.index = value;
	}

	public int getOrder()
	{
		return order;
	}

	public void setOrder(int value)
	{
		this.order = value;
	}

	public ChartShapeProperties getChartShapeProperties()
	{
		return chartShapeProperties;
	}

	public SeriesText getSeriesText()
	{
		return seriesText;
	}

	public void setSeriesText(SeriesText text)
	{
		this.seriesText = text;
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
