/*
 * Models one c:dLbl chart data label: which parts of text it shows, where it sits, its index, its
 * number format and its shape and text styling. The package-private constructor reads
 * chart-namespace child elements from a shared reader until the dLbl end tag, and passes nested
 * blocks such as layout, numFmt, spPr, tx and txPr to their own parsing constructors. toString
 * writes the label back as XML in a fixed element order: the six show flags are always written,
 * and parts that are unset, negative, NONE or judged empty are left out. clone deep-copies the
 * nested objects so a copy can be edited without touching the original.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class DataLabel 
{
	/**
	 * delete and the six show flags start false and change only when their element has a non-empty
	 * val; if the same element appears twice, the later one wins.
	 */
	private boolean delete;
	private DataLabelPosition position = DataLabelPosition.NONE;
	/**
	 * -1 means no index: toString writes c:idx only when index is zero or greater, so index 0 is
	 * written.
	 */
	private int index = -1;
	/**
	 * layout, numberFormat, separator and chartText stay null when their element is absent, and
	 * toString then writes nothing for them.
	 */
	private Layout layout;
	private NumberFormat numberFormat;
	private String separator;
	private boolean showBubbleSize;
	private boolean showCategoryName;
	private boolean showLegendKey;
	private boolean showPercent;
	private boolean showSeriesName;
	private boolean showValue;
	/**
	 * chartShapeProperties and textProperties are never null: both start as default instances,
	 * parsing only replaces them with newly built ones, and no setter exists, so clone and
	 * toString use them without null checks.
	 */
	private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
	private ChartText chartText;
	private TextProperties textProperties = new TextProperties();

	/**
	 * Builds an unparsed label with every default in place; clone starts from this and then
	 * overwrites each field.
	 */
	public DataLabel()
	{

	}

	/**
	 * Reads from the reader's current event onward and returns with the reader on the matching
	 * chart-namespace dLbl end tag, leaving the caller to advance past it.
	 */
	DataLabel(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseXml(reader);
	}

	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// Children and the closing dLbl are matched in the chart namespace. A child in any
			// other namespace is skipped and keeps its default.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueText = reader.get().getAttributeValue(null, "val");

				if (valueText != null && valueText.length() > 0)delete = ChartsEnumUtil.parseBoolean(valueText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLblPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueText = reader.get().getAttributeValue(null, "val");

				if (valueText != null && valueText.length() > 0)position = ChartsEnumUtil.parseDataLabelPosition(valueText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueText = reader.get().getAttributeValue(null, "val");

				// Integer.parseInt throws NumberFormatException for a non-numeric val, and the
				// exception leaves the constructor; for val="3", index becomes 3.
				if (valueText != null && valueText.length() > 0)index = Integer.parseInt(valueText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layout") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Nested parsers take the same reader and move it themselves before control
				// returns here.
				layout = new Layout(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberFormat = new NumberFormat(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("separator") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// getElementText collects the separator's text content; toString escapes it again
				// on output through Util.encodeEscapeCharacters.
				separator = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showBubbleSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueText = reader.get().getAttributeValue(null, "val");

				if (valueText != null && valueText.length() > 0)showBubbleSize = ChartsEnumUtil.parseBoolean(valueText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showCatName") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueText = reader.get().getAttributeValue(null, "val");

				if (valueText != null && valueText.length() > 0)showCategoryName = ChartsEnumUtil.parseBoolean(valueText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showLegendKey") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueText = reader.get().getAttributeValue(null, "val");

				if (valueText != null && valueText.length() > 0)showLegendKey = ChartsEnumUtil.parseBoolean(valueText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showPercent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueText = reader.get().getAttributeValue(null, "val");

				if (valueText != null && valueText.length() > 0)showPercent = ChartsEnumUtil.parseBoolean(valueText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showSerName") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueText = reader.get().getAttributeValue(null, "val");

				if (valueText != null && valueText.length() > 0)showSeriesName = ChartsEnumUtil.parseBoolean(valueText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showVal") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valueText = reader.get().getAttributeValue(null, "val");

				if (valueText != null && valueText.length() > 0)showValue = ChartsEnumUtil.parseBoolean(valueText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartShapeProperties = new ChartShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartText = new ChartText(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				textProperties = new TextProperties(reader);
			}

			// This end check runs after the dispatch on every pass, so it sees whatever event a
			// nested parser or getElementText left current; any event that is not the dLbl end tag
			// is passed with next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			else
			{
				reader.get().next();
			}
		}
	}

	/**
	 * Nested objects are copied through their own clone methods, and null ones stay null;
	 * primitive fields, position and separator are assigned directly. For example, a label with no
	 * layout gives a copy whose layout is also null.
	 */
	public DataLabel clone()
	{
		DataLabel copy = new DataLabel();

		copy.delete = delete;
		copy.position = position;
		copy.index = index;
		
		if (layout != null)
		{
			copy.layout = layout.clone();
		}
		
		if (numberFormat != null)
		{
			copy.numberFormat = numberFormat.clone();
		}
		
		copy.separator = separator;
		copy.showBubbleSize = showBubbleSize;
		copy.showCategoryName = showCategoryName;
		copy.showLegendKey = showLegendKey;
		copy.showPercent = showPercent;
		copy.showSeriesName = showSeriesName;
		copy.showValue = showValue;
		copy.chartShapeProperties = chartShapeProperties.clone();
		
		if (chartText != null)
		{
			copy.chartText = chartText.clone();
		}
		
		copy.textProperties = textProperties.clone();

		return copy;
	}

	@Override
	public String toString() 
	{		
		// With index at its default of -1, the output opens with a bare <c:dLbl>; with index 2 it
		// opens <c:dLbl><c:idx val="2" />, so idx always comes before the other children.
		String result = "<c:dLbl>";
		
		if (index >= 0)result = "<c:dLbl><c:idx val=\"" + index + "\" />";
		
		// delete is written only when true, so a false value produces no c:delete element, unlike
		// the show flags below.
		if (delete)result += "<c:delete val=\"1\" />";
		// The overload of ChartsEnumUtil.parseDataLabelPosition that takes a DataLabelPosition
		// supplies the attribute text.
		if (position != DataLabelPosition.NONE)result += "<c:dLblPos val=\"" + ChartsEnumUtil.parseDataLabelPosition(position) + "\" />";
		if (layout != null)result += layout.toString();
		if (numberFormat != null)result += numberFormat.toString();
		if (separator != null)result += "<c:separator>" + Util.encodeEscapeCharacters(separator) + "</c:separator>";
		
		// Each of the six show flags is always written with val 1 or 0, so a label with only
		// showValue set still outputs showBubbleSize, showCatName, showLegendKey, showPercent and
		// showSerName at 0 and showVal at 1.
		if (showBubbleSize)
		{
			result += "<c:showBubbleSize val=\"1\" />";
		}
		else
		{
			result += "<c:showBubbleSize val=\"0\" />";
		}
		
		if (showCategoryName)
		{
			result += "<c:showCatName val=\"1\" />";
		}
		else
		{
			result += "<c:showCatName val=\"0\" />";
		}
		
		if (showLegendKey)
		{
			result += "<c:showLegendKey val=\"1\" />";
		}
		else
		{
			result += "<c:showLegendKey val=\"0\" />";
		}
		
		if (showPercent)
		{
			result += "<c:showPercent val=\"1\" />";
		}
		else
		{
			result += "<c:showPercent val=\"0\" />";
		}
		
		if (showSeriesName)
		{
			result += "<c:showSerName val=\"1\" />";
		}
		else
		{
			result += "<c:showSerName val=\"0\" />";
		}
		
		if (showValue)
		{
			result += "<c:showVal val=\"1\" />";
		}
		else
		{
			result += "<c:showVal val=\"0\" />";
		}
		
		// Shape properties are serialized first and the text is tested with
		// isEmptyShapeProperties, so spPr is written only when that check reports content.
		String shapePropertiesText = chartShapeProperties.toString();
		
		if (!ChartShapeProperties.isEmptyShapeProperties(shapePropertiesText))
		{
			result += shapePropertiesText;
		}
		
		if (chartText != null)result += chartText.toString();
		
		// Text properties follow the same pattern: the serialized text goes to
		// TextProperties.isDefault, and txPr is written only when that check fails.
		String propertiesText = textProperties.toString();
		
		if (!TextProperties.isDefault(propertiesText))
		{
			result += propertiesText;
		}
		
		// The closing tag is always added, so the method returns a complete element even when
		// every optional part was skipped.
		result += "</c:dLbl>";
		
		return result;
	}

	public boolean isDelete() 
	{
		return delete;
	}

	public void setDelete(boolean delete) 
	{
		this.delete = delete;
	}

	public DataLabelPosition getPosition() 
	{
		return position;
	}

	/**
	 * Passing DataLabelPosition.NONE removes dLblPos from the toString output.
	 */
	public void setPosition(DataLabelPosition position) 
	{
		this.position = position;
	}

	public int getIndex() 
	{
		return index;
	}
	
	/**
	 * A negative index removes c:idx from the toString output.
	 */
	public void setIndex(int index) 
	{
		this.index = index;
	}
	
	public Layout getLayout() 
	{
		return layout;
	}

	public void setLayout(Layout layout) 
	{
		this.layout = layout;
	}

	public NumberFormat getNumberFormat() 
	{
		return numberFormat;
	}

	public void setNumberFormat(NumberFormat numberFormat) 
	{
		this.numberFormat = numberFormat;
	}

	public String getSeparator() 
	{
		return separator;
	}

	/**
	 * A null separator leaves out the separator element; any other string, including an empty one,
	 * is written escaped.
	 */
	public void setSeparator(String separator) 
	{
		this.separator = separator;
	}

	public boolean isShowBubbleSize() 
	{
		return showBubbleSize;
	}

	public void setShowBubbleSize(boolean showBubbleSize) 
	{
		this.showBubbleSize = showBubbleSize;
	}

	public boolean isShowCategoryName() 
	{
		return showCategoryName;
	}
	
	public void setShowCategoryName(boolean showCategoryName) 
	{
		this.showCategoryName = showCategoryName;
	}

	public boolean isShowLegendKey() 
	{
		return showLegendKey;
	}

	public void setShowLegendKey(boolean showLegendKey) 
	{
		this.showLegendKey = showLegendKey;
	}

	public boolean isShowPercent() 
	{
		return showPercent;
	}
	
	public void setShowPercent(boolean showPercent) 
	{
		this.showPercent = showPercent;
	}

	public boolean isShowSeriesName() 
	{
		return showSeriesName;
	}

	public void setShowSeriesName(boolean showSeriesName) 
	{
		this.showSeriesName = showSeriesName;
	}

	public boolean isShowValue() 
	{
		return showValue;
	}

	public void setShowValue(boolean showValue) 
	{
		this.showValue = showValue;
	}


	/**
	 * Returns the held instance itself, not a copy; since there is no setter, changes to the shape
	 * properties go through this reference.
	 */
	public ChartShapeProperties getChartShapeProperties() 
	{
		return chartShapeProperties;
	}
	
	public ChartText getChartText() 
	{
		return chartText;
	}

	public void setChartText(ChartText chartText) 
	{
		this.chartText = chartText;
	}


	/**
	 * Returns the held instance itself, and with no setter, changes to text properties go through
	 * this reference.
	 */
	public TextProperties getTextProperties() 
	{
		return this.textProperties;
	}

}
