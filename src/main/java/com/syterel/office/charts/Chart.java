/*
 * Models the c:chart element of a chart part. The reader constructor walks the stream up to the
 * c:chart end tag. It hands each known child to its own class and reads the boolean and enum
 * children from their val attributes. toString writes the fields back as one c:chart element, and
 * clone copies them deeply. Fields are package-private so other chart classes can set them
 * directly.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * The c:chart element of a chart space: title, 3-D view, walls and floor, plot area, legend and
 * the display options. ChartSpace reads and sets its fields directly. The chart types (bar, line,
 * ...) extend it and write their own elements.
 */
public class Chart
{
	private static final String C = "http://schemas.openxmlformats.org/drawingml/2006/chart";

	Title title;
	boolean autoTitleDeleted;
	List<PivotFormat> pivotFormats = new ArrayList<PivotFormat>();
	View3D view3D;
	Floor floor;
	SideWall sideWall;
	BackWall backWall;
	PlotArea plotArea;
	Legend legend;
	/**
	 * Defaults to true for a new chart and is always written.
	 */
	boolean plotVisibleOnly = true;
	/**
	 * NONE means unset, and toString then leaves dispBlanksAs out.
	 */
	DisplayBlanksAs displayBlanksAs = DisplayBlanksAs.NONE;
	boolean showDataLabelsOverMaximum;

	public Chart()
	{
	}

	Chart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Starts wherever the reader stands; the c:chart start tag itself matches no branch and is
		// passed over.
		while (reader.get().hasNext())
		{
			// Only elements in the chart namespace are examined; children from other namespaces
			// are stepped over event by event.
			if (reader.get().isStartElement() && C.equals(reader.get().getNamespaceURI()))
			{
				String name = reader.get().getLocalName();
				String val = reader.get().getAttributeValue(null, "val");

				if (name.equals("title"))
				{
					title = new Title(reader);
				}
				else if (name.equals("autoTitleDeleted"))
				{
					// A boolean element with no val counts as true, so <c:autoTitleDeleted/> sets
					// the flag.
					autoTitleDeleted = val == null || ChartsEnumUtil.parseBoolean(val);
				}
				else if (name.equals("pivotFmt"))
				{
					pivotFormats.add(new PivotFormat(reader));
				}
				else if (name.equals("view3D"))
				{
					view3D = new View3D(reader);
				}
				else if (name.equals("floor"))
				{
					floor = new Floor(reader);
				}
				else if (name.equals("sideWall"))
				{
					sideWall = new SideWall(reader);
				}
				else if (name.equals("backWall"))
				{
					backWall = new BackWall(reader);
				}
				else if (name.equals("plotArea"))
				{
					plotArea = new PlotArea(reader);
				}
				else if (name.equals("legend"))
				{
					legend = new Legend(reader);
				}
				else if (name.equals("plotVisOnly"))
				{
					plotVisibleOnly = val == null || ChartsEnumUtil.parseBoolean(val);
				}
				else if (name.equals("dispBlanksAs"))
				{
					displayBlanksAs = ChartsEnumUtil.parseDisplayBlanksAs(val);
				}
				else if (name.equals("showDLblsOverMax"))
				{
					showDataLabelsOverMaximum = val == null || ChartsEnumUtil.parseBoolean(val);
				}
			}
			else if (reader.get().isEndElement() && "chart".equals(reader.get().getLocalName()) && C.equals(reader.get().getNamespaceURI()))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Chart clone()
	{
		Chart copy = new Chart();
		// Each child is cloned, so editing the copy leaves the original untouched; null children
		// stay null.
		copy.title = title != null ? title.clone() : null;
		copy.autoTitleDeleted = autoTitleDeleted;

		for (PivotFormat format : pivotFormats)
		{
			copy.pivotFormats.add(format.clone());
		}

		copy.view3D = view3D != null ? view3D.clone() : null;
		copy.floor = floor != null ? floor.clone() : null;
		copy.sideWall = sideWall != null ? sideWall.clone() : null;
		copy.backWall = backWall != null ? backWall.clone() : null;
		copy.plotArea = plotArea != null ? plotArea.clone() : null;
		copy.legend = legend != null ? legend.clone() : null;
		copy.plotVisibleOnly = plotVisibleOnly;
		copy.displayBlanksAs = displayBlanksAs;
		copy.showDataLabelsOverMaximum = showDataLabelsOverMaximum;

		return copy;
	}

	@Override
	public String toString()
	{
		// The c prefix is written without a declaration, so the output is valid only inside an
		// element that binds it to the chart namespace.
		StringBuilder xml = new StringBuilder("<c:chart>");

		if (title != null)
		{
			xml.append(title.toString());
		}

		// Written even when false, as "0".
		xml.append("<c:autoTitleDeleted val=\"").append(autoTitleDeleted ? 1 : 0).append("\"/>");

		if (pivotFormats.size() > 0)
		{
			xml.append("<c:pivotFmts>");

			for (PivotFormat format : pivotFormats)
			{
				xml.append(format.toString());
			}

			xml.append("</c:pivotFmts>");
		}

		// Children are written in the c:chart schema sequence, and absent ones are skipped.
		for (Object element : new Object[] {view3D, floor, sideWall, backWall, plotArea, legend})
		{
			if (element != null)
			{
				xml.append(element.toString());
			}
		}

		xml.append("<c:plotVisOnly val=\"").append(plotVisibleOnly ? 1 : 0).append("\"/>");

		if (displayBlanksAs != DisplayBlanksAs.NONE)
		{
			xml.append("<c:dispBlanksAs val=\"").append(ChartsEnumUtil.toXmlValue(displayBlanksAs)).append("\"/>");
		}

		// Written only when set, so a false value leaves the element out.
		if (showDataLabelsOverMaximum)
		{
			xml.append("<c:showDLblsOverMax val=\"1\"/>");
		}

		return xml.append("</c:chart>").toString();
	}
}
