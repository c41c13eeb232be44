package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Series of a bubble chart, read from and written back to the chart XML element "c:ser". Lists
 * start empty and shape properties start as an empty object, so those fields are never null.
 */
public class BubbleChartSerie {

	private boolean bubble3D;
	private BubbleSize size;
	private DataLabels dataLabels;
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
	private ErrorBars errorBars;
	/**
	 * -1 means unset; toString writes "c:idx" only when the value is 0 or more, so an index of -1
	 * or any negative value is left out of the output.
	 */
	private int index = -1;
	private boolean invertIfNegative;
	/**
	 * -1 means unset; as with index, "c:order" is written only for values of 0 or more.
	 */
	private int order = -1;
	/**
	 * Never null, unlike the other child objects: clone and toString call it without a null check.
	 */
	private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
	private List<Trendline> trendlines = new ArrayList<Trendline>();
	private SeriesText seriesText;
	private XValues xValues;
	private YValues yValues;

	public BubbleChartSerie() {

	}

	BubbleChartSerie(InternalXMLStreamReader reader) throws XMLStreamException {
		read(reader);
	}

	/**
	 * Walks the stream from the current event until the end tag of "ser" in the chart namespace.
	 * Child readers are built on the same reader and move it forward, so the loop goes on from
	 * wherever they stop. Elements that are not recognised are skipped one event at a time.
	 */
	private void read(InternalXMLStreamReader reader) throws XMLStreamException {
		boolean loop = true;

		while (loop) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubble3D") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String value = reader.get().getAttributeValue(null, "val");

				// An absent or empty "val" leaves the current value as it is, false by default.
				if (value != null && value.length() > 0) {
					bubble3D = ChartsEnumUtil.parseBoolean(value);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubbleSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				size = new BubbleSize(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				dataLabels = new DataLabels(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				DataPoint dataPoint = new DataPoint(reader);
				// Repeated "dPt" elements add to the list in document order; the single-valued
				// children keep only the last one read.
				dataPoints.add(dataPoint);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				errorBars = new ErrorBars(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String value = reader.get().getAttributeValue(null, "val");

				// An absent or empty "val" keeps -1. A value that is not a number throws
				// NumberFormatException and stops the read.
				if (value != null && value.length() > 0) {
					index = Integer.parseInt(value);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invertIfNegative") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0) {
					invertIfNegative = ChartsEnumUtil.parseBoolean(value);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0) {
					order = Integer.parseInt(value);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				chartShapeProperties = new ChartShapeProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("trendline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				Trendline trendline = new Trendline(reader);
				trendlines.add(trendline);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				seriesText = new SeriesText(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xVal") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				xValues = new XValues(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("yVal") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				yValues = new YValues(reader);
			}

			// This is checked after the start-element branches, so the reader only advances when
			// the current event is not the closing "ser". There is no end-of-document check, so a
			// stream without that end tag keeps looping.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				loop = false;
				break;
			} else {
				reader.get().next();
			}
		}
	}

	/**
	 * Deep copy: every child object and every list entry is cloned, so changing the copy never
	 * touches this series.
	 */
	@Override
	public BubbleChartSerie clone() {
		BubbleChartSerie bubbleChartSerie = new BubbleChartSerie();
		bubbleChartSerie.bubble3D = bubble3D;

		if (size != null) {
			bubbleChartSerie.size = size.clone();
		}

		if (dataLabels != null) {
			bubbleChartSerie.dataLabels = dataLabels.clone();
		}

		for (DataPoint dataPoint : dataPoints) {
			bubbleChartSerie.dataPoints.add(dataPoint.clone());
		}

		if (errorBars != null) {
			bubbleChartSerie.errorBars = errorBars.clone();
		}

		bubbleChartSerie.index = index;
		bubbleChartSerie.invertIfNegative = invertIfNegative;
		bubbleChartSerie.order = order;

		bubbleChartSerie.chartShapeProperties = chartShapeProperties.clone();

		for (Trendline trendline : trendlines) {
			bubbleChartSerie.trendlines.add(trendline.clone());
		}

		if (seriesText != null) {
			bubbleChartSerie.seriesText = seriesText.clone();
		}

		if (xValues != null) {
			bubbleChartSerie.xValues = xValues.clone();
		}

		if (yValues != null) {
			bubbleChartSerie.yValues = yValues.clone();
		}

		return bubbleChartSerie;
	}

	@Override
	public String toString() {
		// Writes the children in a fixed order: idx, order, tx, spPr, invertIfNegative, dPt,
		// dLbls, trendline, errBars, xVal, yVal, bubbleSize, bubble3D. The order is kept the same
		// as in the chart XML so the output stays in that layout. Keep it when adding elements.
		String content = "<c:ser>";

		if (index >= 0) {
			// This replaces the opening tag and adds idx to it, giving the same result as
			// appending.
			content = "<c:ser><c:idx val=\"" + index + "\" />";
		}

		if (order >= 0) {
			content += "<c:order val=\"" + order + "\" />";
		}

		if (seriesText != null) {
			content += seriesText.toString();
		}

		String chartShapePropertiesString = this.chartShapeProperties.toString();

		// Empty shape properties are left out, so the default object written at construction adds
		// no "spPr" element.
		if (!ChartShapeProperties.isEmptyShapeProperties(chartShapePropertiesString)) {
			content += chartShapePropertiesString;
		}

		// The two flags are written only when true; false is left out instead of being written as
		// val="0".
		if (invertIfNegative) {
			content += "<c:invertIfNegative val=\"1\" />";
		}

		for (int i = 0; i < dataPoints.size(); i++) {
			content += dataPoints.get(i).toString();
		}

		if (dataLabels != null) {
			content += dataLabels.toString();
		}

		for (int i = 0; i < trendlines.size(); i++) {
			content += trendlines.get(i).toString();
		}

		if (errorBars != null) {
			content += errorBars.toString();
		}

		if (xValues != null) {
			content += xValues.toString();
		}

		if (yValues != null) {
			content += yValues.toString();
		}

		if (size != null) {
			content += size.toString();
		}

		if (bubble3D) {
			content += "<c:bubble3D val=\"1\" />";
		}

		content += "</c:ser>";
		return content;
	}

	/**
	 * Gets boolean value that indicates whether the data markers that are part of the parent data series have a 3-D effect applied to them.
	 */
	public boolean isBubble3D() {
		return bubble3D;
	}

	/**
	 * Sets boolean value that indicates whether the data markers that are part of the parent data series have a 3-D effect applied to them.
	 */
	public void setBubble3D(boolean value) {
		this.bubble3D = value;
	}

	/**
	 * Gets a size of data marker in the data series.
	 */
	public BubbleSize getSize() {
		return size;
	}

	/**
	 * Sets a size of data marker in the data series.
	 */
	public void setSize(BubbleSize bubbleSize) {
		this.size = bubbleSize;
	}

	/**
	 * Gets a set of Data Labels for the entire data series or individual data point.
	 */
	public DataLabels getDataLabels() {
		return dataLabels;
	}

	/**
	 * Sets a set of Data Labels for the entire data series or individual data point.
	 */
	public void setDataLabels(DataLabels dataLabels) {
		this.dataLabels = dataLabels;
	}

	/**
	 * Gets visual properties for a data point within a data series. 
	 */
	public List<DataPoint> getDataPoints() {
		// Returns the live list: adding to or removing from it changes what toString writes and
		// what clone copies.
		return dataPoints;
	}

	/**
	 * Gets a ErrorBars component being used to store information about Error Bars to use on data series.
	 */
	public ErrorBars getErrorBars() {
		return errorBars;
	}

	/**
	 * Sets a ErrorBars component being used to store information about Error Bars to use on data series.
	 */
	public void setErrorBars(ErrorBars errorBars) {
		this.errorBars = errorBars;
	}

	/**
	 * Gets series index value within the text presentation of a data series
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets series index value within the text presentation of a data series
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Gets value that determines if this serie should use the invert colors fill settings if a data point is negative.
	 */
	public boolean isInvertIfNegative() {
		return invertIfNegative;
	}

	/**
	 * Sets value that determines if this serie should use the invert colors fill settings if a data point is negative.
	 */
	public void setInvertIfNegative(boolean invertIfNegative) {
		this.invertIfNegative = invertIfNegative;
	}

	/**
	 * Gets a plot order for the given data series in this group. 0 indicates the first series.
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * Sets a plot order for the given data series in this group. 0 indicates the first series.
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Gets formatting information about the visual properties for the serie.
	 */
	public ChartShapeProperties getChartShapeProperties() {
		return chartShapeProperties;
	}

	/**
	 * Gets trendlines associated with this series
	 */
	public List<Trendline> getTrendlines() {
		// Returns the live list, the same as getDataPoints.
		return this.trendlines;
	}

	/**
	 * Gets a name of the series.
	 */
	public SeriesText getSeriesText() {
		return seriesText;
	}

	/**
	 * Sets a name of the series.
	 */
	public void setSeriesText(SeriesText name) {
		this.seriesText = name;
	}

	/**
	 * Gets a set of x values for the specified data series/point.
	 */
	public XValues getXValues() {
		return xValues;
	}

	/**
	 * Sets a set of x values for the specified data series/point.
	 */
	public void setXValues(XValues categories) {
		this.xValues = categories;
	}

	/**
	 * Gets a set of values for the specified data series/point.
	 */
	public YValues getYValues() {
		return yValues;
	}

	/**
	 * Sets a set of values for the specified data series/point.
	 */
	public void setYValues(YValues values) {
		this.yValues = values;
	}

}
