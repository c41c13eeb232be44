/*
 * Holds the chart-namespace dLbls settings: a list of per-label entries, a delete flag, a
 * position, a number format, a separator, six show flags, leader lines, and shape and text
 * properties. The package-private constructor fills these by pulling events from the shared reader
 * until the closing dLbls tag. Nested elements such as dLbl, numFmt, leaderLines, spPr and txPr
 * are handed to their own reader-taking constructors. clone builds a copy by calling clone on each
 * nested object and each label. toString writes the fields back as a c:dLbls fragment in a fixed
 * element order.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class DataLabels 
{
	/**
	 * Set from the delete element's val attribute; toString writes the element only when this is
	 * true.
	 */
	private boolean delete;
	/**
	 * One entry per dLbl element, in document order; a repeated dLbl is appended as another entry
	 * rather than replacing one.
	 */
	private List<DataLabel> labels = new ArrayList<DataLabel>(); 
	private LeaderLines leaderLines;
	/**
	 * NONE acts as "not set": toString omits dLblPos while the position is NONE, and parsing
	 * replaces it only when val is non-empty.
	 */
	private DataLabelPosition position = DataLabelPosition.NONE;
	private NumberFormat numberFormat;
	/**
	 * Null means no separator element is written; an empty string is still written as an empty
	 * element because toString checks only for null.
	 */
	private String separator;
	private boolean showBubbleSize;
	private boolean showCategoryName;
	private boolean showLeaderLines;
	private boolean showLegendKey;
	private boolean showPercent;
	private boolean showSeriesName;
	private boolean showValue;
	/**
	 * This field and textProperties are never null in this class: they are initialised here and
	 * only ever replaced by newly constructed instances, so clone and toString use them without
	 * null checks.
	 */
	private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
	private TextProperties textProperties = new TextProperties();

    public DataLabels()
    {

	}
    
    /**
     * Reads from the reader's current event onward and returns with the reader left on the first
     * dLbls end tag it meets.
     */
    DataLabels(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	readElements(reader);
    }

    /**
     * On each pass the current event is tested against the known child names, and both the local
     * name and the chart namespace must match. Then the closing dLbls tag is checked, and the
     * reader advances one event. Unrecognised elements are passed over event by event. A repeated
     * simple element overwrites the earlier value.
     */
    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
    {	
		while(true)
		{					
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				// A missing or empty val leaves the field unchanged, so delete stays false.
				if(value != null && value.length() > 0)
				{
					delete = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// The DataLabel constructor continues on the same reader; whatever event it stops
				// on is then tested for the dLbls end before the loop advances.
				DataLabel label = new DataLabel(reader);
				labels.add(label);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("leaderLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				leaderLines = new LeaderLines(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLblPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					position = ChartsEnumUtil.parseDataLabelPosition(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberFormat = new NumberFormat(reader);			
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("separator") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Unlike the flag elements, the separator is read as element text, not from a val
				// attribute.
				separator = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showBubbleSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showBubbleSize = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showCatName") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showCategoryName = ChartsEnumUtil.parseBoolean(value);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showLeaderLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showLeaderLines = ChartsEnumUtil.parseBoolean(value);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showLegendKey") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showLegendKey = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showPercent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showPercent = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showSerName") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showSeriesName = ChartsEnumUtil.parseBoolean(value);
				}		
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showVal") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if(value != null && value.length() > 0)
				{
					showValue = ChartsEnumUtil.parseBoolean(value);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				chartShapeProperties = new ChartShapeProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				textProperties = new TextProperties(reader);
			}
			
			// Because the loop breaks before next() is called, the caller gets the reader
			// positioned on the dLbls end tag, not after it.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
    }
    
    /**
     * Primitives, the enum position and the separator string are copied directly. Leader lines and
     * number format are cloned only when present, so null stays null.
     */
    @Override
    public DataLabels clone()
    {
    	DataLabels copy = new DataLabels();
    	
    	copy.delete = this.delete;
    	
    	// The copy gets its own list, filled with each label's clone in the same order.
    	for(DataLabel label : this.labels)
    	{
    		copy.labels.add(label.clone());
    	}
    	
    	if(leaderLines != null)
    	{
    		copy.leaderLines = leaderLines.clone();
    	}
    	
    	copy.position = this.position;
    	
    	if(this.numberFormat != null)
    	{
    		copy.numberFormat = this.numberFormat.clone();
    	}
    	
    	copy.separator = this.separator; 
    	copy.showBubbleSize = this.showBubbleSize;
    	copy.showCategoryName = this.showCategoryName;
    	copy.showLeaderLines = this.showLeaderLines;
    	copy.showLegendKey = this.showLegendKey;
    	copy.showPercent = this.showPercent;
    	copy.showSeriesName = this.showSeriesName;
    	copy.showValue = this.showValue;
    	
    	copy.chartShapeProperties = this.chartShapeProperties.clone();    	
    	copy.textProperties = this.textProperties.clone();
    	
    	return copy;
    }
    
    /**
     * For example, a freshly constructed object yields <c:dLbls>, then showLegendKey, showVal,
     * showCatName, showSerName, showPercent and showBubbleSize each with val 0, then </c:dLbls>.
     * This holds provided its default shape and text properties count as empty and default.
     */
    @Override
    public String toString()
    {
    	String content = "<c:dLbls>";
    	
    	for(int i=0;i<labels.size(); i++)
    	{
    		content += labels.get(i).toString();
    	}
    	
    	// Only true is written; a false delete flag is expressed by leaving the element out.
    	if(delete)
    	{
    		content += "<c:delete val=\"1\" />";
    	}
    	
    	if(numberFormat != null)
    	{
    		content += numberFormat.toString();
    	}
    	
    	// The shape properties are serialized first, and the resulting string is tested, so an
    	// empty spPr adds nothing to the output.
    	String shapeProperties = chartShapeProperties.toString();
    	if(!ChartShapeProperties.isEmptyShapeProperties(shapeProperties)) 
	    { 
	    	content += shapeProperties; 
	    }
    	
    	// Same pattern as spPr: txPr is written only when its serialized text is not the default.
    	String propertiesText = textProperties.toString();
    	if(!TextProperties.isDefault(propertiesText)) 
	    { 
	    	content += propertiesText; 
	    }

    	if(position != DataLabelPosition.NONE)
    	{
    		content += "<c:dLblPos val=\"" + ChartsEnumUtil.dataLabelPositionToString(position) + "\" />";
    	}
    	
    	// Unlike delete and showLeaderLines, each of these six flags is always written, with val 1
    	// or 0, so a false value is explicit in the output.
    	if(showLegendKey)
    	{
    		content += "<c:showLegendKey val=\"1\" />";
    	}
    	else
    	{
    		content += "<c:showLegendKey val=\"0\" />";
    	}
    	
    	if(showValue)
    	{
    		content += "<c:showVal val=\"1\" />";
    	}
    	else
    	{
    		content += "<c:showVal val=\"0\" />";
    	}
    	
    	if(showCategoryName)
    	{
    		content += "<c:showCatName val=\"1\" />";
    	}
    	else
    	{
    		content += "<c:showCatName val=\"0\" />";
    	}
    	
    	if(showSeriesName)
    	{
    		content += "<c:showSerName val=\"1\" />";
    	}
    	else
    	{
    		content += "<c:showSerName val=\"0\" />";
    	}
    	
    	if(showPercent)
    	{
    		content += "<c:showPercent val=\"1\" />";
    	}
    	else
    	{
    		content += "<c:showPercent val=\"0\" />";
    	}

    	if(showBubbleSize)
    	{
    		content += "<c:showBubbleSize val=\"1\" />";
    	}
    	else
    	{
    		content += "<c:showBubbleSize val=\"0\" />";
    	}
    	
    	if(separator != null)
    	{
    		// The separator is free text placed as element content, so it passes through
    		// Util.encodeEscapeCharacters; the other values written here are flags, enums or
    		// nested fragments.
    		content += "<c:separator>" + Util.encodeEscapeCharacters(separator) + "</c:separator>";
    	}
    	
    	// Only true is written, unlike the six flags above that also write val 0.
    	if(showLeaderLines)
    	{
    		content += "<c:showLeaderLines val=\"1\" />";
    	}
    	
    	if(leaderLines != null)
    	{
    		content += leaderLines.toString();
    	}
    	
    	content += "</c:dLbls>";
    	
    	return content;
    }

    /**
	* @return false if the labels will not be deleted.
	*/
	public boolean isDelete()
	{
		return this.delete; 
	}
	
	/**
	* @param delete  false if the labels will not be deleted. Otherwise, true.
	*/
	public void setDelete(boolean delete)
	{
		this.delete = delete;
	}
	
	public LeaderLines getLeaderLines()
	{
		return leaderLines;
	}
	
	public void setLeaderLines(LeaderLines leaderLines)
	{
		this.leaderLines = leaderLines;
	}
	
	/**
	 * Returns the internal list itself, so adding or removing entries changes what clone and
	 * toString see; there is no setter for the list.
	 */
	public List<DataLabel> getLabels()
	{
		return this.labels; 
	}

	public DataLabelPosition getPosition()
	{
		return this.position; 
	}

	/**
	 * Setting NONE removes dLblPos from the toString output.
	 */
	public void setPosition(DataLabelPosition position)
	{
		this.position = position;
	}

	public NumberFormat getNumberFormat()
	{
		return this.numberFormat; 
	}
	
	public void setNumberFormat(NumberFormat numberFormat)
	{
		this.numberFormat = numberFormat;
	}
	
	public String getSeparator()
	{
		return this.separator; 
	}

	/**
	 * Null removes the separator element from the output; any other string, including an empty
	 * one, is escaped and written.
	 */
	public void setSeparator(String separator)
	{
		this.separator = separator;
	}
	
	public boolean isShowBubbleSize()
	{
		return this.showBubbleSize; 
	}
	/**
	* @param showBubbleSize  false if the bubble size will not be shown. Otherwise, true.
	*/
	public void setShowBubbleSize(boolean showBubbleSize)
	{
		this.showBubbleSize = showBubbleSize;
	}
	
	public boolean isShowCategoryName()
	{
		return this.showCategoryName; 
	}
	/**
	* @param showCategoryName  false if the category name will not be shown. Otherwise, true.
	*/
	public void setShowCategoryName(boolean showCategoryName)
	{
		this.showCategoryName = showCategoryName;
	}
	
	public boolean isShowLeaderLines()
	{
		return this.showLeaderLines; 
	}
	/**
	* @param showLeaderLines  false if the leader lines will not be shown. Otherwise, true.
	*/
	public void setShowLeaderLines(boolean showLeaderLines)
	{
		this.showLeaderLines = showLeaderLines;
	}
	
	public boolean isShowLegendKey()
	{
		return this.showLegendKey; 
	}
	/**
	* @param showLegendKey  false if the legend key will not be shown. Otherwise, true.
	*/
	public void setShowLegendKey(boolean showLegendKey)
	{
		this.showLegendKey = showLegendKey;
	}
	
	public boolean isShowPercent()
	{
		return this.showPercent; 
	}
	/**
	* @param showPercent  false if the percentage will not be shown. Otherwise, true.
	*/
	public void setShowPercent(boolean showPercent)
	{
		this.showPercent = showPercent;
	}
	
	public boolean isShowSeriesName()
	{
		return this.showSeriesName; 
	}
	/**
	* @param showSeriesName  false if the series name will not be shown. Otherwise, true.
	*/
	public void setShowSeriesName(boolean showSeriesName)
	{
		this.showSeriesName = showSeriesName;
	}
	
	public boolean isShowValue()
	{
		return this.showValue; 
	}
	/**
	* @param showValue  false if the value will not be shown. Otherwise, true.
	*/
	public void setShowValue(boolean showValue)
	{
		this.showValue = showValue;
	}
    
	/**
	 * There is no setter, so callers change shape properties by editing the returned object in
	 * place.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return this.chartShapeProperties; 
	}
	
	public TextProperties getTextProperties()
	{
		return this.textProperties; 
	}
}
