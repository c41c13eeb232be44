/*
 * Reads a category-axis element of a chart from a streaming XML reader into fields, copies it
 * deeply, and writes it back out as XML text. The default constructor fills the fields with marker
 * values (-1, NONE, Integer.MIN_VALUE) that mean "not set", and toString leaves out every optional
 * element whose field still holds its marker. Parsing shares one reader with the nested chart
 * objects: child elements that have their own content are handed to their constructors, and the
 * loop stops when the reader reaches the closing catAx event. Child elements are accepted in any
 * order, but toString always writes them in one fixed order.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ChartCategoryAxis implements IAxis
{
	private boolean auto;
	/**
	 * A value of -1 marks the axis ID as unset; toString writes axId only when the value is above
	 * -1, so any negative ID is left out.
	 */
	private long axisID = -1;
	private AxisPosition position;
	private long crossingAxisID = -1;
	private Crosses crosses;
	/**
	 * Holds Integer.MIN_VALUE widened to a double as its "unset" marker; a parsed crossesAt equal
	 * to that number is treated the same as no value.
	 */
	private double crossesValue;
	private boolean delete;
	private LabelAlignment labelAlignment;
	/**
	 * The label offset and both skip counts use -1 for "unset"; toString writes them when they are
	 * 0 or more, so 0 is still emitted.
	 */
	private int labelOffset;
	private MajorGridlines majorGridlines;
	private TickMark majorTickMark;
	private MinorGridlines minorGridlines;
	private TickMark minorTickMark;
	private boolean noMultiLevelLabels;
	private NumberFormat numberFormat;
	private Scaling scaling;
	private Title title;
	private ChartShapeProperties chartShapeProperties;
	private TickLabelPosition tickLabelPosition;
	private int tickLabelSkip;
	private int tickMarkSkip;
	private TextProperties textProperties;

    /** 
	* Class constructor
	* 
	*/
	public ChartCategoryAxis()
	{
		// These defaults are the markers that toString checks; shape and text properties start as
		// real objects so that clone and toString can use them without null checks.
		position = AxisPosition.NONE;
		crosses = Crosses.NONE;
		crossesValue = Integer.MIN_VALUE;
		labelAlignment = LabelAlignment.NONE;
		labelOffset = -1;
		majorTickMark = TickMark.NONE;
		minorTickMark = TickMark.NONE;
		chartShapeProperties = new ChartShapeProperties();
		tickLabelPosition = TickLabelPosition.NONE;
		tickLabelSkip = -1;
		tickMarkSkip = -1;
		textProperties = new TextProperties();
	}

	/**
	 * Applies the defaults first, so any element missing from the XML keeps its "unset" value
	 * after parsing.
	 */
	ChartCategoryAxis(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		this();
		parse(xmlStreamReader);
	}

	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		// Looks at the current event before the first next() call, so a matching element at the
		// reader's starting position is also read; every branch compares the same chart namespace
		// as well as the local name.
		while (true)
		{
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("auto") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A missing or empty val attribute leaves the field at its default instead of
				// changing it.
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					auto = ChartsEnumUtil.parseBoolean(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("axId") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					// Long.parseLong throws NumberFormatException for a non-numeric val, and this
					// propagates out of the constructor.
					axisID = Long.parseLong(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("axPos") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					position = ChartsEnumUtil.parseAxisPosition(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("crossAx") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					crossingAxisID = Long.parseLong(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("crosses") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					crosses = ChartsEnumUtil.parseCrosses(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("crossesAt") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					// Parsed with Double.parseDouble, so a value like "1.5" is stored exactly
					// while integer IDs use Long.parseLong.
					crossesValue = Double.parseDouble(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("delete") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					delete = ChartsEnumUtil.parseBoolean(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lblAlgn") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					labelAlignment = ChartsEnumUtil.parseLabelAlignment(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lblOffset") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException on text such as "12%", which
					// ends parsing of the whole axis.
					labelOffset = Integer.parseInt(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("majorGridlines") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// The nested constructor reads from the same reader; whatever event it leaves the
				// reader on is then checked against the catAx end test below and passed over with
				// next().
				majorGridlines = new MajorGridlines(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("majorTickMark") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					majorTickMark = ChartsEnumUtil.parseTickMark(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("minorGridlines") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				minorGridlines = new MinorGridlines(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("minorTickMark") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					minorTickMark = ChartsEnumUtil.parseTickMark(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("noMultiLvlLbl") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					noMultiLevelLabels = ChartsEnumUtil.parseBoolean(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("numFmt") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberFormat = new NumberFormat(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("scaling") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				scaling = new Scaling(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("spPr") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Replaces the empty instance made by the default constructor, so the field is
				// never null.
				chartShapeProperties = new ChartShapeProperties(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tickLblPos") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					tickLabelPosition = ChartsEnumUtil.parseTickLabelPosition(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tickLblSkip") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					tickLabelSkip = Integer.parseInt(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tickMarkSkip") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = xmlStreamReader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					tickMarkSkip = Integer.parseInt(val);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("title") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				title = new Title(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("txPr") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Like the shape properties, this swaps the default instance for a parsed one and
				// never stores null.
				textProperties = new TextProperties(xmlStreamReader);
			}

			// The end test runs after the dispatch on the same event and before advancing, so the
			// loop returns with the reader sitting on the catAx end event.
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("catAx") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			// Advancing only here means each event is seen exactly once by the dispatch chain
			// above.
			xmlStreamReader.get().next();
		}
	}

	@Override
	public ChartCategoryAxis clone()
	{
		// Starts from default-constructed state, then overwrites every field, so the two fresh
		// property objects made here are replaced right away.
		ChartCategoryAxis clone = new ChartCategoryAxis();

		clone.auto = auto;
		clone.axisID = axisID;
		clone.crossingAxisID = crossingAxisID;
		clone.crosses = crosses;
		clone.crossesValue = crossesValue;
		clone.delete = delete;
		clone.labelAlignment = labelAlignment;
		clone.labelOffset = labelOffset;
		clone.position = position;

		// Nested objects are cloned, not shared, so changes to the copy's gridlines, format,
		// scaling or title do not reach the original; null stays null.
		if (majorGridlines != null)
		{
			clone.majorGridlines = majorGridlines.clone();
		}

		clone.majorTickMark = majorTickMark;

		if (minorGridlines != null)
		{
			clone.minorGridlines = minorGridlines.clone();
		}

		clone.minorTickMark = minorTickMark;
		clone.noMultiLevelLabels = noMultiLevelLabels;

		if (numberFormat != null)
		{
			clone.numberFormat = numberFormat.clone();
		}

		if (scaling != null)
		{
			clone.scaling = scaling.clone();
		}

		if (title != null)
		{
			clone.title = title.clone();
		}

		// Cloned without a null check because this field is never null: the constructor creates
		// it, parsing replaces it only with a new instance, and no setter exists.
		clone.chartShapeProperties = chartShapeProperties.clone();
		clone.tickLabelPosition = tickLabelPosition;
		clone.tickLabelSkip = tickLabelSkip;
		clone.tickMarkSkip = tickMarkSkip;
		clone.textProperties = textProperties.clone();

		return clone;
	}
	
	@Override
	public String toString()
	{
		// Begins with the bare opening tag and, when an ID is set, replaces the whole string with
		// the tag followed by axId, so axId is always the first child.
		String result = "<c:catAx>";

		if (axisID > -1)
		{
			result = "<c:catAx><c:axId val=\"" + axisID + "\" />";
		}

		if (scaling != null)
		{
			result += scaling.toString();
		}

		// The delete element is always written, as 1 or 0, unlike most booleans here, which appear
		// only when true.
		if (delete)
		{
			result += "<c:delete val=\"1\" />";
		}
		else
		{
			result += "<c:delete val=\"0\" />";
		}

		if (position != AxisPosition.NONE)
		{
			result += "<c:axPos val=\"" + ChartsEnumUtil.formatAxisPosition(position) + "\" />";
		}

		if (majorGridlines != null)
		{
			result += majorGridlines.toString();
		}

		if (minorGridlines != null)
		{
			result += minorGridlines.toString();
		}

		if (title != null)
		{
			result += title.toString();
		}

		if (numberFormat != null)
		{
			result += numberFormat.toString();
		}

		// Both tick mark elements are written every time, even when the field still holds NONE,
		// using whatever text formatTickMark returns for it.
		result += "<c:majorTickMark val=\"" + ChartsEnumUtil.formatTickMark(majorTickMark) + "\" />";
		result += "<c:minorTickMark val=\"" + ChartsEnumUtil.formatTickMark(minorTickMark) + "\" />";

		if (tickLabelPosition != TickLabelPosition.NONE)
		{
			result += "<c:tickLblPos val=\"" + ChartsEnumUtil.formatTickLabelPosition(tickLabelPosition) + "\" />";
		}

		// The properties are rendered to a string first and then checked, so an object that
		// renders as empty adds nothing to the output.
		String shapePropertiesStr = chartShapeProperties.toString();
		if (!ChartShapeProperties.isEmptyShapeProperties(shapePropertiesStr))
		{
			result += shapePropertiesStr;
		}

		// Text properties are left out when their rendered string counts as the default.
		String textPropertiesStr = textProperties.toString();
		if (!TextProperties.isDefault(textPropertiesStr))
		{
			result += textPropertiesStr;
		}

		// For example, a crossing axis ID of 7 adds the crossAx element with val 7, while the -1
		// marker adds nothing.
		if (crossingAxisID > -1)
		{
			result += "<c:crossAx val=\"" + crossingAxisID + "\" />";
		}

		// crosses and crossesAt are alternatives; when both are set, only crosses is written.
		if (crosses != Crosses.NONE)
		{
			result += "<c:crosses val=\"" + ChartsEnumUtil.formatCrosses(crosses) + "\" />";
		}
		else if (crossesValue > Integer.MIN_VALUE)
		{
			result += "<c:crossesAt val=\"" + Double.toString(crossesValue) + "\" />";
		}

		// Only a true value is written, so a false auto flag and an unset one give the same
		// output.
		if (auto)
		{
			result += "<c:auto val=\"1\" />";
		}

		if (labelAlignment != LabelAlignment.NONE)
		{
			result += "<c:lblAlgn val=\"" + ChartsEnumUtil.formatLabelAlignment(labelAlignment) + "\" />";
		}

		// With the default of -1 nothing is written; setting 100 adds lblOffset with val 100.
		if (labelOffset >= 0)
		{
			result += "<c:lblOffset val=\"" + labelOffset + "\" />";
		}

		if (tickLabelSkip >= 0)
		{
			result += "<c:tickLblSkip val=\"" + tickLabelSkip + "\" />";
		}

		if (tickMarkSkip >= 0)
		{
			result += "<c:tickMarkSkip val=\"" + tickMarkSkip + "\" />";
		}

		if (noMultiLevelLabels)
		{
			result += "<c:noMultiLvlLbl val=\"1\" />";
		}

		// The closing tag is added unconditionally, so even a default axis renders as an axis with
		// delete and both tick mark elements.
		result += "</c:catAx>";

		return result;
	}
	
    /** 
	* Specifies whether the axis is an automatic category axis
	*/
	public boolean isAuto() 
	{
		return auto;
	}
	
	public void setAuto(boolean val) 
	{
		// Only true is written back out by toString.
		auto = val;
	}
	
	/** 
	* 
	*      Specifies the ID of the axis. 
	* 
	*      This axis id shall be a unique within the chart. 
	* 
	*      Note: In order to successfully render the file, this axis ID should be unique to
	*      this chart file (not shared across axes groups). 
	* 
	*/
	public long getID() 
	{
		return axisID;
	}
	
	/**
	 * Passing -1 or any negative value leaves the axId element out of the output.
	 */
	public void setID(long val) 
	{
		axisID = val;
	}
	
	/**
	* 
	* Specifies the visual position of the axis within the chart. 
	* 
	*/
	public AxisPosition getPosition() 
	{
		return position;
	}
	
	public void setPosition(AxisPosition val) 
	{
		position = val;
	}

	/**
	* 
	* 
	*  Specifies the ID of the axis that this axis crosses
	* 
	* 
	* 
	*/
	public long getCrossingAxisID() 
	{
		return crossingAxisID;
	}
	
	public void setCrossingAxisID(long val) 
	{
		// Negative values count as unset, and the crossAx element is then skipped.
		crossingAxisID = val;
	}
	
	/**
	* 
	* 
	* This element expresses the axis crossing behavior of the specified axis
	* 
	*/
	public Crosses getCrosses() 
	{
		return crosses;
	}
	
	public void setCrosses(Crosses val) 
	{
		// Setting anything other than NONE makes toString write crosses and ignore the crossing
		// value.
		crosses = val;
	}

	/**
	* 
	* 
	* Specifies the actual value axis crossing value
	* 
	*/
	public double getCrossesValue() 
	{
		return crossesValue;
	}
	
	public void setCrossesValue(double val) 
	{
		// Has an effect on output only while crosses is NONE and the value is above
		// Integer.MIN_VALUE.
		crossesValue = val;
	}

	/**
	* 
	* 
	* Specifies whether the axis is deleted (not shown) in the chart.
	* 
	*/
	public boolean isDelete() 
	{
		return delete;
	}
	
	public void setDelete(boolean val) 
	{
		delete = val;
	}
	
	/**
	* 
	* Label alignment of a category axis
	* 
	*/
	public LabelAlignment getLabelAlignment() 
	{
		return labelAlignment;
	}
	
	public void setLabelAlignment(LabelAlignment val) 
	{
		// Setting NONE removes the lblAlgn element from the output.
		labelAlignment = val;
	}

	/**
	* 
	* Specifies the distance of labels from the axis (as a percentage of the default distance)
	* 
	*/
	public int getLabelOffset() 
	{
		return labelOffset;
	}
	
	public void setLabelOffset(int val) 
	{
		// Negative values suppress the lblOffset element; 0 and above are written as they are.
		labelOffset = val;
	}

	/**
	* 
	* Set the major grid lines for the category axis.
	* 
	*/
	public MajorGridlines getMajorGridlines() 
	{
		return majorGridlines;
	}
	
	public void setMajorGridlines(MajorGridlines val) 
	{
		// Stores the given object by reference; null removes the major gridlines from the output
		// and from clones.
		majorGridlines = val;
	}

	/**
	* 
	* Determine how the major tick marks should be drawn
	* (inside, outside or across the axis).
	* 
	*
	*/
	public TickMark getMajorTickMark() 
	{
		return majorTickMark;
	}
	
	public void setMajorTickMark(TickMark val) 
	{
		majorTickMark = val;
	}

	/**
	* 
	* Set the minor grid lines for the the category axis.
	* 
	*/
	public MinorGridlines getMinorGridlines() 
	{
		return minorGridlines;
	}
	
	public void setMinorGridlines(MinorGridlines val) 
	{
		// Stores the object by reference; null leaves minorGridlines out of toString.
		minorGridlines = val;
	}

	/**
	* 
	* Determine how the minor tick marks should be drawn
	* (inside, outside or across the axis).
	* 
	*
	*/
	public TickMark getMinorTickMark() 
	{
		return minorTickMark;
	}
	
	public void setMinorTickMark(TickMark val) 
	{
		minorTickMark = val;
	}

	/**
	* 
	* Set the number format
	* 
	*/
	public NumberFormat getNumberFormat() 
	{
		return numberFormat;
	}
	
	public void setNumberFormat(NumberFormat val) 
	{
		// The object is kept by reference, so later changes to it show up in this axis's output.
		numberFormat = val;
	}

	/**
	* 
	* Determines whether multi level labels are disabled
	*
	*/
	public boolean isNoMultiLevelLabels() 
	{
		return noMultiLevelLabels;
	}
	
	public void setNoMultiLevelLabels(boolean val) 
	{
		// Only true produces a noMultiLvlLbl element.
		noMultiLevelLabels = val;
	}
	
	/**
	* 
	* Scaling of category axes
	* 
	*/
	public Scaling getScaling() 
	{
		return scaling;
	}
	
	public void setScaling(Scaling val) 
	{
		// Passing null leaves the scaling element out, which toString would otherwise write right
		// after axId.
		scaling = val;
	}

	/**
	* 
	* Title of the axis
	* 
	*/
	public Title getTitle() 
	{
		return title;
	}
	
	public void setTitle(Title val) 
	{
		// A null title is skipped in toString and in clone.
		title = val;
	}
	
	/**
	 * Returns the live instance; there is no setter, so callers change shape properties by
	 * changing this object, and the changes appear in toString.
	 */
	public ChartShapeProperties getChartShapeProperties() 
	{
		return chartShapeProperties;
	}
	
	/**
	* 
	* Where a category axis's tick labels are located relative the axis(not specifying the value means the position is unspecified)
	* 
	*/
	public TickLabelPosition getTickLabelPosition() 
	{
		return tickLabelPosition;
	}
	
	public void setTickLabelPosition(TickLabelPosition val) 
	{
		// NONE leaves the tickLblPos element out.
		tickLabelPosition = val;
	}

	/**
	* 
	* How many tick labels to skip between label that is drawn
	*
	*/
	public int getTickLabelSkip() 
	{
		return tickLabelSkip;
	}
	
	public void setTickLabelSkip(int val) 
	{
		// For example, 2 writes tickLblSkip with val 2, while -1 omits it.
		tickLabelSkip = val;
	}

	/**
	* 
	* How many tick marks to skip between tick marks that are drawn
	* 
	*/
	public int getTickMarkSkip() 
	{
		return tickMarkSkip;
	}
	
	public void setTickMarkSkip(int val) 
	{
		// Negative values omit the tickMarkSkip element.
		tickMarkSkip = val;
	}
	
	/**
	 * Returns the live, never-null instance; edits to it are written by toString unless the result
	 * counts as default.
	 */
	public TextProperties getTextProperties() 
	{
		return textProperties;
	}
}
